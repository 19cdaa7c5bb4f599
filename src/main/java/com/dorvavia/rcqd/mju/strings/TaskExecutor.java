/*
 * Lazily creates one shared fixed pool of 12 threads and queues Runnables on it; the pool is built
 * together with the instance, so any holder of an instance can call execute.
 */
package com.dorvavia.rcqd.mju.strings;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TaskExecutor {

    private static TaskExecutor instance = null;

    private static ExecutorService executor;

    private TaskExecutor() { }

    public synchronized static TaskExecutor getInstance(){
        synchronized (TaskExecutor.class.getName()) {
            if (instance == null) {
                instance = new TaskExecutor();
                executor = Executors.newFixedThreadPool(12);
            }
            return instance;
        }
    }

    public void execute(Runnable command){
        executor.submit(command);
    }
}
