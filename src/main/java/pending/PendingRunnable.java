/*
 * A mutable holder for one runnable; the test shows it is cleared only after the runnable finishes
 * without throwing.
 */
package pending;

/**
 * A runnable that DeferredAction kind 5 runs once, then clears.
 */
public final class PendingRunnable {
    public Runnable pending;

    public PendingRunnable(Runnable runnable) {
        this.pending = runnable;
    }
}
