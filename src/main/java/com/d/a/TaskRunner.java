package com.d.a;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the agent's tasks one after another on its own thread, off the caller's thread.
 */
public class TaskRunner {

    /**
     * A single worker thread, so tasks run one at a time in the order they were given.
     */
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static void execute(Runnable task) {
        executor.execute(task);
    }
}
