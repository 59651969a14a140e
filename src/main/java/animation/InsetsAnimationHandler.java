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

    public InsetsAnimationHandler(InsetsSync insetsSync) {
        this.owner = insetsSync;
    }

    public final void onProgress(InsetsSnapshot insetsSnapshot) {
        new WidgetChannelHandler(this.owner).onApplyInsets(this.owner.view, insetsSnapshot);
    }
}
