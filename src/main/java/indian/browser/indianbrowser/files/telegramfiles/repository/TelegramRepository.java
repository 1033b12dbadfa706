/*
 * Reads the three Telegram download folders on external storage and turns their contents into file
 * URIs filtered by extension. Each URI-list method calls the matching file-list method, which
 * returns null when the folder can't be listed or is empty. It then keeps only the files whose
 * text after the last dot matches its extensions. Only the image list is sorted, newest first;
 * videos and documents keep the order that listFiles gives.
 */
package indian.browser.indianbrowser.files.telegramfiles.repository;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.io.comparator.LastModifiedFileComparator;

public class TelegramRepository {

    Context contexts;

    public TelegramRepository(Context context) {
        this.contexts = context;
    }

    //giving a list of uri
    public List<Uri> getTelegramImageUriList() {
        File[] allFiles = getTelegramImageFileList();
        // Returns null for a missing or empty folder, but an empty list when files exist and none
        // of them match. Callers must handle both cases.
        if (allFiles != null && allFiles.length != 0) {
            List<Uri> uriList = new ArrayList<>();
            for (File file : allFiles) {
                Uri uri = Uri.fromFile(file);
                String name = uri.toString();
                    // The extension is the text after the last dot, compared case-sensitively, so
                    // "cat.JPG" gives "JPG" and is skipped. With no dot, lastIndexOf returns -1
                    // and substring(0) returns the whole "file:" URI string, which matches none of
                    // the extensions.
                    String fileFormat = name.substring(name.lastIndexOf(".") + 1);
                    if (fileFormat.equals("jpg") || fileFormat.equals("png") || fileFormat.equals("jpeg") || fileFormat.equals("gif")) {
                        uriList.add(uri);
                    }
            }
            return uriList;
        } else {
            return null;
        }
    }

    //returning a list of file
    public File[] getTelegramImageFileList() {
        File[] allFiles = new File(Environment.getExternalStorageDirectory()
                .getAbsolutePath() + "/Telegram/Telegram Images").listFiles();
        if (allFiles != null) {
            // LASTMODIFIED_REVERSE puts the newest file first, and the URI list follows the same
            // order.
            Arrays.sort(allFiles, LastModifiedFileComparator.LASTMODIFIED_REVERSE);
            if (allFiles.length != 0)
                return allFiles;
        } else {
            return null;
        }
        // Reached only when the folder exists but is empty.
        return null;
    }

    public List<Uri> getTelegramVideoUriList() {
        File[] allFiles = getTelegramVideoFileList();
        if (allFiles != null) {
            List<Uri> uriList = new ArrayList<>();
            for (File file : allFiles) {
                Uri uri = Uri.fromFile(file);
                String name = uri.toString();
                String fileFormat = name.substring(name.lastIndexOf(".") + 1);
                // Only lower-case mp4 and 3gp extensions are kept.
                if (fileFormat.equals("mp4") || fileFormat.equals("3gp"))
                    uriList.add(uri);
            }
            return uriList;
        } else {
            return null;
        }
    }


    public File[] getTelegramVideoFileList() {
        File[] allFiles = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Telegram/Telegram Video")
                .listFiles();
        if (allFiles != null && allFiles.length != 0) {
            return allFiles;
        } else {
            return null;
        }
    }

    //giving a list of uri
    public List<Uri> getTelegramDocumentsUriList() {
        File[] allFiles = getTelegramDocumentsFileList();
        if (allFiles != null) {
            List<Uri> uriList = new ArrayList<>();
            for (File file : allFiles) {
                Uri uri = Uri.fromFile(file);
                String name = uri.toString();
                String fileFormat = name.substring(name.lastIndexOf(".") + 1);
                // pdf is matched in both lower and upper case, while xlsx and docx must be lower
                // case.
                if (fileFormat.equals("pdf") || fileFormat.equals("PDF") || fileFormat.equals("xlsx") || fileFormat.equals("docx")) {
                    uriList.add(uri);
                }
            }
            return uriList;
        } else {
            return null;
        }
    }


    //returning a list of file
    public File[] getTelegramDocumentsFileList() {
        File[] allFiles = new File(Environment.getExternalStorageDirectory()
                .getAbsolutePath() + "/Telegram/Telegram Documents").listFiles();
        if (allFiles != null && allFiles.length != 0) {
            return allFiles;
        } else {
            return null;
        }
    }

}
