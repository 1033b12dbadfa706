/*
 * Collects image files from seven fixed folders under the external storage root and turns them
 * into file URIs. Each folder getter lists one folder, sorts it newest first by last-modified
 * time, and returns null when the folder is missing, unreadable or empty. getImageUriList calls
 * all seven getters. It returns null if every one of them is null. Otherwise it keeps the entries
 * whose extension is jpg, png, jpeg or gif, appending them folder by folder in a fixed order into
 * one list.
 */
package indian.browser.indianbrowser.files.images.repository;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.io.comparator.LastModifiedFileComparator;

public class ImgRepository {

    Context contexts;

    public ImgRepository(Context contexts){
        this.contexts = contexts;
    }

    /**
     * The append order is camera, download, WhatsApp, WhatsApp Business, Pictures/Screenshots,
     * DCIM/Screenshots and then Telegram, even though Telegram is fetched fifth.
     */
    public List<Uri> getImageUriList(){
        File[] cameraFiles = getCameraImageFileList();
        File[] downloadFiles = getDownloadImageFileList();
        File[] whatsAppFiles = getWhatsAppImageFileList();
        File[] whatsAppBusinessFiles = getWhatsAppBusinessImageFileList();
        File[] telegramFiles = getTelegramImageFileList();
        File[] screenshotsFiles = getScreenshotsImageFileList();
        File[] dcimScreenshotsFiles = getDcimScreenshotsFileList();

        // Null comes back only when all seven folders yield null. If some folder has entries but
        // none pass the extension filter, the result is an empty list instead.
        if(cameraFiles == null && downloadFiles == null && whatsAppFiles == null
                && whatsAppBusinessFiles == null && telegramFiles == null
                && screenshotsFiles == null && dcimScreenshotsFiles == null){
            return null;
        }

        List<Uri> uris = new ArrayList<>();

        if(cameraFiles != null){
            for (File file: cameraFiles) {
                Uri uri = Uri.fromFile(file);
                String uriString = uri.toString();
                String extension=uriString.substring(uriString.lastIndexOf(".")+1);

                // The comparison is case sensitive, so only lowercase extensions are kept. The
                // same filter is repeated for every folder below.
                if (extension.equals("jpg") || extension.equals("png") || extension.equals("jpeg") || extension.equals("gif")) {
                    uris.add(uri);
                }
            }
        }

        if(downloadFiles != null){
            for (File file: downloadFiles) {
                Uri uri = Uri.fromFile(file);
                String uriString = uri.toString();
                String extension=uriString.substring(uriString.lastIndexOf(".")+1);

                if (extension.equals("jpg") || extension.equals("png") || extension.equals("jpeg") || extension.equals("gif")) {
                    uris.add(uri);
                }
            }
        }

        if(whatsAppFiles != null){
            // Arrays.sort without a comparator reorders entries by File's natural pathname order,
            // replacing the newest-first order set by the getter. Camera, download and WhatsApp
            // Business entries keep newest first.
            Arrays.sort(whatsAppFiles);

            for (File file: whatsAppFiles) {
                Uri uri = Uri.fromFile(file);
                String uriString = uri.toString();
                String extension=uriString.substring(uriString.lastIndexOf(".")+1);

                if (extension.equals("jpg") || extension.equals("png") || extension.equals("jpeg") || extension.equals("gif")) {
                    uris.add(uri);
                }
            }


        }

        if(whatsAppBusinessFiles != null){
            for (File file: whatsAppBusinessFiles) {
                Uri uri = Uri.fromFile(file);
                String uriString = uri.toString();
                String extension=uriString.substring(uriString.lastIndexOf(".")+1);

                if (extension.equals("jpg") || extension.equals("png") || extension.equals("jpeg") || extension.equals("gif")) {
                    uris.add(uri);
                }
            }
        }

        if(screenshotsFiles != null){
            // Screenshot entries are also re-sorted by pathname before filtering.
            Arrays.sort(screenshotsFiles);


            for (File file: screenshotsFiles) {
                Uri uri = Uri.fromFile(file);
                String uriString = uri.toString();
                String extension=uriString.substring(uriString.lastIndexOf(".")+1);

                if (extension.equals("jpg") || extension.equals("png") || extension.equals("jpeg") || extension.equals("gif")) {
                    uris.add(uri);
                }

            }
        }

        if(dcimScreenshotsFiles != null){
            Arrays.sort(dcimScreenshotsFiles);


            for (File file: dcimScreenshotsFiles) {
                Uri uri = Uri.fromFile(file);
                String uriString = uri.toString();
                String extension=uriString.substring(uriString.lastIndexOf(".")+1);

                if (extension.equals("jpg") || extension.equals("png") || extension.equals("jpeg") || extension.equals("gif")) {
                    uris.add(uri);
                }

            }
        }

        if(telegramFiles != null){
            // Telegram entries are pathname-sorted too and end up last in the result.
            Arrays.sort(telegramFiles);


            for (File file: telegramFiles) {
                Uri uri = Uri.fromFile(file);
                String uriString = uri.toString();
                String extension=uriString.substring(uriString.lastIndexOf(".")+1);

                if (extension.equals("jpg") || extension.equals("png") || extension.equals("jpeg") || extension.equals("gif")) {
                    uris.add(uri);
                }
            }
        }

        return uris;
    }

    /**
     * listFiles returns null when the path is not a directory or cannot be read, and an empty
     * listing is also turned into null, so callers never receive an empty array. The other folder
     * getters follow the same steps with a different folder.
     */
    public File[] getCameraImageFileList(){
        String absolutePath = Environment.getExternalStorageDirectory().getAbsolutePath()
                + "/DCIM/Camera";

        File files = new File(absolutePath);
        File[] listFiles = files.listFiles();

        if (listFiles != null) {
            // LASTMODIFIED_REVERSE puts the most recently modified entries first. The listing
            // includes subdirectories as well as files, since listFiles applies no filter.
            Arrays.sort(listFiles, LastModifiedFileComparator.LASTMODIFIED_REVERSE);
            if(listFiles.length != 0){
                return listFiles;
            }
        }

        return null;
    }

    public File[] getDownloadImageFileList(){
        String absolutePath = Environment.getExternalStorageDirectory().getAbsolutePath()
                + "/Download";

        File files = new File(absolutePath);
        File[] listFiles = files.listFiles();

        if (listFiles != null) {
            Arrays.sort(listFiles, LastModifiedFileComparator.LASTMODIFIED_REVERSE);
            if(listFiles.length != 0){
                return listFiles;
            }
        }

        return null;
    }

    /**
     * Private, unlike the camera, download and business getters, so it is reached only through
     * getImageUriList.
     */
    private File[] getWhatsAppImageFileList(){
        String whatsAppImagesFolder = Environment.getExternalStorageDirectory().getAbsolutePath()
                + "/WhatsApp/Media/WhatsApp Images";

        File files = new File(whatsAppImagesFolder);
        File[] listFiles = files.listFiles();

        if (listFiles != null) {
            Arrays.sort(listFiles, LastModifiedFileComparator.LASTMODIFIED_REVERSE);
            if(listFiles.length != 0){
                return listFiles;
            }
        }

        return null;
    }

    /**
     * WhatsApp Business uses its own root folder with the same Media/WhatsApp Images layout.
     */
    public File[] getWhatsAppBusinessImageFileList(){
        String whatsAppImagesFolder = Environment.getExternalStorageDirectory().getAbsolutePath()
                + "/WhatsApp Business/Media/WhatsApp Images";

        File files = new File(whatsAppImagesFolder);
        File[] listFiles = files.listFiles();

        if (listFiles != null) {
            Arrays.sort(listFiles, LastModifiedFileComparator.LASTMODIFIED_REVERSE);

            if(listFiles.length != 0){
                return listFiles;
            }
        }

        return null;
    }

    private File[] getTelegramImageFileList(){
        String telegramImagesFolder = Environment.getExternalStorageDirectory().getAbsolutePath()
                + "/Telegram/Telegram Images";

        File files = new File(telegramImagesFolder);
        File[] listFiles = files.listFiles();
        if (listFiles != null) {
            Arrays.sort(listFiles, LastModifiedFileComparator.LASTMODIFIED_REVERSE);

            if(listFiles.length != 0){
                return listFiles;
            }
        }

        return null;
    }

    private File[] getScreenshotsImageFileList(){
        String screenshotsImagesFolder = Environment.getExternalStorageDirectory().getAbsolutePath()
                + "/Pictures/Screenshots";

        File files = new File(screenshotsImagesFolder);
        File[] listFiles = files.listFiles();
        if (listFiles != null) {
            Arrays.sort(listFiles, LastModifiedFileComparator.LASTMODIFIED_REVERSE);

            if(listFiles.length != 0){
                return listFiles;
            }
        }

        return null;
    }

    /**
     * Reads DCIM/Screenshots, a second screenshot location read in addition to
     * Pictures/Screenshots.
     */
    private File[] getDcimScreenshotsFileList(){
        String screenshotsImagesFolder = Environment.getExternalStorageDirectory().getAbsolutePath()
                + "/DCIM/Screenshots";

        File files = new File(screenshotsImagesFolder);
        File[] listFiles = files.listFiles();
        if (listFiles != null) {
            Arrays.sort(listFiles, LastModifiedFileComparator.LASTMODIFIED_REVERSE);

            if(listFiles.length != 0){
                return listFiles;
            }
        }

        return null;
    }

}
