/*
 * Owns a cached thread pool; each TaskExecutor instance creates its own pool and reuses idle
 * threads.
 */
package cn.com.dalviro.bbs.util;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class TaskExecutor {
    private final Executor executor = Executors.newCachedThreadPool();

    public Executor executor() {
        return executor;
    }
}
