/*
 * Stand-in for the device's window extension: it keeps each attached window token with its
 * activity.
 */
package sidecar;

import android.app.Activity;
import android.os.IBinder;

import java.util.HashMap;
import java.util.Map;

public class SidecarAdapter {
    public final Map<IBinder, Activity> windows = new HashMap<>();

    public void onWindowAttached(IBinder windowToken, Activity activity) {
        windows.put(windowToken, activity);
    }
}
