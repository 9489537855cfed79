package androidx.arch.core.executor;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Stand-in for ArchTaskExecutor: one shared pool of daemon threads for IO work.
 */
public class ArchTaskExecutor {
    public static Executor ioExecutor;

    public static synchronized Executor getIOThreadExecutor() {
        if (ioExecutor == null) {
            ioExecutor = Executors.newFixedThreadPool(2, runnable -> {
                Thread thread = new Thread(runnable, "arch_disk_io");
                thread.setDaemon(true);
                return thread;
            });
        }
        return ioExecutor;
    }
}
