/*
 * Ties one registry key to a lifecycle so that its callback is live only between start and stop.
 * On start it puts the contract and callback into the registry's callback map. It then hands over
 * any result that arrived while the key had no listener, first from the pending map and then from
 * the saved bundle. On stop it drops only the callback and keeps the registration, so later
 * results wait. On destroy it unregisters the key. Other events are ignored.
 */
package activity.result;

import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import store.WidgetStore;

import contract.ActivityResultContract;

import java.util.LinkedHashMap;
import java.util.Map;

public final class RegistryLifecycleObserver implements LifecycleEventObserver {
    public final ActivityResultCallback callback;
    public final ActivityResultContract contract;
    public final String key;
    public final ActivityResultRegistry registry;

    public RegistryLifecycleObserver(ActivityResultRegistry activityResultRegistry, String str, ActivityResultCallback activityResultCallback, ActivityResultContract activityResultContract) {
        this.registry = activityResultRegistry;
        this.key = str;
        this.callback = activityResultCallback;
        this.contract = activityResultContract;
    }

    @Override
    public final void onStateChanged(LifecycleOwner lifecycleOwner, Lifecycle.Event event) {
        ActivityResultRegistry activityResultRegistry = this.registry;
        Map map = activityResultRegistry.keyToCallback;
        String str = this.key;
        ActivityResultCallback activityResultCallback = this.callback;
        ActivityResultContract activityResultContract = this.contract;
        if (Lifecycle.Event.ON_START != event) {
            if (Lifecycle.Event.ON_STOP == event) {
                map.remove(str);
                return;
            } else {
                if (Lifecycle.Event.ON_DESTROY == event) {
                    activityResultRegistry.unregister(str);
                    return;
                }
                return;
            }
        }
        Bundle bundle = activityResultRegistry.savedState;
        LinkedHashMap linkedHashMap = activityResultRegistry.pendingResults;
        // The pair is stored before any delivery, so the key counts as active again by the time a
        // waiting result reaches the callback.
        map.put(str, new ContractCallbackPair(activityResultContract, activityResultCallback));
        // Deliver a result that is still pending for this key.
        if (linkedHashMap.containsKey(str)) {
            Object obj = linkedHashMap.get(str);
            // The result is removed before the callback runs, so a later start does not hand the
            // same object out again.
            linkedHashMap.remove(str);
            activityResultCallback.onActivityResult(obj);
        }
        // Deliver a result kept in the saved state, parsed by the contract.
        ActivityResult activityResult = (ActivityResult) WidgetStore.restoreResult(str, bundle);
        if (activityResult != null) {
            bundle.remove(str);
            activityResultCallback.onActivityResult(activityResultContract.parseResult(activityResult.data, activityResult.resultCode));
        }
    }
}
