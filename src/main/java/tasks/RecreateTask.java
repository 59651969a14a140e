/*
 * A runnable with two jobs chosen by kind. It passes a token to a LifecycleCallbacks, or detaches
 * one from the application, at whatever later point it is run.
 */
package tasks;

import android.app.Application;

import recreate.LifecycleCallbacks;

/**
 * kind 3 hands the activity's token to the callbacks; kind 4 unregisters the callbacks from the
 * application.
 */
public final class RecreateTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Object value;

    public RecreateTask(int i, Object obj, Object obj2) {
        this.kind = i;
        this.target = obj;
        this.value = obj2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Any kind other than 3 is treated as unregister, with target as the Application and value
        // as the callbacks.
        if (this.kind == 3) {
            ((LifecycleCallbacks) this.target).token = this.value;
        } else {
            ((Application) this.target).unregisterActivityLifecycleCallbacks((LifecycleCallbacks) this.value);
        }
    }
}
