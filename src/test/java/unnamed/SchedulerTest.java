/*
 * Tests DefaultScheduler using reflective proxy fakes, and round-trips BinderParcel through a
 * Parcel. schedule builds the fakes, runs one scheduling and waits for its callback. Each fake
 * appends to the shared calls list, which the first test clears between its two runs. With a
 * registered backend, the decorated event is persisted and scheduled inside the guard. An unknown
 * backend reports an error and reaches none of the fakes.
 */
package unnamed;

import static org.junit.Assert.*;

import android.os.Binder;
import android.os.Parcel;
import com.google.android.datatransport.Encoding;
import com.google.android.datatransport.Priority;
import com.google.android.datatransport.runtime.EncodedPayload;
import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.backends.BackendRegistry;
import com.google.android.datatransport.runtime.backends.TransportBackend;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SchedulerTest {
  private final List<String> calls = new ArrayList<>();

  @SuppressWarnings("unchecked")
  private static <T> T fake(Class<T> type, InvocationHandler handler) {
    // Makes one proxy per interface: every method call on it goes to the handler, so a fake
    // answers all of its methods alike.
    return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, handler);
  }

  private Exception schedule(String backendName) throws InterruptedException {
    TransportBackend cct = fake(TransportBackend.class,
        (p, m, a) -> ((EventInternal) a[0]).toBuilder().addMetadata("decorated", "yes").build());
    // Only the name cct resolves to a backend; any other name gets null, which is the
    // unknown-backend case.
    BackendRegistry registry = fake(BackendRegistry.class, (p, m, a) -> "cct".equals(a[0]) ? cct : null);
    InvocationHandler record = (p, m, a) -> {
      // Logs the method name, the first argument, and then either the event's decorated tag or the
      // second argument, giving for example "persist … yes" or "schedule … 1".
      calls.add(m.getName() + " " + a[0] + " " + (a[1] instanceof EventInternal ? ((EventInternal) a[1]).get("decorated") : a[1]));
      return null;
    };
    WorkScheduler work = fake(WorkScheduler.class, record);
    EventStore store = fake(EventStore.class, record);
    SynchronizationGuard guard = fake(SynchronizationGuard.class, (p, m, a) -> {
      calls.add("enter");
      // Runs the critical section inline between enter and leave, so the order of calls shows what
      // happened inside the guard.
      Object result = ((SynchronizationGuard.CriticalSection<?>) a[0]).execute();
      calls.add("leave");
      return result;
    });
    TransportContext context = TransportContext.builder().setBackendName(backendName).setPriority(Priority.DEFAULT).build();
    EventInternal event = EventInternal.builder().setTransportName("t").setEventMillis(1).setUptimeMillis(2)
        .setEncodedPayload(new EncodedPayload(Encoding.of("proto"), new byte[] {7})).build();

    CountDownLatch done = new CountDownLatch(1);
    // Preset to an error so that a callback that never ran cannot pass as success; the callback
    // replaces it, with null expected on success.
    Exception[] reported = {new Exception("no callback")};
    // The scheduling may complete on another thread, so the latch waits up to five seconds for the
    // callback.
    new DefaultScheduler(ExecutorFactory.createExecutor(), registry, work, store, guard)
        .schedule(context, event, e -> { reported[0] = e; done.countDown(); });
    assertTrue(done.await(5, TimeUnit.SECONDS));
    return reported[0];
  }

  @Test
  public void scheduleMeetsRegisteredAndUnknownBackends() throws Exception {
    assertNull(schedule("cct"));
    // The decorated event is persisted and attempt 1 scheduled, both inside the guard.
    assertEquals(Arrays.asList("enter", "persist TransportContext(cct, DEFAULT, ) yes",
        "schedule TransportContext(cct, DEFAULT, ) 1", "leave"), calls);

    // Cleared so that the second run's list holds only its own calls.
    calls.clear();
    Exception error = schedule("x");
    assertTrue(error instanceof IllegalArgumentException);
    assertEquals("Transport backend 'x' is not registered", error.getMessage());
    // The empty list shows the failed lookup reached neither the guard, the store nor the work
    // scheduler.
    assertTrue(calls.isEmpty());
  }

  @Test
  public void binderParcelComesBackThroughCreator() {
    Binder binder = new Binder();
    Parcel parcel = Parcel.obtain();
    new BinderParcel(true, binder).writeToParcel(parcel, 0);
    // Rewinds to the start so the creator reads back what was just written.
    parcel.setDataPosition(0);
    BinderParcel read = (BinderParcel) new BinderParcelCreator().createFromParcel(parcel);
    assertTrue(read.getBooleanValue());
    // assertSame checks that the very same binder object comes back in-process, not a copy.
    assertSame(binder, read.getIBinder());
    // A read position equal to the data size means the creator consumed exactly the bytes that
    // were written.
    assertEquals(parcel.dataSize(), parcel.dataPosition());
    parcel.recycle();
  }
}
