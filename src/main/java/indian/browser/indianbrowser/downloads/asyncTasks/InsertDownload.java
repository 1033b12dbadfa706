/*
 * For http urls this follows the same steps that GetDownloadEntityColoumn, InsertDownloadEntity
 * and InsertDownloadEntityUpdate spread over three tasks, all in one background pass. It checks
 * stored tasks for the same url, inserts the entity row and an empty update row, and enqueues the
 * okdownload task with a DownloadListeners callback. It then sends the same "service broadcast"
 * intent as CancelDawnload. For data urls whose type is image, it decodes the base64 payload and
 * saves it as a JPEG in the same folder. Result codes are listed in the class comment.
 */
package indian.browser.indianbrowser.downloads.asyncTasks;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Base64;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.liulishuo.okdownload.DownloadTask;

import indian.browser.indianbrowser.downloads.asyncTaskParams.DownloadProperties;
import indian.browser.indianbrowser.downloads.asyncTaskParams.DownloadTaskContent;
import indian.browser.indianbrowser.downloads.asyncTaskParams.TaskId;
import indian.browser.indianbrowser.downloads.backgroundService.DownloadListeners;
import indian.browser.indianbrowser.downloads.entity.DownloadEntity;
import indian.browser.indianbrowser.downloads.entity.DownloadUpdateEntity;
import indian.browser.indianbrowser.downloads.repository.DownloadRepository;
import indian.browser.indianbrowser.downloads.uriSerializer.UriDeserializer;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Random;

/**
 * Starts a download for the first parameter. Returns null when the url is already stored, 1 when
 * an http(s) download was enqueued, 2 when a data image was written, 3 when decoding or writing it
 * failed, and 4 for any other url, including non-image data urls.
 */
public class InsertDownload extends AsyncTask<DownloadTaskContent, Void, Integer> {
    private DownloadRepository downloadRepository;
    /**
     * The target name for http downloads only; saved data images get a random name instead.
     */
    private String fileName;
    /**
     * Held weakly so the task does not keep the context from being collected.
     */
    private WeakReference<Context> contextWeakReference;

    public InsertDownload(DownloadRepository downloadRepository, String fileName, Context context) {
        this.downloadRepository = downloadRepository;
        this.fileName = fileName;
        this.contextWeakReference = new WeakReference<>(context);
    }

    @Override
    protected Integer doInBackground(DownloadTaskContent... downloadTaskContents) {
        // Any url starting with "http", which includes "https", takes the download path.
        if (downloadTaskContents[0].getUrl().startsWith("http") || downloadTaskContents[0].getUrl().startsWith("https")) {
            // Same builder settings as in GetDownloadEntityColoumn, but the file name comes from
            // the constructor instead of being guessed.
            DownloadTask downloadTask = new DownloadTask.Builder(downloadTaskContents[0].getUrl(),
                    new File(Environment.getExternalStorageDirectory() + File.separator + "4GIndianBrowser"))
                    .setFilename(fileName)
                    .setMinIntervalMillisCallbackProcess(1000)
                    .setPriority(10)
                    .setReadBufferSize(8192)
                    .setFlushBufferSize(32768)
                    .setPassIfAlreadyCompleted(false)
                    .setConnectionCount(3)
                    .build();

            Log.e("file name download task", downloadTask.getFilename());

            // Stored tasks come back as JSON strings. Each one is parsed and its url compared by
            // exact equality, so a repeated url returns null before anything is written.
            String[] downloadEntityColoumn = downloadRepository.getDownloadEntityDao().getDownloadEntityColoumn();

            DownloadProperties downloadProperties;
            Log.e("filename ", fileName);

            if (downloadEntityColoumn.length == 0) {
                Log.e("first download", "first download");
                downloadProperties = new DownloadProperties(downloadTaskContents[0], downloadTask);
            } else {

                Gson gson = new GsonBuilder()
                        .registerTypeAdapter(Uri.class, new UriDeserializer())
                        .create();

                for (int i = 0; i < downloadEntityColoumn.length; i++) {
                    DownloadTask existeddownloadTask = gson.fromJson(downloadEntityColoumn[i],DownloadTask.class);
                    if (downloadTask.getUrl().equals(existeddownloadTask.getUrl())) {
                        Log.e("existed download", "existed download");

                        return null;
                    }
                }

                Log.e("not first download", "not existed");
                downloadProperties = new DownloadProperties(downloadTaskContents[0], downloadTask);

            }

            DownloadEntity downloadEntity = new DownloadEntity(downloadProperties.getDownloadTask().getFilename(),
                    downloadProperties.getDownloadTask(), downloadProperties.getDownloadTaskContent().getUrl(),
                    downloadProperties.getDownloadTaskContent().getUserAgent(), downloadProperties.getDownloadTaskContent().getContentDisposition(),
                    downloadProperties.getDownloadTaskContent().getMimetype(), downloadProperties.getDownloadTaskContent().getContentLength());

            // The entity row goes in first because its generated id keys the update row. The (int)
            // cast below keeps the low 32 bits of the long id.
            long entityId = downloadRepository.getDownloadEntityDao().insertDownloadEntity(downloadEntity);

            TaskId taskId = new TaskId(downloadEntity.getDownloadTask(), (int) entityId);

            // The new update row starts with zero counters, false flags and null text fields,
            // linked to the entity id.
            DownloadUpdateEntity downloadUpdateEntity = new DownloadUpdateEntity(taskId.getId(), null,
                    null, null, null, 0, 0, 0, false,
                    false, false, null, null);

            long updateEntityUpdateId = downloadRepository.getDownloadUpdateDao().insertDownloadUpdateEntity(downloadUpdateEntity);


            TaskId updateTaskId = new TaskId(taskId.getDownloadTask(), (int) updateEntityUpdateId);

            // The listener receives the entity id, not the update row id held in updateTaskId.
            updateTaskId.getDownloadTask().enqueue(new DownloadListeners(taskId.getId(), downloadRepository));

            // Sent only after a task has been enqueued; the duplicate and data-url paths send no
            // broadcast.
            Intent intent = new Intent("service broadcast");
            intent.putExtra("pending_intent", "remote");
            contextWeakReference.get().sendBroadcast(intent);


            return 1;
        } else if (downloadTaskContents[0].getUrl().startsWith("data:")) {
            // e.g. data:image/png;base64,
            if (downloadTaskContents[0].getUrl().split("/")[0].split(":")[1].equals("image")) {
                // Reached only when the text between "data:" and the first slash is "image". For
                // example, "data:image/png;base64,..." gives "image", while "data:text/plain,hi"
                // gives "text" and falls through to result 4.
                String data = downloadTaskContents[0].getUrl();
                // The base64 payload is the text after the first comma, up to any second comma.
                String imgString = data.split(",")[1];
                byte[] imgByte;

                try {
                    imgByte = Base64.decode(imgString, Base64.DEFAULT);
                } catch (IllegalArgumentException e) {
                    // The payload is not base64.
                    return 3;
                }
                // Decodes the whole byte array from offset 0.
                Bitmap bitmap = BitmapFactory.decodeByteArray(imgByte, 0, imgByte.length);
                // A format the decoder cannot read, e.g. a vector image.
                if (bitmap == null) return 3;

                try {
                    // Named with a random int that may be negative, e.g. "-12345.jpg", as the bitmap
                    // is written as JPEG below. If that name already exists, createNewFile returns
                    // false and the result is 3.
                    File file = new File(new File(Environment.getExternalStorageDirectory() + File.separator + "4GIndianBrowser"), String.valueOf(new Random().nextInt()) + ".jpg");
                    if (file.createNewFile()) {
                        FileOutputStream fileOutputStream = new FileOutputStream(file);
                        // 100 is the top of the 0 to 100 quality range. The image is re-encoded as
                        // JPEG whatever its source format, so a PNG payload is also saved as .jpg.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                        fileOutputStream.flush();
                        fileOutputStream.close();
                        return 2;
                    } else {
                        Log.e("New File", "New File to Write Bitmap not Created");
                    }
                } catch (FileNotFoundException e) {
                    Log.e("FileNotFoundException", e.getMessage());
                    e.printStackTrace();
                } catch (IOException e) {
                    Log.e("IOException", e.getMessage());
                    e.printStackTrace();
                }
                // Reached when createNewFile returns false or when creating or writing the file
                // throws.
                return 3;
            }

        }

        // Also reached by data urls whose type is not image, because that branch has no return of
        // its own.
        Log.e("Url Problem", "Unknoewn Url");
        return 4;

    }

    @Override
    protected void onPostExecute(Integer integer) {
        super.onPostExecute(integer);

    }
}
