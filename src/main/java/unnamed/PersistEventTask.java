/*
 * Wraps one persist call as a SynchronizationGuard critical section. The constructor captures the
 * scheduler, transport context and event, the guard decides when execute runs, and execute returns
 * whatever scheduler.persist returns.
 */
package unnamed;

import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

/**
 * The critical section that persists one event through its scheduler.
 */
final class PersistEventTask implements SynchronizationGuard.CriticalSection<Object> {
  private final DefaultScheduler scheduler;
  private final TransportContext transportContext;
  private final EventInternal event;

  PersistEventTask(DefaultScheduler scheduler, TransportContext transportContext,
      EventInternal event) {
    this.scheduler = scheduler;
    this.transportContext = transportContext;
    this.event = event;
  }

  @Override
  public Object execute() {
    return scheduler.persist(transportContext, event);
  }
}
