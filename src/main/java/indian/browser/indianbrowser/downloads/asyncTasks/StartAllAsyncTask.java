/*
 * Runs on a background thread and resumes downloads that are unfinished and marked paused. For
 * each such row it enqueues the row's DownloadTask with a new DownloadListeners bound to that row
 * id. It reads three column arrays from the DAO and pairs them by index.
 */
package indian.browser.indianbrowser.downloads.asyncTasks;

import android.os.AsyncTask;
import android.util.Log;

import indian.browser.indianbrowser.downloads.backgroundService.DownloadListeners;
import indian.browser.indianbrowser.downloads.repository.DownloadRepository;

public class StartAllAsyncTask extends AsyncTask<Void,Void,Void>
{

    /**
     * Source of both the DAO columns and each row's DownloadEntity, from which the task is taken.
     */
    DownloadRepository downloadRepository;



    public StartAllAsyncTask(DownloadRepository downloadRepository)
    {
        this.downloadRepository=downloadRepository;

    }

    @Override
    protected Void doInBackground(Void... voids) {
        boolean[] pauseResumeStatus = downloadRepository.getDownloadUpdateDao().getPauseResumeStatusColoumn();
        boolean[] downloadFinished = downloadRepository.getDownloadUpdateDao().getDownloadFinishedStatusColoumn();
        // The loop matches ids[i] to the flags at the same index, so all three columns must come
        // back in the same row order.
        int[] ids = downloadRepository.getDownloadUpdateDao().getIdColoumn();
        int count=0;

        // If the two flag columns differ in length, nothing is enqueued and the logged count stays
        // 0.
        if(pauseResumeStatus.length==downloadFinished.length)
        {
            for(int i=0;i<pauseResumeStatus.length;i++)
            {
                // The pause flag is true when paused. DownloadListeners sets it on CANCELED and
                // clears it on connectStart. For example, finished=false and paused=true enqueues
                // the row, while finished=true skips it.
                if(!downloadFinished[i]&&pauseResumeStatus[i])
                {
                    count++;
                    downloadRepository.getDownloadEntity(ids[i]).getDownloadTask().enqueue(new DownloadListeners(ids[i],downloadRepository));

                }
            }
        }

        Log.e("StartAllAsyncT counter",String.valueOf(count));
        return null;

    }



}
