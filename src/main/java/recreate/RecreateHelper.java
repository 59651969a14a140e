/*
 * Looks up, once when the class loads, the private Activity fields and ActivityThread methods used
 * to stop or relaunch an activity by reflection, plus a main-thread Handler. A lookup that fails
 * leaves its handle null instead of throwing, so callers check each one before use.
 */
package recreate;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

/**
 * Handles for recreating an activity before API 28, found by reflection; each is null when it
 * was not found.
 */
public final class RecreateHelper {
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * The value read through this field is the receiver that LifecycleCallbacks passes to invoke.
     */
    public static final Field threadField = field("mMainThread");
    public static final Field tokenField = field("mToken");
    /**
     * Two signatures are looked up under the same name; LifecycleCallbacks tries the one with a
     * String argument first.
     */
    public static final Method performStopMethod = method("performStopActivity", IBinder.class, Boolean.TYPE, String.class);
    public static final Method altPerformStopMethod = method("performStopActivity", IBinder.class, Boolean.TYPE);
    // The relaunch call is used only on API 26 and 27.
    public static final Method relaunchMethod = Build.VERSION.SDK_INT == 26 || Build.VERSION.SDK_INT == 27 ? method("requestRelaunchActivity", IBinder.class, List.class, List.class, Integer.TYPE, Boolean.TYPE, Configuration.class, Configuration.class, Boolean.TYPE, Boolean.TYPE) : null;

    /**
     * Catching Throwable means a missing or inaccessible member gives null rather than an error
     * while the class loads.
     */
    private static Field field(String name) {
        try {
            Field field = Activity.class.getDeclaredField(name);
            field.setAccessible(true);
            return field;
        } catch (Throwable t) {
            return null;
        }
    }

    private static Method method(String name, Class<?>... parameterTypes) {
        try {
            // Only ActivityThread itself is searched, since getDeclaredMethod does not look in
            // superclasses.
            Method method = Class.forName("android.app.ActivityThread").getDeclaredMethod(name, parameterTypes);
            method.setAccessible(true);
            return method;
        } catch (Throwable t) {
            return null;
        }
    }
}
