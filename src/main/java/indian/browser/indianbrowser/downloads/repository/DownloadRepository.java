/*
 * Gives the download screens and the listener access to the download database. Reads return
 * results by blocking on a Future or AsyncTask, while updates to the progress rows are submitted
 * and not awaited. Most work runs on one static CustomExecutor, fed by a static queue that all
 * instances share; a few operations use AsyncTask classes instead. The list LiveData is fetched
 * once in the constructor and handed out unchanged by getListLiveData. Some operations also send
 * the "service broadcast" intent with pending_intent set to "remote".
 */
package indian.browser.indianbrowser.downloads.repository;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import androidx.lifecycle.LiveData;

import indian.browser.indianbrowser.downloads.asyncTaskParams.AsyncBooleanInt;
import indian.browser.indianbrowser.downloads.asyncTaskParams.AsyncIntInt;
import indian.browser.indianbrowser.downloads.asyncTaskParams.AsyncStringInt;
import indian.browser.indianbrowser.downloads.asyncTasks.CancelDawnload;
import indian.browser.indianbrowser.downloads.asyncTasks.DeleteIncompleteFile;
import indian.browser.indianbrowser.downloads.asyncTasks.DownloadFileName;
import indian.browser.indianbrowser.downloads.asyncTasks.GetIncompleteNumberDownloads;
import indian.browser.indianbrowser.downloads.asyncTasks.StartAllAsyncTask;
import indian.browser.indianbrowser.downloads.asyncTasks.StopAllAsyncTask;
import indian.browser.indianbrowser.downloads.asyncTasks.StopDownloadsSynchronously;
import indian.browser.indianbrowser.downloads.asyncTasks.UpdateDownloadErrorStatus;
import indian.browser.indianbrowser.downloads.dao.DownloadEntityDao;
import indian.browser.indianbrowser.downloads.dao.DownloadUpdateDao;
import indian.browser.indianbrowser.downloads.database.DownloadDatabase;
import indian.browser.indianbrowser.downloads.downloadExecutor.CustomExecutor;
import indian.browser.indianbrowser.downloads.downloadUpdateThreadFactory.PriorirtyThreadFactory;
import indian.browser.indianbrowser.downloads.entity.DownloadEntity;
import indian.browser.indianbrowser.downloads.entity.DownloadUpdateEntity;
import indian.browser.indianbrowser.downloads.taskRunnables.DeleteDownloadEntityId;
import indian.browser.indianbrowser.downloads.taskRunnables.GetDownloadEntity;
import indian.browser.indianbrowser.downloads.taskRunnables.GetDownloadEntityIdColoumn;
import indian.browser.indianbrowser.downloads.taskRunnables.GetNuberOfDownloads;
import indian.browser.indianbrowser.downloads.taskRunnables.UpdateDownloadAvgSpeed;
import indian.browser.indianbrowser.downloads.taskRunnables.UpdateDownloadFinishedStatus;
import indian.browser.indianbrowser.downloads.taskRunnables.UpdateDownloadName;
import indian.browser.indianbrowser.downloads.taskRunnables.UpdateDownloadProgressBarProgress;
import indian.browser.indianbrowser.downloads.taskRunnables.UpdateDownloadProgressBarSize;
import indian.browser.indianbrowser.downloads.taskRunnables.UpdateDownloadSize;
import indian.browser.indianbrowser.downloads.taskRunnables.UpdateDownloadStatus;
import indian.browser.indianbrowser.downloads.taskRunnables.UpdateDownloadTotalSize;
import indian.browser.indianbrowser.downloads.taskRunnables.UpdateDownloadingSize;
import indian.browser.indianbrowser.downloads.taskRunnables.UpdateNoOfBlocks;
import indian.browser.indianbrowser.downloads.taskRunnables.UpdatePauseResumeStatus;

import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.TimeUnit;

public class DownloadRepository {
    /**
     * Static, so every repository instance queues onto the same deque, which has no size limit
     * set.
     */
    static BlockingQueue<Runnable> runnableBlockingQueue = new LinkedBlockingDeque<>();
    /**
     * Built over the shared queue with a PriorirtyThreadFactory; every submit in this class goes
     * here.
     */
    static CustomExecutor customExecutorr = new CustomExecutor(10,20,500L, TimeUnit.MILLISECONDS,runnableBlockingQueue,new PriorirtyThreadFactory());

    private LiveData<List<DownloadUpdateEntity>> listLiveData;

    private DownloadUpdateDao downloadUpdateDao;
    private DownloadEntityDao downloadEntityDao;

    Context context;


    /**
     * The Application is kept as the context, and both DAOs come from the DownloadDatabase
     * instance returned by getINSTANCE.
     */
    public DownloadRepository(Application application) {
        this.context = application;
        DownloadDatabase db = DownloadDatabase.getINSTANCE(application);
        downloadUpdateDao = db.downloadUpdateDao();
        downloadEntityDao = db.downloadEntityDao();
        listLiveData = downloadUpdateDao.getLiveListDownloadUpdateEntity();
    }

    public LiveData<List<DownloadUpdateEntity>> getListLiveData() {
        return listLiveData;
    }


    public DownloadUpdateDao getDownloadUpdateDao() {
        return downloadUpdateDao;
    }

    public DownloadEntityDao getDownloadEntityDao() {
        return downloadEntityDao;
    }



    /**
     * Submits the delete, sends the broadcast while it runs, then blocks for the result. Returns
     * the Future's value cast to int, or 0 if the wait is interrupted or the task throws.
     */
    public int deleteDownloadEntityId(int id){
        int count = 0;
        try{
            Future feture = customExecutorr.submit(new DeleteDownloadEntityId(downloadEntityDao,id));
            Intent intent = new Intent("service broadcast");
            intent.putExtra("pending_intent","remote");
            // The broadcast goes out before the delete is confirmed, so a receiver may get it
            // before the row is gone.
            context.sendBroadcast(intent);
            count = (int) feture.get();
        }catch (InterruptedException e){
            e.printStackTrace();
        }catch (ExecutionException e){
            e.printStackTrace();
        }
        return count;
    }


    /**
     * Blocks until the lookup finishes; returns null if the wait is interrupted or the task fails,
     * and otherwise whatever the task returns.
     */
    public DownloadEntity getDownloadEntity(int id){
        DownloadEntity downloadEntity = null;
        try{
            Future futureDe = customExecutorr.submit(new GetDownloadEntity(downloadEntityDao,id));
            downloadEntity = (DownloadEntity) futureDe.get();
        }catch (InterruptedException e){
            e.printStackTrace();
        }catch (ExecutionException e){
            e.printStackTrace();
        }
        return downloadEntity;
    }


    /**
     * Unlike the other reads, this one does not catch failures, so they reach the caller.
     */
    public Long[] getDownloadEntityIdColoumn() throws ExecutionException, InterruptedException {
        Future futureDeic = customExecutorr.submit(new GetDownloadEntityIdColoumn(downloadEntityDao));
        return (Long[])futureDeic.get();
    }

    /**
     * Runs DeleteIncompleteFile on AsyncTask.THREAD_POOL_EXECUTOR and waits for its Boolean.
     * Returns false on interruption, task failure or a NullPointerException raised while starting
     * the task or reading its result.
     */
    public boolean deleteIncompleteFile(int id){
        boolean isFileDeleted = false;
        try{
            AsyncTask asyncTask = new DeleteIncompleteFile(downloadEntityDao)
                    .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,id);
            try{
                isFileDeleted = (Boolean)asyncTask.get();

            }catch(InterruptedException e){
                e.printStackTrace();
            }catch (ExecutionException e){
                e.printStackTrace();
            }
        }catch(NullPointerException e){
            e.printStackTrace();
        }
        return isFileDeleted;
    }


    /**
     * Blocks for the file name that DownloadFileName resolves for the id; returns null if the wait
     * fails.
     */
    public String opnDownloadedFile(int id){
        String fileName = null;
        try{
            AsyncTask asyncTask = new DownloadFileName(downloadEntityDao)
                    .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,id);
            fileName = (String) asyncTask.get();
        }catch(InterruptedException e){
            e.printStackTrace();
        }catch (ExecutionException e){
            e.printStackTrace();
        }
        return fileName;
    }


    /**
     * Does not wait: AsyncTask.execute runs the task on the shared serial executor, and nothing
     * waits for the cancel to finish.
     */
    public void cancelDownload(int id){
        new CancelDawnload(downloadEntityDao,context).execute(id);
    }

    /**
     * Each update method from here down only submits a write for row ids and returns at once. The
     * returned Future is dropped, so a failing write is not reported to the caller.
     */
    public void updateDownloadName(String name, int ids){
        customExecutorr.submit(new UpdateDownloadName(downloadUpdateDao,new AsyncStringInt(name,ids)));
    }

    public void updateDownloadSize(String size,int ids){
        customExecutorr.submit(new UpdateDownloadSize(downloadUpdateDao,new AsyncStringInt(size,ids)));
    }

    public void updateDownloadStatus(String status,int ids){
        customExecutorr.submit(new UpdateDownloadStatus(downloadUpdateDao,new AsyncStringInt(status,ids)));
    }

    public void updateDownloadAvgSpeed(String avgSpeed,int ids){
        customExecutorr.submit(new UpdateDownloadAvgSpeed(downloadUpdateDao,new AsyncStringInt(avgSpeed,ids)));
    }

    public void updateNoOfBlocks(int blocks,int ids){
        customExecutorr.submit(new UpdateNoOfBlocks(downloadUpdateDao,new AsyncIntInt(blocks,ids)));
    }

    public void updateDownloadProgressBarSize(int size,int ids){
        customExecutorr.submit(new UpdateDownloadProgressBarSize(downloadUpdateDao,new AsyncIntInt(size,ids)));
    }

    public void updateDownloadProgressBarProgress(int progress,int ids){
        customExecutorr.submit(new UpdateDownloadProgressBarProgress(downloadUpdateDao,new AsyncIntInt(progress,ids)));
    }

    public void updateDownloadFinishedStatus(boolean finishedStatus,int ids){
        customExecutorr.submit(new UpdateDownloadFinishedStatus(downloadUpdateDao,new AsyncBooleanInt(finishedStatus,ids)));
    }

    /**
     * Runs on AsyncTask.THREAD_POOL_EXECUTOR instead of customExecutorr, so it is not queued with
     * the other updates.
     */
    public void updateDownloadErrorStatus(boolean errorStatus,int ids){
        new UpdateDownloadErrorStatus(downloadUpdateDao)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,new AsyncBooleanInt(errorStatus,ids));
    }

    public void updatePauseResumeStatus(boolean pauseResumeStatus,int ids){
        customExecutorr.submit(new UpdatePauseResumeStatus(downloadUpdateDao,new AsyncBooleanInt(pauseResumeStatus,ids)));
    }

    public void updateDownloadingSize(int downloadingSize,int ids){
        customExecutorr.submit(new UpdateDownloadingSize(downloadUpdateDao,new AsyncIntInt(downloadingSize,ids)));
    }

    public void updateDownloadTotalSize(int totalSize,int ids){
        customExecutorr.submit(new UpdateDownloadTotalSize(downloadUpdateDao,new AsyncIntInt(totalSize,ids)));
    }

    /**
     * Returns without waiting, whereas both stop methods below block until their task finishes.
     */
    public void startAllDownload(){
        new StartAllAsyncTask(this).execute();
    }

    public void stopAllDownload(){
        try{
            new StopAllAsyncTask(this).execute().get();
        }catch(InterruptedException e){
            e.printStackTrace();
        }catch (ExecutionException e){
            e.printStackTrace();
        }
    }

    public void stopAllDownloadSynchronously(){
        try{
            // The task's Boolean result is only logged; the method returns nothing either way.
            boolean isDownloadStopped =  new StopDownloadsSynchronously(this).execute().get();
            Log.e("stopAllDownlSynchrono()",String.valueOf(isDownloadStopped));
        }catch(InterruptedException e){
            e.printStackTrace();
        }catch (ExecutionException e){
            e.printStackTrace();
        }
    }

    /**
     * Blocks on the pool; returns 0 when the wait is interrupted or the count query fails.
     */
    public Integer getNumberOfDownloads(){
        Future future = customExecutorr.submit(new GetNuberOfDownloads(downloadEntityDao));
        Integer count = 0;
        try{
            count = (Integer) future.get();
        }catch(InterruptedException e){
            e.printStackTrace();
        }catch(ExecutionException e){
            e.printStackTrace();
        }
        return count;
    }

    /**
     * Waits for GetIncompleteNumberDownloads, which is given this repository. The return inside
     * the try is the normal path; the return at the end is reached only after an exception and
     * gives 0.
     */
    public Integer getIncompeleteNumberDownloads(){
        int count = 0;
        try{
            AsyncTask asyncTask =  new GetIncompleteNumberDownloads(this).execute();
            count = (Integer) asyncTask.get();
            Log.e("outer   ",String.valueOf(count));
            return count;
        }catch(InterruptedException e){
            e.printStackTrace();
        }catch(ExecutionException e){
            e.printStackTrace();
        }
        Log.e("outer","outer");
        return count;
    }


    /**
     * Uses the same action and remote extra as the delete broadcast, and adds the message under
     * "status".
     */
    public void sendNotificationUpgradeBroadcast(String message){
        Intent intent = new Intent("service broadcast");
        intent.putExtra("pending_intent","remote");
        intent.putExtra("status",message);
        context.sendBroadcast(intent);
    }



}
