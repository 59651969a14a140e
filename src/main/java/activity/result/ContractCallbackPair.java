/*
 * Bundles a result contract with the callback that takes its parsed output, and rejects null for
 * either at construction; the registry's key-to-callback map stores these pairs while a key is
 * started.
 */
package activity.result;

import contract.ActivityResultContract;

import kotlin.jvm.internal.Intrinsics;

public final class ContractCallbackPair {
    public final ActivityResultCallback callback;
    public final ActivityResultContract contract;

    public ContractCallbackPair(ActivityResultContract activityResultContract, ActivityResultCallback activityResultCallback) {
        Intrinsics.checkNotNullParameter(activityResultCallback, "callback");
        Intrinsics.checkNotNullParameter(activityResultContract, "contract");
        this.callback = activityResultCallback;
        this.contract = activityResultContract;
    }
}
