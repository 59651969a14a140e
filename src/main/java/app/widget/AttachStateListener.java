/*
 * Defers one of two actions until a view's attach state changes, chosen by the kind set in the
 * constructor. Kind 0 inserts a helper view as the first child of a view group. Kind 1 hands the
 * attached activity's window token to a sidecar adapter. Kind 1 unregisters the listener before
 * any lookup, so its work runs at most once. Kind 0 unregisters right after adding the view.
 */
package app.widget;

import android.app.Activity;
import android.os.IBinder;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import java.lang.ref.WeakReference;

import sidecar.SidecarAdapter;

public final class AttachStateListener implements View.OnAttachStateChangeListener {
    /**
     * 0 when built by the view-group constructor and 1 when built by the sidecar constructor; both
     * callbacks branch on it.
     */
    public final int kind;
    public final Object target;
    public final Object anchor;

    public AttachStateListener(ViewGroup viewGroup, BackgroundColorView backgroundColorView) {
        this.kind = 0;
        this.target = viewGroup;
        this.anchor = backgroundColorView;
    }

    @Override // android.view.View.OnAttachStateChangeListener
    public final void onViewAttachedToWindow(View view) {
        switch (this.kind) {
            case 0:
                ((ViewGroup) this.target).addView((BackgroundColorView) this.anchor, 0);
                view.removeOnAttachStateChangeListener(this);
                return;
            default:
                view.removeOnAttachStateChangeListener(this);
                // The activity is held only weakly and may already be collected. A null activity,
                // window, attributes or token ends the call without notifying the adapter.
                Activity activity = (Activity) ((WeakReference) this.anchor).get();
                IBinder iBinder = null;
                Window window = activity == null ? null : activity.getWindow();
                WindowManager.LayoutParams attributes = window == null ? null : window.getAttributes();
                if (attributes != null) {
                    iBinder = attributes.token;
                }
                if (activity != null && iBinder != null) {
                    ((SidecarAdapter) this.target).onWindowAttached(iBinder, activity);
                    return;
                }
                return;
        }
    }

    @Override // android.view.View.OnAttachStateChangeListener
    public final void onViewDetachedFromWindow(View view) {
        switch (this.kind) {
            // Kind 0 inserts the helper on detach as well as on attach. Whichever attach-state
            // change the watched view reports first triggers the insertion and then unregisters.
            case 0:
                ((ViewGroup) this.target).addView((BackgroundColorView) this.anchor, 0);
                view.removeOnAttachStateChangeListener(this);
                return;
            default:
                return;
        }
    }

    public AttachStateListener(SidecarAdapter sidecarCompat, Activity activity) {
        this.kind = 1;
        this.target = sidecarCompat;
        // Wrapping the activity in a WeakReference means this listener, which stays registered on
        // a view, does not keep the activity strongly reachable.
        this.anchor = new WeakReference(activity);
    }
}
