/*
 * Routes activity results to callbacks by string key. register ties a key to an owner's lifecycle
 * through a RegistryLifecycleObserver. dispatchResult either calls the key's callback at once or
 * stores the result. unregister drops everything kept for the key. The maps are linked only by the
 * key, so all entries for a key are added and removed together.
 */
package activity.result;

import android.content.Intent;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import contract.ActivityResultContract;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Delivers results by key. A result for a key whose callback is not live (its owner is stopped)
 * is kept until the owner starts: a raw one in savedState, a parsed one in pendingResults.
 */
public class ActivityResultRegistry {
    /**
     * An entry here is what makes dispatchResult deliver at once instead of storing the result.
     */
    public final Map<String, ContractCallbackPair> keyToCallback = new LinkedHashMap<>();
    public final LinkedHashMap<String, Object> pendingResults = new LinkedHashMap<>();
    public final Bundle savedState = new Bundle();
    private final Map<String, Lifecycle> keyToLifecycle = new LinkedHashMap<>();
    private final Map<String, RegistryLifecycleObserver> keyToObserver = new LinkedHashMap<>();

    public final void register(String key, LifecycleOwner lifecycleOwner, ActivityResultContract contract, ActivityResultCallback callback) {
        RegistryLifecycleObserver observer = new RegistryLifecycleObserver(this, key, callback, contract);
        Lifecycle lifecycle = lifecycleOwner.getLifecycle();
        keyToLifecycle.put(key, lifecycle);
        keyToObserver.put(key, observer);
        lifecycle.addObserver(observer);
    }

    /**
     * A raw result is parsed by the key's contract only when it is delivered. When it is stored
     * instead, a second raw result for the same key replaces the first in the Bundle.
     */
    public final void dispatchResult(String key, int resultCode, Intent data) {
        ContractCallbackPair pair = keyToCallback.get(key);
        if (pair != null) {
            pair.callback.onActivityResult(pair.contract.parseResult(data, resultCode));
        } else {
            savedState.putParcelable(key, new ActivityResult(data, resultCode));
        }
    }

    /**
     * Already-parsed results skip the contract; a later one stored for the same key replaces the
     * earlier one.
     */
    public final void dispatchResult(String key, Object result) {
        ContractCallbackPair pair = keyToCallback.get(key);
        if (pair != null) {
            pair.callback.onActivityResult(result);
        } else {
            pendingResults.put(key, result);
        }
    }

    public final void unregister(String key) {
        keyToCallback.remove(key);
        pendingResults.remove(key);
        savedState.remove(key);
        // The lifecycle is null for a key that was never registered, and then removeObserver is
        // skipped.
        Lifecycle lifecycle = keyToLifecycle.remove(key);
        RegistryLifecycleObserver observer = keyToObserver.remove(key);
        if (lifecycle != null) {
            lifecycle.removeObserver(observer);
        }
    }
}
