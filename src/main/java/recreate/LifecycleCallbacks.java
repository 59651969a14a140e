/*
 * Tracks one activity through a relaunch so that, if the platform destroys it without stopping it,
 * the stop can be run by reflection. onActivityStopped records the stop, and the token arrives
 * later through RecreateTask kind 3. onActivityDestroyed uses both and then lets go of the
 * activity. The other callbacks do nothing.
 */
package recreate;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Watches an activity while it is relaunched. When it is destroyed without having been stopped,
 * the stop call RecreateHelper found is run for the token RecreateTask 3 handed over.
 */
public final class LifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    public Activity activity;
    public Object token;
    public boolean stopped;

    public LifecycleCallbacks(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onActivityStopped(Activity a) {
        if (a == this.activity) {
            this.stopped = true;
        }
    }

    @Override
    public final void onActivityDestroyed(Activity a) {
        if (a != this.activity) {
            return;
        }
        // Cleared first, so no reference to the destroyed activity is kept even when the stop is
        // skipped; no later callback can match it again.
        this.activity = null;
        // Nothing is left to do when the stop already happened or no token was handed over.
        if (this.stopped || this.token == null) {
            return;
        }
        try {
            Object thread = RecreateHelper.threadField.get(a);
            // The three-argument stop is used when it was found, otherwise the two-argument one.
            // Any missing handle throws inside the try and ends in the catch.
            if (RecreateHelper.performStopMethod != null) {
                RecreateHelper.performStopMethod.invoke(thread, this.token, Boolean.FALSE, "recreate");
            } else {
                RecreateHelper.altPerformStopMethod.invoke(thread, this.token, Boolean.FALSE);
            }
        } catch (Throwable ignored) {
            // The activity stays as the platform left it
        }
        this.token = null;
    }

    @Override
    public final void onActivityCreated(Activity a, Bundle bundle) {
    }

    @Override
    public final void onActivityStarted(Activity a) {
    }

    @Override
    public final void onActivityResumed(Activity a) {
    }

    @Override
    public final void onActivityPaused(Activity a) {
    }

    @Override
    public final void onActivitySaveInstanceState(Activity a, Bundle bundle) {
    }
}
