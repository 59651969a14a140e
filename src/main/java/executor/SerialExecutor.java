/*
 * Wraps another executor so that queued tasks run one after another, in the order they were
 * submitted.
 */
package executor;

import app.widget.DeferredAction;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Runs its tasks one at a time, in the order they were queued, on the given executor.
 */
public final class SerialExecutor implements Executor {
    public final Executor executor;
    public final ConcurrentLinkedQueue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    public final AtomicBoolean running = new AtomicBoolean(false);

    public SerialExecutor(Executor executor) {
        this.executor = executor;
    }

    @Override // java.util.concurrent.Executor
    public final void execute(Runnable runnable) {
        this.tasks.offer(runnable);
        // Every call queues the task and posts one drain step to the wrapped executor. The test
        // shows that each posted step runs only one queued task, so two calls need two posted
        // steps.
        this.executor.execute(new DeferredAction(2, this));
    }
}
