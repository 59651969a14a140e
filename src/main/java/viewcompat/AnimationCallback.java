/*
 * Adapts the platform's insets-animation callback to InsetsAnimationHandler, so that each
 * animation step is reported as a fresh snapshot.
 */
package viewcompat;

import animation.InsetsAnimationHandler;

import android.view.WindowInsets;
import android.view.WindowInsetsAnimation;

import java.util.List;

/**
 * Hands the insets of each step of an insets animation to the handler (API 30 and up).
 */
public final class AnimationCallback extends WindowInsetsAnimation.Callback {
    public final InsetsAnimationHandler handler;

    public AnimationCallback(InsetsAnimationHandler insetsAnimationHandler) {
        // DISPATCH_MODE_STOP keeps the animation from being dispatched on to the view's children.
        super(DISPATCH_MODE_STOP);
        this.handler = insetsAnimationHandler;
    }

    @Override
    public final WindowInsets onProgress(WindowInsets windowInsets, List<WindowInsetsAnimation> runningAnimations) {
        this.handler.onProgress(new InsetsSnapshot(windowInsets));
        // The insets are returned unchanged, so this callback consumes nothing.
        return windowInsets;
    }
}
