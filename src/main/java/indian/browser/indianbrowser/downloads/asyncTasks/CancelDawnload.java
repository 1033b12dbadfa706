/*
 * Removes a stored download on a background thread. It looks up the file name by id, deletes the
 * file from the download folder and its media-store entry, and removes the entity row. On the main
 * thread it then sends a "service broadcast" intent with the extra "pending_intent" set to
 * "remote". The context is held weakly so the running task does not keep it from being collected.
 */
package indian.browser.indianbrowser.downloads.asyncTasks;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import indian.browser.indianbrowser.downloads.dao.DownloadEntityDao;

import java.io.File;
import java.lang.ref.WeakReference;

/**
 * Removes the download whose id is the first parameter. getDownloadName supplies the file
 * name. The result is the outcome of file.delete(), or null when no such file exists on disk.
 */
public class CancelDawnload extends AsyncTask<Integer, Void, Boolean> {
    private DownloadEntityDao downloadEntityDao;
    private WeakReference<Context> contextWeakReference;

    public CancelDawnload(DownloadEntityDao downloadEntityDao, Context context) {
        this.downloadEntityDao = downloadEntityDao;
        this.contextWeakReference = new WeakReference<>(context);
    }

    @Override
    protected Boolean doInBackground(Integer... index) {
        // index[0] is the download id, so at least one argument must be passed to execute.
        String downloadFileName = downloadEntityDao.getDownloadName(index[0]);
        boolean isFileDeleted;
        // The path is the external storage root, a separator, the fixed download folder and the
        // stored name.
        File file = new File(Environment.getExternalStorageDirectory() + File.separator + "4GIndianBrowser/" + downloadFileName);

        Log.e("downloadFileName", downloadFileName);

        if (file.exists()){
            isFileDeleted = file.delete();
            // The media entry and entity row are removed only when the file delete succeeds; if it
            // fails, the row stays and false is returned.
            if (isFileDeleted) {
                boolean isFileRecordDeleted = delete(contextWeakReference.get(), file);
                this.downloadEntityDao.deleteDownloadEntityId(index[0]);
                Log.e("file.exists()) delete", String.valueOf(isFileRecordDeleted));
            } else {
                Log.e("file.exists())", String.valueOf(isFileDeleted));
            }

            return isFileDeleted;
        } else {
            // Nothing was written yet, so only the entity row is removed.
            this.downloadEntityDao.deleteDownloadEntityId(index[0]);
            return null;
        }

    }

    @Override
    protected void onPostExecute(Boolean aBoolean) {
        super.onPostExecute(aBoolean);
        if (aBoolean != null) {
            Log.e("file delete", String.valueOf(aBoolean));
        }

        // Sent whether or not a file was found, with the same action and extra that InsertDownload
        // sends after enqueuing.
        Intent intent = new Intent("service broadcast");
        intent.putExtra("pending_intent", "remote");
        contextWeakReference.get().sendBroadcast(intent);
    }

    /**
     * Deletes rows in the external files table whose DATA column equals the file's absolute path.
     * It returns true when the file no longer exists on disk afterwards. The second delete runs
     * only if the file is still present after the first.
     */
    public static boolean delete(Context context, final File file) {
        final String where = MediaStore.MediaColumns.DATA + "=?";
        final String[] selectionArgs = new String[]{file.getAbsolutePath()};
        final ContentResolver contentResolver = context.getContentResolver();
        final Uri filesUri = MediaStore.Files.getContentUri("external");

        /*
         * Delete the entry from the media database.
         */
        contentResolver.delete(filesUri, where, selectionArgs);

        if (file.exists()) {
            contentResolver.delete(filesUri, where, selectionArgs);
        }

        return !file.exists();
    }

}
