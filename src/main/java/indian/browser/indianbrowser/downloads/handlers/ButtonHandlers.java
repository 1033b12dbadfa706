/*
 * Turns download-list button actions into calls on a DownloadRepository. Cancel, remove and name
 * lookup go straight to the repository, while pause, resume and retry fetch the entity for an id
 * and act on its download task. Resume and retry both enqueue that task again with a new
 * DownloadListeners bound to the same id and repository. Opening a download builds a path under
 * external storage from the stored name and picks an in-app viewer by file extension, falling back
 * to a system chooser.
 */
package indian.browser.indianbrowser.downloads.handlers;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import indian.browser.indianbrowser.R;
import indian.browser.indianbrowser.downloads.backgroundService.DownloadListeners;
import indian.browser.indianbrowser.downloads.repository.DownloadRepository;
import indian.browser.indianbrowser.files.documents.activity.OpenTxtFileActivity;
import indian.browser.indianbrowser.files.documents.activity.PdfViewActivity;
import indian.browser.indianbrowser.files.storage.activity.PlayVideoActivity;
import indian.browser.indianbrowser.files.telegramfiles.activity.ImageViewActivity;

import java.io.File;

public class ButtonHandlers {




    public void cancelDownload(DownloadRepository downloadRepository, int id) {

        Log.e("cancel download",String.valueOf(id));
        downloadRepository.cancelDownload(id);

    }
    public void resumeDownload(DownloadRepository downloadRepository, int id) {

        Log.e("resume download",String.valueOf(id));
        // If getDownloadEntity or getDownloadTask yields null, this line throws
        // NullPointerException; each resume attaches a fresh listener.
        downloadRepository.getDownloadEntity(id).getDownloadTask().enqueue(new DownloadListeners(id, downloadRepository));

    }
    public void pauseDownload(DownloadRepository downloadRepository, int id) {

        // Pausing cancels the entity's task; resumeDownload later enqueues that same task object
        // again.
        downloadRepository.getDownloadEntity(id).getDownloadTask().cancel();
    }
    public void removeDownload(DownloadRepository downloadRepository, int id) {
        downloadRepository.deleteDownloadEntityId(id);

    }
    public void openDownloadFolder(View v, DownloadRepository downloadRepository, int id){

        String name = downloadRepository.opnDownloadedFile(id);
        // The file is looked for at external storage root plus /4GIndianBrowser/ plus the name; a
        // null name gives a path ending in "null".
        String path_to_open  = Environment.getExternalStorageDirectory().toString() + "/4GIndianBrowser/" + name;
        File file = new File(path_to_open);
        Uri fileUri = Uri.fromFile(file);
        // The extension comes from the URI string, for example a path ending in song.mp3 gives
        // mp3; the MIME type is then looked up from it and is null when unknown.
        String extension = MimeTypeMap.getFileExtensionFromUrl(fileUri.toString());
        String mim_type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        // Only an existing regular file is opened; a directory or a missing path shows the toast
        // at the end instead.
        if(file.isFile()){

            // Matching is case-sensitive: only pdf has an upper-case case, so for example an
            // extension of JPG falls to the default branch.
            switch (extension){
                case "mp3":
                case  "mp4":
                case "3gp":
                case "3gpp":
                case "m4a":
                case "ts":
                // Audio and video extensions, mp3 and m4a included, all open in the same player
                // activity, which receives the absolute path.
                case "webm": {
                    Intent intent_video = new Intent(v.getContext(), PlayVideoActivity.class);
                    intent_video.putExtra("video_url", path_to_open);
                    v.getContext().startActivity(intent_video);
                    return;
                }

                case "jpg":
                case "jpeg":
                case "png":
                case "gif":
                case "webp": {
                    Intent intent_image = new Intent(v.getContext(), ImageViewActivity.class);
                    intent_image.putExtra("file_path", path_to_open);
                    v.getContext().startActivity(intent_image);
                    return;
                }

                case "txt": {
                    Intent intent_txt = new Intent(v.getContext(), OpenTxtFileActivity.class);
                    intent_txt.putExtra("file_path", path_to_open);
                    v.getContext().startActivity(intent_txt);
                    return;
                }
                case "pdf":
                case "PDF": {
                    Intent intent_pdf = new Intent(v.getContext(), PdfViewActivity.class);
                    intent_pdf.putExtra("file_path", path_to_open);
                    v.getContext().startActivity(intent_pdf);
                    return;
                }

                // Any other extension is handed to an external app through ACTION_VIEW, with read
                // access to the file granted.
                default:{
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        Uri data = FileProvider.getUriForFile(v.getContext(), "indian.browser.indianbrowser.fileprovider", new File(path_to_open));
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.setDataAndType(data, mim_type);
                    } else {
                        intent.setDataAndType(Uri.fromFile(file), mim_type);
                    }

                    // resolveActivity confirms that some app can handle the intent before the
                    // chooser is shown; with no match a toast appears rather than risking
                    // ActivityNotFoundException.
                    if (intent.resolveActivity(v.getContext().getPackageManager()) != null)
                        v.getContext().startActivity(Intent.createChooser(intent, "Open with:"));
                    else Toast.makeText(v.getContext(), R.string.you_donnot_have_app, Toast.LENGTH_SHORT).show();

                }

            }

        }
        else Toast.makeText(v.getContext(), "This file is not exist in your directory", Toast.LENGTH_SHORT).show();


    }
    /**
     * Same steps as resumeDownload: re-enqueues the entity's stored task with a new listener for
     * this id.
     */
    public void retryDownload(DownloadRepository downloadRepository,
                              int id){
        downloadRepository.getDownloadEntity(id).getDownloadTask().enqueue(new DownloadListeners(id, downloadRepository));

    }
}
