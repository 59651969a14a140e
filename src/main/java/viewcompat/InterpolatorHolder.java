package viewcompat;

import android.view.animation.PathInterpolator;

public final class InterpolatorHolder {
    public static final PathInterpolator interpolator = new PathInterpolator(0.0f, 1.1f, 0.0f, 1.0f);
}
