package unnamed;

/**
 * Schedules an event for its transport context. The result is reported through the callback.
 */
public interface Scheduler {

  void schedule(
      TransportContext transportContext, TransportEvent event, ScheduleCallback callback);
}
