/*
 * Collects archive files from four fixed folders under external storage and returns them as file
 * URIs. Each folder helper lists its directory and sorts it newest first. It returns null when the
 * folder is missing, unreadable or empty. getArchivesUriList keeps only names ending in rar, zip
 * or tar and appends them folder by folder: Download, then WhatsApp, WhatsApp Business and
 * Telegram. Order is newest first within a folder but not across folders.
 */
package indian.browser.indianbrowser.files.archives.repository;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.io.comparator.LastModifiedFileComparator;

public class ArchivesListRepository {
    Context contexts;
    public ArchivesListRepository(Context contexts){
        this.contexts = contexts;
    }
    public List<Uri> getArchivesUriList(){
        File[] whatsAppArchivesFileList = getWhatsAppArchivesFileList();
        File[] whatsAppBusinessArchivesFileList = getWhatsAppBusinessArchivesFileList();
        File[] telegramArchivesFileList =  getTelegramDocumentsFileList();
        File[] downloadArchivesFileList = getDownloadArchiveFileList();
        // Null only when all four folders yielded nothing; otherwise a list is returned, empty if
        // none of the entries are archives.
        if (downloadArchivesFileList == null && whatsAppArchivesFileList == null && whatsAppBusinessArchivesFileList == null && telegramArchivesFileList == null) {
            return null;
        }

        else {
            List<Uri> uriList = new ArrayList<>();
            if (downloadArchivesFileList != null) {
                // listFiles also returns subdirectories, which pass only if their own name ends in
                // one of the extensions.
                for (File file : downloadArchivesFileList) {
                    Uri fileUri = Uri.fromFile(file);
                    String url = fileUri.toString();
                    // The extension is the text after the last dot of the whole URI string,
                    // matched case-sensitively. Example: backup.tar.gz gives gz and is skipped,
                    // and with no dot the index is 0, so the whole URI fails the test.
                    String extension = url.substring(url.lastIndexOf(".") + 1);
                    if(extension.equals("rar") || extension.equals("zip") || extension.equals("tar")){
                        uriList.add(fileUri);
                    }
                }
            }
            if(whatsAppArchivesFileList != null) {
                for (File file : whatsAppArchivesFileList) {
                    Uri fileUri = Uri.fromFile(file);
                    String url = fileUri.toString();
                    String extension = url.substring(url.lastIndexOf(".") + 1);
                    if(extension.equals("rar") || extension.equals("zip") || extension.equals("tar")){
                        uriList.add(fileUri);
                    }
                }
            }
            if(whatsAppBusinessArchivesFileList != null) {
                for (File file : whatsAppBusinessArchivesFileList) {
                    Uri fileUri = Uri.fromFile(file);
                    String url = fileUri.toString();
                    String extension = url.substring(url.lastIndexOf(".") + 1);
                    if(extension.equals("rar") || extension.equals("zip") || extension.equals("tar")){
                        uriList.add(fileUri);
                    }
                }
            }
            if (telegramArchivesFileList != null) {
                for (File file : telegramArchivesFileList) {
                    Uri fileUri = Uri.fromFile(file);
                    String url = fileUri.toString();
                    String extension = url.substring(url.lastIndexOf(".") + 1);
                    if(extension.equals("rar") || extension.equals("zip") || extension.equals("tar")){
                        uriList.add(fileUri);
                    }
                }
            }
            return uriList;
        }
    }

    private File[] getWhatsAppBusinessArchivesFileList() {
        // listFiles gives null when this path does not exist, is not a directory or cannot be
        // read.
        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/WhatsApp Business/Media/WhatsApp Documents");
        File[] list;
        list = file.listFiles();
        if (list != null) {
            // LASTMODIFIED_REVERSE from Apache Commons IO sorts by modification time, newest
            // first.
            Arrays.sort(list,LastModifiedFileComparator.LASTMODIFIED_REVERSE);
            // An empty folder is turned into null, the same as a missing one, so the caller's
            // all-null test covers both cases.
            if (list.length != 0) {
                return list;
            }
        }
        return null;
    }

    private File[] getWhatsAppArchivesFileList() {
        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/WhatsApp/Media/WhatsApp Documents");
        File[] list;
        list = file.listFiles();
        if (list != null) {
            Arrays.sort(list,LastModifiedFileComparator.LASTMODIFIED_REVERSE);
            if (list.length != 0) {
                return list;
            }
        }
        return null;
    }

    private File[] getTelegramDocumentsFileList() {
        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Telegram/Telegram Documents");
        File[] list;
        list = file.listFiles();
        if (list != null) {
            Arrays.sort(list,LastModifiedFileComparator.LASTMODIFIED_REVERSE);
            if (list.length != 0) {
                return list;
            }
        }
        return null;
    }

    private File[] getDownloadArchiveFileList() {
        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Download");
        File[] list;
        list = file.listFiles();
        if (list != null) {
            Arrays.sort(list,LastModifiedFileComparator.LASTMODIFIED_REVERSE);
            if (list.length != 0) {
                return list;
            }
        }
        return null;
    }

}
