/*
 * A single-method callback that ActivityResultRegistry hands each delivered result to.
 */
package activity.result;

/**
 * Receives the result registered for one key. The caller of the registry supplies it.
 */
public interface ActivityResultCallback {
    void onActivityResult(Object result);
}
