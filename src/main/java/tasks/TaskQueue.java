/*
 * Hands each posted task straight to the executor given at construction, which decides when and on
 * which thread it runs.
 */
package tasks;

import java.util.concurrent.Executor;

/** Posts tasks to an executor. */
public final class TaskQueue {
    public final Executor executor;

    public TaskQueue(Executor executor) {
        this.executor = executor;
    }

    public void post(Runnable task) {
        executor.execute(task);
    }
}
