/*
 * Runs in the background through AsyncTask. It reads the whole finished-status column and counts
 * the false entries. The count comes back through onPostExecute or get.
 */
package indian.browser.indianbrowser.downloads.asyncTasks;

import android.os.AsyncTask;

import indian.browser.indianbrowser.downloads.repository.DownloadRepository;

/**
 * Counts the downloads whose finished flag is still false.
 */
public class GetIncompleteNumberDownloads extends AsyncTask<Void, Void, Integer> {
    private DownloadRepository downloadRepository;

    public GetIncompleteNumberDownloads(DownloadRepository downloadRepository) {
        this.downloadRepository = downloadRepository;
    }

    @Override
    protected Integer doInBackground(Void... voids) {
        // An empty table leaves the count at 0.
        int count = 0;
        // Reads the whole column in one query and counts it in memory.
        for (boolean downloadFinished : downloadRepository.getDownloadUpdateDao().getDownloadFinishedStatusColoumn()) {
            if (!downloadFinished) {
                count++;
            }
        }
        return count;
    }
}
