/*
 * Scans the two .Statuses directories under external storage and builds file URI lists for image
 * statuses (jpg, png, jpeg, gif) and video statuses (mp4, 3gp). Images and videos come from the
 * same two directory listings, so file extension alone separates them. Each listing is sorted
 * newest first and returns null when the directory is missing or empty. The combined lists put the
 * first directory's entries before the second's.
 */
package indian.browser.indianbrowser.files.status.repository;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.io.comparator.LastModifiedFileComparator;

public class MainRepository {
    /**
     * The stored context is kept but no method here reads it.
     */
    Context contexts;
    public MainRepository(Context contexts){
        this.contexts=contexts;
    }


    /**
     * Returns null only if both listings are null. If files exist but none match an image
     * extension, it returns an empty list, not null.
     */
    public List<Uri> getImageStatusUriList() {
        File[] files = getImageStatusFileList();
        File[] businessFiles = getBusinessImageStatusFileList();
        if (files == null && businessFiles == null) {
            return null;
        }
        List<Uri> imageUri = new ArrayList<>();
        if (files != null) {
            for (File f : files) {
                Uri uri = Uri.fromFile(f);
                String checkUriForFormat = uri.toString();
                // The extension is taken after the last dot of the URI string. For example,
                // ".../x.png" gives "png", while ".nomedia" gives "nomedia", which is dropped.
                String extension = checkUriForFormat.substring(checkUriForFormat.lastIndexOf(".") + 1);
                if (extension.equals("jpg") || extension.equals("png") || extension.equals("jpeg") || extension.equals("gif")) {
                    imageUri.add(uri);
                }
            }
        }
        // Second-directory images are appended after all first-directory images, so the list is
        // newest first only within each directory.
        if (businessFiles != null) {
            for (File f : businessFiles) {
                Uri uri = Uri.fromFile(f);
                String checkUriForFormat = uri.toString();
                String extension = checkUriForFormat.substring(checkUriForFormat.lastIndexOf(".") + 1);
                if (extension.equals("jpg") || extension.equals("png") || extension.equals("jpeg") || extension.equals("gif")) {
                    imageUri.add(uri);
                }
            }
        }
        return imageUri;
    }

    /**
     * Missing and empty directories both return null; a non-empty directory returns all entries,
     * including subdirectories and non-image files, for the caller to filter.
     */
    public File[] getBusinessImageStatusFileList() {

        String targetPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/WhatsApp Business/Media/.Statuses";
        File targetDirector = new File(targetPath);
        File[] files = targetDirector.listFiles();
        if (files != null) {
            // Newest files come first, and this ordering carries into the URI list.
            Arrays.sort(files, LastModifiedFileComparator.LASTMODIFIED_REVERSE);
            if (files.length != 0) {

                return files;
            }
        }
        return null;
    }

    public File[] getImageStatusFileList() {
        String targetPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/WhatsApp/Media/.Statuses";
        File targetDirector = new File(targetPath);
        File[] files = targetDirector.listFiles();
        if (files != null) {
            Arrays.sort(files, LastModifiedFileComparator.LASTMODIFIED_REVERSE);
            if (files.length != 0) {
                return files;
            }
        }

        return null;
    }

    /**
     * Follows the same rules as the image list: null only when both directories yield nothing, an
     * empty list when nothing matches, and first-directory entries before second-directory
     * entries.
     */
    public List<Uri> getVideoStatusUriList(){
        File[] files=getWhatsAppVideoStatusFileList();
        File[] businessFiles=getWhatsAppBusinessVideoStatusFileList();

        if(files==null&&businessFiles==null){
            return null;
        }
        List<Uri>videoUri=new ArrayList<>();
        if (files != null) {
            for(File f:files){
                Uri uri= Uri.fromFile(f);

                String checkUriForFormat=uri.toString();
                // For ".../v.mp4" this yields "mp4". For ".../v.MP4" it yields "MP4", which fails
                // the case-sensitive check.
                String extension=checkUriForFormat.substring(checkUriForFormat.lastIndexOf(".")+1);
                // Only lowercase mp4 and 3gp names pass; every other file in the shared directory
                // is skipped.
                if(extension.equals("mp4")||extension.equals("3gp")){
                    videoUri.add(uri);
                }
            }
        }
        if (businessFiles != null) {
            for(File f:businessFiles){
                Uri uri= Uri.fromFile(f);
                String checkUriForFormat=uri.toString();
                String extension=checkUriForFormat.substring(checkUriForFormat.lastIndexOf(".")+1);
                if(extension.equals("mp4")||extension.equals("3gp")){
                    videoUri.add(uri);
                }
            }
        }
        return videoUri;
    }


    /**
     * Lists the same directory as getImageStatusFileList, so the two listings hold identical files
     * and differ only in the filter the caller applies.
     */
    public File[] getWhatsAppVideoStatusFileList(){

        String targetPath= Environment.getExternalStorageDirectory().getAbsolutePath()+"/WhatsApp/Media/.Statuses";
        File targetDirector=new File(targetPath);
        File[] files=targetDirector.listFiles();
        if(files!=null){
            Arrays.sort(files, LastModifiedFileComparator.LASTMODIFIED_REVERSE);
            if(files.length!=0) {
                return files;
            }
        }
        return null;
    }

    /**
     * Lists the same directory as getBusinessImageStatusFileList, sorted newest first, and returns
     * null when it is missing or empty.
     */
    public File[] getWhatsAppBusinessVideoStatusFileList(){
        String targetPath= Environment.getExternalStorageDirectory().getAbsolutePath()+"/WhatsApp Business/Media/.Statuses";
        File targetDirector=new File(targetPath);
        File[] files=targetDirector.listFiles();
        if(files!=null){
            Arrays.sort(files, LastModifiedFileComparator.LASTMODIFIED_REVERSE);
            if(files.length!=0) {
                return files;
            }
        }

        return null;
    }


}
