/*
 * Inserts the given DownloadEntity on a background thread and pairs its DownloadTask with the new
 * row id in a TaskId. onPostExecute then starts InsertDownloadEntityUpdate on the thread-pool
 * executor. So the update row is written only after the entity row exists and its id is known.
 */
package indian.browser.indianbrowser.downloads.asyncTasks;

import android.os.AsyncTask;
import android.util.Log;

import indian.browser.indianbrowser.downloads.asyncTaskParams.TaskId;
import indian.browser.indianbrowser.downloads.dao.DownloadEntityDao;
import indian.browser.indianbrowser.downloads.dao.DownloadUpdateDao;
import indian.browser.indianbrowser.downloads.entity.DownloadEntity;
import indian.browser.indianbrowser.downloads.repository.DownloadRepository;

public class InsertDownloadEntity extends AsyncTask<DownloadEntity, Void, TaskId> {
    private DownloadUpdateDao downloadUpdateDao;
    private DownloadEntityDao downloadEntityDao;
    private DownloadRepository downloadRepository;


    public InsertDownloadEntity(DownloadUpdateDao downloadUpdateDao, DownloadEntityDao downloadEntityDao,
                                DownloadRepository downloadRepository) {
        this.downloadUpdateDao = downloadUpdateDao;
        this.downloadEntityDao = downloadEntityDao;
        this.downloadRepository = downloadRepository;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected TaskId doInBackground(DownloadEntity... downloadEntities) {
        // downloadEntities[0] is the entity to store; at least one must be passed.
        long entityId = downloadEntityDao.insertDownloadEntity(downloadEntities[0]);

        // The long row id is cast to int, keeping its low 32 bits.
        return new TaskId(downloadEntities[0].getDownloadTask(), (int) entityId);
    }

    @Override
    protected void onPostExecute(TaskId id) {
        super.onPostExecute(id);

        // THREAD_POOL_EXECUTOR lets this step run alongside other AsyncTasks instead of queuing
        // behind them on the default serial executor.
        new InsertDownloadEntityUpdate(downloadUpdateDao, downloadRepository).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,id);
    }

    @Override
    protected void onCancelled(TaskId id) {
        super.onCancelled(id);
        Log.e("InsertDownloadEntity", "AsyncTask onCancelled(DownloadTask downloadTask)");
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        Log.e("InsertDownloadEntity", "AsyncTask onCancelled()");
    }
}
