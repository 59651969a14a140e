/*
 * Feeds every insets snapshot, whether from an animation step or a legacy apply, into a
 * WidgetChannelHandler built around the same InsetsSync, together with that sync's view.
 */
package animation;

import app.widget.InsetsSync;
import app.widget.WidgetChannelHandler;

import viewcompat.InsetsSnapshot;

/**
 * A step of an insets animation goes through the same update as newly applied insets, so the
 * callbacks follow the system bars as they move.
 */
public final class InsetsAnimationHandler {
    public final InsetsSync owner;
    private final WidgetChannelHandler insetsListener;

    public InsetsAnimationHandler(InsetsSync insetsSync) {
        this.owner = insetsSync;
        this.insetsListener = new WidgetChannelHandler(insetsSync);
    }

    public final void onProgress(InsetsSnapshot insetsSnapshot) {
        // The snapshot this returns is dropped; only the update's effects on the callbacks count.
        this.insetsListener.onApplyInsets(this.owner.view, insetsSnapshot);
    }
}
