/*
 * Lists the files in the app's download folder on external storage, newest first, and sorts them
 * into image, video, audio and document Uri lists by file extension. Each category pairs a Uri
 * method with a File[] helper, and every helper reads and sorts the same folder again, so each
 * call shows the folder's current contents. A missing, unreadable or empty folder makes both the
 * helper and the Uri method return null. A folder with no matching files gives an empty list
 * instead.
 */
package indian.browser.indianbrowser.files.downloads.repository;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.io.comparator.LastModifiedFileComparator;

public class AppDownloadRepository {
    Context context;

    public AppDownloadRepository(Context context) {
        this.context = context;
    }

    /**
     * The Uris keep the array's order, so images come newest first.
     */
    public List<Uri> getDownloadImageUriList() {
        File[] imagefiles = getDownloadImageFileList();
        if (imagefiles != null) {
            List<Uri> imagelist = new ArrayList<>();
            for (File file : imagefiles) {
                Uri uri = Uri.fromFile(file);
                String file_url = uri.toString();
                String file_extension = file_url.substring(file_url.lastIndexOf(".") + 1);
                if (file_extension.equals("jpg") || file_extension.equals("png") ||
                        file_extension.equals("jpeg") || file_extension.equals("gif"))
                {
                    imagelist.add(uri);
                }
            }
            return imagelist;
        } else {
            // This returns null, not an empty list, when the folder is missing or empty, so
            // callers must check for both.
            return null;
        }
    }

    public File[] getDownloadImageFileList() {
        File targetDirector = new File(Environment.getExternalStorageDirectory().getAbsolutePath() +
                File.separator + "4GIndianBrowser");
        // listFiles returns null when the path is not a readable directory, and the check below
        // handles that case.
        File[] files = targetDirector.listFiles();

        if (files != null) {
            // The array is sorted in place by last-modified time, newest first, before the empty
            // check turns an empty array into null.
            Arrays.sort(files, LastModifiedFileComparator.LASTMODIFIED_REVERSE);
            if (files.length != 0) {
                return files;
            }
        }
        return null;
    }

    public List<Uri> getDownloadVideoUriList() {
        File[] videofiles = getDownloadVideoFileList();
        if (videofiles != null) {
            List<Uri> videolist = new ArrayList<>();
            for (File file : videofiles) {
                Uri uri = Uri.fromFile(file);

                String file_url = uri.toString();
                String file_extension = file_url.substring(file_url.lastIndexOf(".") + 1);
                // Only lowercase mp4 and 3gp count as video.
                if (file_extension.equals("mp4") || file_extension.equals("3gp"))
                    videolist.add(uri);
            }
            return videolist;
        } else {
            return null;
        }
    }

    public File[] getDownloadVideoFileList() {
        File targetDirector = new File(Environment.getExternalStorageDirectory().getAbsolutePath() +
                File.separator + "4GIndianBrowser");
        File[] files = targetDirector.listFiles();

        if (files != null) {
            Arrays.sort(files, LastModifiedFileComparator.LASTMODIFIED_REVERSE);
            if (files.length != 0) {
                return files;
            }
        }
        return null;
    }

    public List<Uri> getDownloadMusicUriList() {
        File[] audiofiles = getDownloadMusicFileList();
        if (audiofiles != null) {
            List<Uri> audiolist = new ArrayList<>();
            for (File file : audiofiles) {
                Uri uri = Uri.fromFile(file);

                String file_url = uri.toString();
                String file_extension = file_url.substring(file_url.lastIndexOf(".") + 1);
                // Here "3gpp" and "ts" count as audio, while "3gp" falls under video, so the video
                // and audio lists never share a file.
                if (file_extension.equals("mp3") || file_extension.equals("3gpp")
                        || file_extension.equals("ts"))
                    audiolist.add(uri);
            }
            return audiolist;
        } else {
            return null;
        }
    }

    /**
     * This helper is private and is reached only through getDownloadMusicUriList, unlike the
     * public image and video helpers.
     */
    private File[] getDownloadMusicFileList() {
        File targetDirector = new File(Environment.getExternalStorageDirectory().getAbsolutePath() +
                File.separator + "4GIndianBrowser");
        File[] files = targetDirector.listFiles();

        if (files != null) {
            Arrays.sort(files, LastModifiedFileComparator.LASTMODIFIED_REVERSE);
            if (files.length != 0) {
                return files;
            }
        }
        return null;
    }

    public List<Uri> getDownloadDocumentsUriList() {
        File[] docfiles = getDownloadDocumentsFileList();
        if (docfiles != null) {
            List<Uri> doclist = new ArrayList<>();
            for (File file : docfiles) {
                Uri uri = Uri.fromFile(file);

                String file_url = uri.toString();
                String file_extension = file_url.substring(file_url.lastIndexOf(".") + 1);
                // Documents accept both "pdf" and "PDF", but only lowercase xlsx, docx and txt, so
                // a file named "report.Pdf" appears in no list.
                if (file_extension.equals("pdf") || file_extension.equals("PDF") ||
                        file_extension.equals("xlsx") || file_extension.equals("docx") ||
                        file_extension.equals("txt"))
                    doclist.add(uri);
            }
            return doclist;
        } else {
            return null;
        }
    }

    private File[] getDownloadDocumentsFileList() {
        File targetDirector = new File(Environment.getExternalStorageDirectory().getAbsolutePath() +
                File.separator + "4GIndianBrowser");
        File[] files = targetDirector.listFiles();

        if (files != null) {
            Arrays.sort(files, LastModifiedFileComparator.LASTMODIFIED_REVERSE);
            // The outcome matches the other helpers: an empty folder gives null.
            if(files.length !=0)
                return files;
            else
                return null;
        }
        return null;
    }
}
