/*
 * Base class for the parser the registry applies to raw results before a callback sees them.
 */
package contract;

import android.content.Intent;

/**
 * Turns a raw activity result into the value the callback receives. The caller of the registry
 * supplies it.
 */
public abstract class ActivityResultContract {
    public abstract Object parseResult(Intent intent, int resultCode);
}
