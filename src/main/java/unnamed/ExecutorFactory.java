/*
 * Builds an Executor by wrapping a single-thread executor in DelegatingExecutor.
 */
package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

abstract class ExecutorFactory {
  static Executor createExecutor() {
    return new DelegatingExecutor(Executors.newSingleThreadExecutor());
  }
}
