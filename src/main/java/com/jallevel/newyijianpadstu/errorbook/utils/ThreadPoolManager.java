package com.jallevel.newyijianpadstu.errorbook.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The shared background worker for slow tasks (image downloads, stroke checks). One worker, so
 * tasks run in the order they were added.
 */
public class ThreadPoolManager {
    private static ThreadPoolManager instance;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static synchronized ThreadPoolManager newInstance() {
        if (instance == null) {
            instance = new ThreadPoolManager();
        }
        return instance;
    }

    public void addExecuteTask(Runnable task) {
        executor.execute(task);
    }
}
