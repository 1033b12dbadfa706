/*
 * Prepares a download for the url in the given DownloadTaskContent unless a stored task already
 * has the same url. On a background thread it guesses a file name, builds an okdownload
 * DownloadTask aimed at the download folder, and compares its url with each stored task, which the
 * dao returns as JSON strings. When none match, onPostExecute wraps the task and request data in a
 * DownloadEntity and starts InsertDownloadEntity. That task then inserts the row and starts the
 * update-row and enqueue step.
 */
package indian.browser.indianbrowser.downloads.asyncTasks;

import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.webkit.URLUtil;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.liulishuo.okdownload.DownloadTask;

import indian.browser.indianbrowser.downloads.asyncTaskParams.DownloadProperties;
import indian.browser.indianbrowser.downloads.asyncTaskParams.DownloadTaskContent;
import indian.browser.indianbrowser.downloads.dao.DownloadEntityDao;
import indian.browser.indianbrowser.downloads.dao.DownloadUpdateDao;
import indian.browser.indianbrowser.downloads.entity.DownloadEntity;
import indian.browser.indianbrowser.downloads.repository.DownloadRepository;
import indian.browser.indianbrowser.downloads.uriSerializer.UriDeserializer;

import java.io.File;

public class GetDownloadEntityColoumn extends AsyncTask<DownloadTaskContent, Void, DownloadProperties> {
    private DownloadEntityDao downloadEntityDao;
    private DownloadUpdateDao downloadUpdateDao;
    private DownloadRepository downloadRepository;


    public GetDownloadEntityColoumn(DownloadEntityDao downloadEntityDao, DownloadUpdateDao downloadUpdateDao,
                                    DownloadRepository downloadRepository) {
        this.downloadEntityDao = downloadEntityDao;
        this.downloadUpdateDao = downloadUpdateDao;
        this.downloadRepository = downloadRepository;
    }


    @Override
    protected DownloadProperties doInBackground(DownloadTaskContent... downloadTaskContents) {
        String filename = URLUtil.guessFileName(downloadTaskContents[0].getUrl(), downloadTaskContents[0].getContentDisposition(),
                downloadTaskContents[0].getMimetype());
        // Progress callbacks come at most once a second, with priority 10, an 8 KiB read buffer, a
        // 32 KiB flush buffer and up to 3 connections. setPassIfAlreadyCompleted(false) makes a
        // file that is already complete download again rather than be skipped.
        DownloadTask downloadTask = new DownloadTask.Builder(downloadTaskContents[0].getUrl(),
                new File(Environment.getExternalStorageDirectory() + File.separator + "4GIndianBrowser"))
                .setFilename(filename)
                .setMinIntervalMillisCallbackProcess(1000)
                .setPriority(10)
                .setReadBufferSize(8192)
                .setFlushBufferSize(32768)
                .setPassIfAlreadyCompleted(false)
                .setConnectionCount(3)
                .build();

        DownloadProperties downloadProperties = new DownloadProperties(downloadTaskContents[0], downloadTask);

        String[] downloadEntityColoumn = downloadEntityDao.getDownloadEntityColoumn();

        // With no stored rows there is nothing to compare, so the task is accepted at once.
        if (downloadEntityColoumn.length == 0) {
            return new DownloadProperties(downloadTaskContents[0], downloadTask);
        } else {

            // The UriDeserializer adapter lets Gson rebuild Uri values inside the stored
            // DownloadTask JSON. One Gson instance serves the whole loop.
            Gson gson = new GsonBuilder()
                    .registerTypeAdapter(Uri.class, new UriDeserializer())
                    .create();

            // Skip the download if a stored task already has the same url
            for (int i = 0; i < downloadEntityColoumn.length; i++) {
                DownloadTask existeddownloadTask = gson.fromJson(downloadEntityColoumn[i],DownloadTask.class);
                if (downloadTask.getUrl().equals(existeddownloadTask.getUrl())) {
                    // null makes onPostExecute do nothing, so a repeated url creates no rows.
                    return null;
                }
            }

            return new DownloadProperties(downloadTaskContents[0], downloadTask);
        }
    }

    @Override
    protected void onPostExecute(DownloadProperties downloadProperties) {
        super.onPostExecute(downloadProperties);
        // A null result means a duplicate url was found and nothing is inserted.
        if (downloadProperties != null) {
            DownloadEntity downloadEntity = new DownloadEntity(downloadProperties.getDownloadTask().getFilename(),
                    downloadProperties.getDownloadTask(), downloadProperties.getDownloadTaskContent().getUrl(),
                    downloadProperties.getDownloadTaskContent().getUserAgent(), downloadProperties.getDownloadTaskContent().getContentDisposition(),
                    downloadProperties.getDownloadTaskContent().getMimetype(), downloadProperties.getDownloadTaskContent().getContentLength());

            // execute() runs InsertDownloadEntity on AsyncTask's default serial executor.
            new InsertDownloadEntity(downloadUpdateDao, downloadEntityDao,downloadRepository).execute(downloadEntity);
        }




    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        Log.e("GetDownloadEntitColou", "AsyncTask onCancelled()");
    }
}
