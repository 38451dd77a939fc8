/*
 * Schedules transport events asynchronously: schedule hands the work to the executor, which looks
 * up the backend named by the transport context, lets that backend decorate the event, and runs a
 * PersistEventTask inside the synchronization guard. persist and its helper store the event in the
 * event store, then ask the work scheduler to schedule a job for that context. The outcome goes
 * back through the TransportScheduleCallback: null on success, otherwise the exception.
 */
package unnamed;

import com.google.android.datatransport.TransportScheduleCallback;
import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.TransportRuntime;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import java.util.concurrent.Executor;
import java.util.logging.Logger;

public class DefaultScheduler implements Scheduler {

    /**
     * Logs under TransportRuntime's logger name, so these warnings appear with the runtime's own.
     */
    private static final Logger logger = Logger.getLogger(TransportRuntime.class.getName());

    private final Executor executor;
    private final com.google.android.datatransport.runtime.backends.BackendRegistry backendRegistry;
    private final com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler jobScheduler;
    private final EventStore eventStore;
    private final SynchronizationGuard synchronizer;

    public DefaultScheduler(
            Executor executor,
            com.google.android.datatransport.runtime.backends.BackendRegistry backendRegistry,
            com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler jobScheduler,
            EventStore eventStore,
            SynchronizationGuard synchronizer) {
        this.executor = executor;
        this.backendRegistry = backendRegistry;
        this.jobScheduler = jobScheduler;
        this.eventStore = eventStore;
        this.synchronizer = synchronizer;
    }

    private Object persistAndSchedule(TransportContext transportContext,
            EventInternal event) {
        eventStore.persist(transportContext, event);
        // Runs only after persist returns, so if persist throws, no job is scheduled; the int
        // passed is 1.
        jobScheduler.schedule(transportContext, 1);
        return null;
    }

    public Object persist(TransportContext transportContext,
            EventInternal event) {
        persistAndSchedule(transportContext, event);
        return null;
    }

    private void scheduleEvent(TransportContext transportContext, TransportScheduleCallback callback,
            EventInternal event) {
        try {
            com.google.android.datatransport.runtime.backends.TransportBackend backend = backendRegistry.get(
                    transportContext.getBackendName());
            // An unregistered backend name is reported to the callback as an
            // IllegalArgumentException instead of being thrown.
            if (backend == null) {
                String error = String.format(
                        "Transport backend '%s' is not registered", transportContext.getBackendName());
                logger.warning(error);
                callback.onSchedule(new IllegalArgumentException(error));
            } else {
                // The task gets this scheduler, the context and the event already decorated by its
                // backend; success reaches the callback only after the critical section returns.
                synchronizer.runCriticalSection(new PersistEventTask(this, transportContext,
                        backend.decorate(event)));
                callback.onSchedule(null);
            }
        } catch (Exception e) {
            logger.warning("Error scheduling event " + e.getMessage());
            callback.onSchedule(e);
        }
    }

    @Override
    public void schedule(
            TransportContext transportContext,
            EventInternal event, TransportScheduleCallback callback) {
        // Returns at once; the lookup, persistence and callback all run on the executor, so the
        // callback may fire after schedule has returned.
        executor.execute(() -> scheduleEvent(transportContext, callback, event));
    }
}
