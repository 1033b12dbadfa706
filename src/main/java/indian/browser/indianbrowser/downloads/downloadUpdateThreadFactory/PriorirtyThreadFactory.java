/*
 * Supplies threads to an executor. Each thread wraps its task so that the new thread lowers its
 * own priority before it runs the task.
 */
package indian.browser.indianbrowser.downloads.downloadUpdateThreadFactory;

import android.os.Process;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Makes the download repository's worker threads: named, daemon, at background priority.
 */
public class PriorirtyThreadFactory implements ThreadFactory {
    private final AtomicInteger count = new AtomicInteger(0);

    @Override
    public Thread newThread(final Runnable runnable) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Set here, inside run, because setThreadPriority with no thread id changes the
                // calling thread, which is the new thread only at this point.
                Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                runnable.run();
            }
        }, "download-update-" + count.incrementAndGet());
        thread.setDaemon(true);
        return thread;
    }
}
