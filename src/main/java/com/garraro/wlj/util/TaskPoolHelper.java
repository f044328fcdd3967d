/*
 * Runs named background tasks on one shared cached pool, which creates threads as needed and
 * reuses idle ones.
 */
package com.garraro.wlj.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 后台任务线程池
 */
public class TaskPoolHelper {

    private static final ExecutorService POOL = Executors.newCachedThreadPool();

    /**
     * 在线程池中执行任务，执行期间线程以任务名命名
     */
    public static void addTask(final RunnableTask task) {
        POOL.execute(() -> {
            Thread thread = Thread.currentThread();
            String oldName = thread.getName();
            // The name is set for the task's duration and restored in finally, even when run()
            // throws, because the pooled thread will later run other tasks.
            thread.setName(task.name);
            try {
                task.run();
            } finally {
                thread.setName(oldName);
            }
        });
    }

    /**
     * Subclasses supply run(); the name given here labels the worker thread while the task runs.
     */
    public abstract static class RunnableTask implements Runnable {

        private final String name;

        public RunnableTask(String name) {
            this.name = name;
        }
    }
}
