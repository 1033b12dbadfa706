/*
 * Runs on a background thread and cancels unfinished downloads whose pause flag is false. It uses
 * the same index-paired column scan as StartAllAsyncTask.
 */
package indian.browser.indianbrowser.downloads.asyncTasks;

import android.os.AsyncTask;

import indian.browser.indianbrowser.downloads.repository.DownloadRepository;

public class StopAllAsyncTask extends AsyncTask<Void,Void,Void>
{
    DownloadRepository downloadRepository;
    public StopAllAsyncTask(DownloadRepository downloadRepository)
    {
        this.downloadRepository=downloadRepository;

    }

    @Override
    protected Void doInBackground(Void... voids) {

        boolean[] pauseResumeStatus = downloadRepository.getDownloadUpdateDao().getPauseResumeStatusColoumn();
        boolean[] downloadFinished = downloadRepository.getDownloadUpdateDao().getDownloadFinishedStatusColoumn();
        int[] ids = downloadRepository.getDownloadUpdateDao().getIdColoumn();



        if(pauseResumeStatus.length==downloadFinished.length)
        {
            for(int i=0;i<pauseResumeStatus.length;i++)
            {
                // A false flag marks a row that has connected and not yet been cancelled. When a
                // cancel reaches DownloadListeners.taskEnd as CANCELED, the row's flag is set
                // true, so a later StartAllAsyncTask resumes it.
                if (!downloadFinished[i] && !pauseResumeStatus[i]) {
                    downloadRepository.getDownloadEntity(ids[i]).getDownloadTask().cancel();
                    }


            }

            }


        return null;
    }
}
