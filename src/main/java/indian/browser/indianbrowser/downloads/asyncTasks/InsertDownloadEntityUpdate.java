/*
 * Writes an empty update row for the entity id in the TaskId on a background thread. Then, on the
 * main thread, it enqueues the DownloadTask with a DownloadListener given the repository and the
 * new update row id. If the task is cancelled, onCancelled runs instead of onPostExecute and the
 * download is never enqueued.
 */
package indian.browser.indianbrowser.downloads.asyncTasks;

import android.os.AsyncTask;
import android.util.Log;

import indian.browser.indianbrowser.downloads.asyncTaskParams.TaskId;
import indian.browser.indianbrowser.downloads.dao.DownloadUpdateDao;
import indian.browser.indianbrowser.downloads.entity.DownloadUpdateEntity;
import indian.browser.indianbrowser.downloads.okDownloader.DownloadListener;
import indian.browser.indianbrowser.downloads.repository.DownloadRepository;

public class InsertDownloadEntityUpdate extends AsyncTask<TaskId, Void, TaskId> {
    private DownloadUpdateDao downloadUpdateDao;
    private DownloadRepository downloadRepository;

    public InsertDownloadEntityUpdate(DownloadUpdateDao downloadUpdateDao,
                                      DownloadRepository downloadRepository) {
        this.downloadUpdateDao = downloadUpdateDao;
        this.downloadRepository = downloadRepository;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected TaskId doInBackground(TaskId... taskId) {
        // Zero counters, false flags and null text fields form the starting state. The entity id
        // from the previous step links this row to its entity.
        DownloadUpdateEntity downloadUpdateEntity = new DownloadUpdateEntity(taskId[0].getId(), null,
                null, null, null, 0, 0, 0, false,
                false, false, null, null);

        long updateEntityUpdateId = downloadUpdateDao.insertDownloadUpdateEntity(downloadUpdateEntity);


        // The returned TaskId keeps the same DownloadTask but carries the update row id, which is
        // the id the listener receives.
        return new TaskId(taskId[0].getDownloadTask(), (int) updateEntityUpdateId);
    }

    @Override
    protected void onPostExecute(TaskId id) {
        super.onPostExecute(id);
        // enqueue starts the download asynchronously, and progress and completion are reported to
        // the DownloadListener.
        id.getDownloadTask().enqueue(new DownloadListener(downloadRepository, id.getId()));
    }

    @Override
    protected void onCancelled(TaskId id) {
        super.onCancelled(id);

        Log.e("InsertDownloEntitUpdate", "AsyncTask onCancelled(DownloadTask downloadTask)");
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        Log.e("InsertDownloEntitUpdate", "AsyncTask onCancelled(DownloadTask downloadTask)");
    }
}
