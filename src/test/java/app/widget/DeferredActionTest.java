/*
 * Robolectric tests for DeferredAction's kinds and the helpers they work with: the serial
 * executor's drain steps, single-use pending runnables (kind 5), the process owner's pause and
 * stop (kind 4), activity recreation (kind 7), a not-implemented reply (kind 1), and key-event
 * replies through WidgetChannelHandler. Most tests record what happened in the shared seen list.
 */
package app.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.ProcessLifecycleOwner;

import executor.SerialExecutor;

import io.flutter.embedding.engine.dart.DartExecutor;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import pending.PendingRunnable;

@RunWith(RobolectricTestRunner.class)
public class DeferredActionTest {
    /**
     * JUnit makes a fresh instance for each test, so every test starts with an empty list.
     */
    private final List<Object> seen = new ArrayList<>();

    @Test
    public void serialExecutorRunsOneQueuedTaskPerDrainInOrder() {
        ArrayDeque<Runnable> queue = new ArrayDeque<>();
        // The backing executor only queues, so the test chooses when each posted step runs.
        SerialExecutor serial = new SerialExecutor(queue::add);
        serial.execute(() -> seen.add("a"));
        serial.execute(() -> seen.add("b"));
        // Running the first posted step must run only the first task, even though two tasks are
        // queued.
        queue.poll().run();
        assertEquals(List.of("a"), seen);
        while (!queue.isEmpty()) {
            queue.poll().run();
        }
        assertEquals(List.of("a", "b"), seen);
    }

    @Test
    public void pendingRunnableRunsOnceAndStaysSetWhenItThrows() {
        new DeferredAction(5, new PendingRunnable(() -> seen.add("ran"))).run();
        PendingRunnable done = new PendingRunnable(() -> seen.add("ran"));
        DeferredAction action = new DeferredAction(5, done);
        action.run();
        // The second run finds pending already cleared, so seen holds 2 entries: one from the
        // throwaway action and one from done.
        action.run();
        assertEquals(2, seen.size());
        PendingRunnable failing = new PendingRunnable(() -> {
            throw new IllegalStateException();
        });
        try {
            new DeferredAction(5, failing).run();
            fail();
        } catch (IllegalStateException expected) {
            // A runnable that throws is not cleared.
            assertTrue(failing.pending != null);
        }
    }

    @Test
    public void processOwnerPausesAndStopsOnlyWhenNothingIsResumedOrStarted() {
        ProcessLifecycleOwner owner = new ProcessLifecycleOwner();
        owner.registry.setCurrentState(Lifecycle.State.RESUMED);
        owner.registry.addObserver((LifecycleEventObserver) (source, event) -> seen.add(event));
        // Clears the events the registry replayed to bring the new observer up to RESUMED.
        seen.clear();
        owner.startedCounter = 1;
        owner.resumedCounter = 1;
        owner.pauseSent = false;
        new DeferredAction(4, owner).run();
        // With counts still at 1, nothing is sent.
        assertTrue(seen.isEmpty());
        owner.startedCounter = 0;
        owner.resumedCounter = 0;
        new DeferredAction(4, owner).run();
        // With both counts at 0, pause and stop are sent in that order, and stopSent ends up true.
        assertEquals(List.of(Lifecycle.Event.ON_PAUSE, Lifecycle.Event.ON_STOP), seen);
        assertTrue(owner.stopSent);
    }

    @Test
    public void recreatesAStartedActivityButNotAFinishingOne() {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        Activity first = controller.get();
        // A live activity that is not finishing is recreated: after the main looper runs, the
        // controller holds a new instance.
        new DeferredAction(7, first).run();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotSame(first, controller.get());
        Activity second = controller.get();
        second.finish();
        // A finishing activity is left alone, so the controller keeps the same instance.
        new DeferredAction(7, second).run();
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(second, controller.get());
    }

    @Test
    public void kindOneAnswersNotImplemented() {
        DartExecutor.Reply reply = new DartExecutor.Reply();
        new DeferredAction(1, reply).run();
        assertTrue(reply.notImplemented);
    }

    @Test
    public void keyReplyReachesTheCallbackAndUnreadableIsFalse() throws Exception {
        // Two handlers are stacked, with seen::add as the key-event callback at the bottom, so
        // each reply's answer lands in seen.
        WidgetChannelHandler handler = new WidgetChannelHandler(new WidgetChannelHandler((keyboard.KeyEventCallback) seen::add));
        handler.onKeyHandled(new JSONObject().put("handled", true));
        handler.onKeyHandled(new JSONObject().put("handled", false));
        handler.onKeyHandled(new JSONObject().put("handled", "maybe"));
        handler.onKeyHandled(null);
        // Only a JSON boolean true counts as handled; false, a non-boolean value and a null reply
        // all give false.
        assertEquals(List.of(true, false, false, false), seen);
    }
}
