/*
 * Packs several unrelated deferred tasks into one Runnable, selected by an integer kind that acts
 * on a single payload whose type depends on that kind. Callers build it with a kind and a payload,
 * then post or execute it. The run method casts the payload and performs the matching task:
 * removing the insets helper view, draining a serial executor, sending process pause and stop
 * events, running a pending runnable, or recreating an activity. A payload of the wrong type for
 * its kind fails with a ClassCastException only when the action runs.
 */
package app.widget;

import channel.MethodResult;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;

import java.lang.reflect.Method;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

import executor.SerialExecutor;
import fonts.FontLoader;
import pending.PendingRunnable;
import tasks.RecreateTask;
import holder.ClassHolder;
import recreate.LifecycleCallbacks;
import recreate.RecreateHelper;

public final class DeferredAction implements Runnable {
    /**
     * Kinds 0 to 7 have their own branches; any other value takes the default branch.
     */
    public final int kind;
    public final Object payload;

    public DeferredAction(int i, Object obj) {
        this.kind = i;
        this.payload = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                View view = ((InsetsSync) this.payload).view;
                // The helper view is removed only while its parent is a ViewGroup; a view with no
                // parent is left alone.
                ViewParent parent = view.getParent();
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(view);
                }
                return;
            case 1:
                ((MethodResult) this.payload).notImplemented();
                return;
            case 2:
                SerialExecutor serialExecutor = (SerialExecutor) this.payload;
                Executor executor = serialExecutor.executor;
                ConcurrentLinkedQueue<Runnable> concurrentLinkedQueue = serialExecutor.tasks;
                AtomicBoolean atomicBoolean = serialExecutor.running;
                // The compare-and-set lets only one run drain the queue at a time. A run that
                // finds the flag already set returns at once and leaves its task to the run in
                // progress, which reschedules itself.
                if (atomicBoolean.compareAndSet(false, true)) {
                    try {
                        // Each run executes at most one queued task. The finally block clears the
                        // flag and, if tasks remain, submits a fresh kind-2 action. The queue
                        // therefore drains one task per executor turn, even when a task throws.
                        Runnable poll = concurrentLinkedQueue.poll();
                        if (poll != null) {
                            poll.run();
                        }
                        return;
                    } finally {
                        atomicBoolean.set(false);
                        if (!concurrentLinkedQueue.isEmpty()) {
                            executor.execute(new DeferredAction(2, serialExecutor));
                        }
                    }
                }
                return;
            case 3:
                ((FontLoader) this.payload).fontHost.fontManager.prefetchDefaultFontManager();
                return;
            case 4:
                ProcessLifecycleOwner owner = (ProcessLifecycleOwner) this.payload;
                LifecycleRegistry registry = owner.registry;
                // Pause is sent only when no activity is resumed. Stop is sent only when none is
                // started and pause was sent, so stop never comes before pause. For example,
                // resumed 0 and started 1 sends pause only.
                if (owner.resumedCounter == 0) {
                    owner.pauseSent = true;
                    registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
                }
                if (owner.startedCounter == 0 && owner.pauseSent) {
                    registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
                    owner.stopSent = true;
                    return;
                }
                return;
            case 5:
                PendingRunnable pendingRunnable = (PendingRunnable) this.payload;
                Runnable runnable = pendingRunnable.pending;
                // The pending runnable is cleared only after it returns normally. A second run of
                // this action then does nothing, while one that threw is still pending.
                if (runnable != null) {
                    runnable.run();
                    pendingRunnable.pending = null;
                    return;
                }
                return;
            case 6:
                ((io.flutter.plugin.platform.i_2) this.payload).e(false);
                return;
            case 7:
                Activity activity = (Activity) this.payload;
                // A finishing activity is not recreated at all.
                if (!activity.isFinishing()) {
                    Handler handler = RecreateHelper.mainHandler;
                    Method method = RecreateHelper.relaunchMethod;
                    int i2 = Build.VERSION.SDK_INT;
                    // From API 28 a plain recreate is used. On 26/27 without the reflective
                    // method, or when neither stop method resolved, it falls through to the
                    // plain recreate below.
                    if (i2 >= 28) {
                        activity.recreate();
                        return;
                    }
                    if (!((i2 == 26 || i2 == 27) && method == null)) {
                        if (RecreateHelper.performStopMethod != null || RecreateHelper.altPerformStopMethod != null) {
                            try {
                                // Both the token and the thread object must be readable. If either
                                // is null, control leaves the try block and the plain recreate at
                                // the end runs.
                                Object obj = RecreateHelper.tokenField.get(activity);
                                Object obj2 = obj == null ? null : RecreateHelper.threadField.get(activity);
                                if (obj != null && obj2 != null) {
                                    Application application = activity.getApplication();
                                    // The lifecycle callbacks are registered and a task holding
                                    // them and the token is posted before the relaunch. The
                                    // finally block posts a second task with the application and
                                    // the callbacks even if the relaunch throws.
                                    LifecycleCallbacks lifecycleCallbacks = new LifecycleCallbacks(activity);
                                    application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
                                    handler.post(new RecreateTask(3, lifecycleCallbacks, obj));
                                    boolean z = i2 == 26 || i2 == 27;
                                    try {
                                        if (z) {
                                            // On 26 and 27 the relaunch goes through the
                                            // reflective method with the token. On the other
                                            // levels below 28 the callbacks wrap a plain recreate.
                                            method.invoke(obj2, obj, null, null, 0, Boolean.FALSE, null, null, Boolean.FALSE, Boolean.FALSE);
                                            return;
                                        } else {
                                            activity.recreate();
                                            return;
                                        }
                                    } finally {
                                        handler.post(new RecreateTask(4, application, lifecycleCallbacks));
                                    }
                                }
                            } catch (Throwable ignored) {
                                // Any failure falls back to a plain recreate below
                            }
                        }
                    }
                    activity.recreate();
                    return;
                }
                return;
            default:
                ((ClassHolder) this.payload).getClass();
                return;
        }
    }
}
