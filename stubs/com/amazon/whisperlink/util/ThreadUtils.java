// Stand-in for Amazon WhisperLink's ThreadUtils (not served by any registry): a shared worker pool.
package com.amazon.whisperlink.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadUtils {
    private static final ExecutorService WORKERS = Executors.newCachedThreadPool();

    private ThreadUtils() {
    }

    public static void runInWorker(Runnable runnable) {
        WORKERS.execute(runnable);
    }
}
