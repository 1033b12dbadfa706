/*
 * Counts how many submitted tasks are running at this moment: beforeExecute raises a shared atomic
 * counter as a worker starts a task, afterExecute lowers it when the task ends, and getNoOfTask
 * reads it. Tasks still waiting in the queue are not counted.
 */
package indian.browser.indianbrowser.downloads.downloadExecutor;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class CustomExecutor extends ThreadPoolExecutor {

    private AtomicInteger mTaskCount = new AtomicInteger(0);
    public CustomExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit, BlockingQueue<Runnable> workQueue, ThreadFactory threadFactory) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory);
    }

    @Override
    protected void beforeExecute(Thread t, Runnable r) {
        super.beforeExecute(t, r);
        mTaskCount.getAndIncrement();
    }

    @Override
    protected void afterExecute(Runnable r, Throwable t) {
        super.afterExecute(r, t);
        mTaskCount.getAndDecrement();
    }

    @Override
    protected void terminated() {
        super.terminated();
    }

    /**
     * Returns a snapshot that can change at once as workers start or finish tasks on other
     * threads.
     */
    public int getNoOfTask() {

        return mTaskCount.get();
    }


}
