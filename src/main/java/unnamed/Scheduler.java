/*
 * Contract for handing an event for a transport context to a scheduler, along with a callback for
 * the result.
 */
package unnamed;

import com.google.android.datatransport.TransportScheduleCallback;
import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;

public interface Scheduler {

  void schedule(
      TransportContext transportContext, EventInternal event, TransportScheduleCallback callback);
}
