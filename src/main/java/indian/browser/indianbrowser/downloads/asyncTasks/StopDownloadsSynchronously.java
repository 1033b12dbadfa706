/*
 * Cancels unfinished, unpaused downloads in the background with the same column scan as
 * StopAllAsyncTask. It also returns a Boolean, which a caller can wait for through AsyncTask.get()
 * before going on.
 */
package indian.browser.indianbrowser.downloads.asyncTasks;

import android.os.AsyncTask;

import indian.browser.indianbrowser.downloads.repository.DownloadRepository;

public class StopDownloadsSynchronously extends AsyncTask<Void,Void, Boolean>
{

    DownloadRepository downloadRepository;
    public StopDownloadsSynchronously(DownloadRepository downloadRepository)
    {
        this.downloadRepository=downloadRepository;

    }
    @Override
    protected Boolean doInBackground(Void... voids)
    {

        boolean[] pauseResumeStatus = downloadRepository.getDownloadUpdateDao().getPauseResumeStatusColoumn();
        boolean[] downloadFinished = downloadRepository.getDownloadUpdateDao().getDownloadFinishedStatusColoumn();
        int[] ids = downloadRepository.getDownloadUpdateDao().getIdColoumn();



        // When the flag columns differ in length, the loop is skipped and no task is cancelled.
        if(pauseResumeStatus.length==downloadFinished.length)
        {
            for(int i=0;i<pauseResumeStatus.length;i++)
            {
                if (!downloadFinished[i] && !pauseResumeStatus[i]) {
                    downloadRepository.getDownloadEntity(ids[i]).getDownloadTask().cancel();
                }


            }

        }
        // True is returned whether or not any task was cancelled, so the value only signals that
        // the scan has ended.
        return true;
    }

}
