/*
 * Deletes the file of a download, found by id through getDownloadName, from the download folder on
 * a background thread. Database rows are left alone, and the outcome is logged on the main thread.
 */
package indian.browser.indianbrowser.downloads.asyncTasks;

import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import indian.browser.indianbrowser.downloads.dao.DownloadEntityDao;

import java.io.File;

/**
 * Deletes the on-disk file for the download id given as the first parameter. getDownloadName
 * supplies the name. Returns the delete outcome, or false when the file does not exist.
 */
public class DeleteIncompleteFile extends AsyncTask<Integer, Void, Boolean> {
    private DownloadEntityDao downloadEntityDao;

    public DeleteIncompleteFile(DownloadEntityDao downloadEntityDao) {
        this.downloadEntityDao = downloadEntityDao;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected Boolean doInBackground(Integer... index) {
        // index[0] is the download id; at least one argument must be passed.
        String downloadFileName = downloadEntityDao.getDownloadName(index[0]);
        boolean isFileDeleted;
        // Same path rule as CancelDawnload: the external storage root, the fixed download folder
        // and the stored name.
        File file = new File(Environment.getExternalStorageDirectory() + File.separator + "4GIndianBrowser/" + downloadFileName);

        Log.e("downloadFileName", downloadFileName);

        // false comes back both when the delete fails and when no file exists, so the result alone
        // does not tell the two apart.
        if (file.exists()){
            isFileDeleted = file.delete();
            Log.e("file.delete()  ", String.valueOf(isFileDeleted));
            return isFileDeleted;
        } else if (!file.exists()) {
            Log.e("file.delete()  ", "file not exist");
            return false;
        } else {
            return null;
        }

    }

    @Override
    protected void onPostExecute(Boolean aBoolean) {
        super.onPostExecute(aBoolean);
        if (aBoolean != null) {
            Log.e("DeleteIncompleteFile", "File delete result---" + aBoolean);
        } else {
            Log.e("DeleteIncompleteFile", "File may not exist");
        }
    }
}
