/*
 * Tracks two combined inset values and the host's background color for a view group, and passes
 * changes on to registered InsetsCallback objects. The constructor creates a hidden
 * BackgroundColorView and wires it to deliver insets through a WidgetChannelHandler and inset
 * animations through an InsetsAnimationHandler. It then inserts the view as the group's first
 * child. The listeners and the background view update the shared fields before notifying the
 * callbacks.
 */
package app.widget;

import viewcompat.AnimationCallback;
import viewcompat.InsetsHelper;
import viewcompat.LegacyInsetsListener;

import animation.InsetsAnimationHandler;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import graphics.EdgeInsets;

public final class InsetsSync {
    public final BackgroundColorView view;
    public EdgeInsets systemInsets = EdgeInsets.EMPTY;
    public EdgeInsets imeInsets = EdgeInsets.EMPTY;
    public int backgroundColor = 0;
    /**
     * The insets listener and the background view both read this list from its last entry to its
     * first.
     */
    public final ArrayList callbacks = new ArrayList();

    public InsetsSync(ViewGroup viewGroup) {
        Drawable background = viewGroup.getBackground();
        if (background instanceof ColorDrawable) {
            this.backgroundColor = ((ColorDrawable) background).getColor();
        }
        // Invisible helper view that only receives insets and configuration callbacks
        this.view = new BackgroundColorView(this, viewGroup.getContext(), viewGroup);
        this.view.setVisibility(View.GONE);
        this.view.setWillNotDraw(true);
        WidgetChannelHandler insetsListener = new WidgetChannelHandler(this);
        InsetsHelper.setInsetsListener(this.view, insetsListener);
        InsetsAnimationHandler animationHandler = new InsetsAnimationHandler(this);
        // API 30 and up gets the platform animation callback. Older levels store a legacy listener
        // under a view tag and install it as the apply-insets listener only when neither of two
        // other tags is set.
        if (Build.VERSION.SDK_INT >= 30) {
            this.view.setWindowInsetsAnimationCallback(new AnimationCallback(animationHandler));
        } else {
            LegacyInsetsListener legacyInsetsListener = new LegacyInsetsListener(this.view, animationHandler);
            this.view.setTag(2131230936, legacyInsetsListener);
            if (this.view.getTag(2131230926) == null && this.view.getTag(2131230927) == null) {
                this.view.setOnApplyWindowInsetsListener(legacyInsetsListener);
            }
        }
        View view = null;
        // Scans children from last to first for one whose attach state differs from the group's.
        // If one is found, the helper is added only when that child reports an attach-state
        // change; otherwise it is added at index 0 right away.
        for (int childCount = viewGroup.getChildCount() - 1; childCount >= 0; childCount--) {
            view = viewGroup.getChildAt(childCount);
            if (view.isAttachedToWindow() != viewGroup.isAttachedToWindow()) {
                break;
            }
            view = null;
        }
        if (view == null) {
            viewGroup.addView(this.view, 0);
        } else {
            view.addOnAttachStateChangeListener(new AttachStateListener(viewGroup, this.view));
        }
    }
}
