/*
 * Lists image status files from two .Statuses directories under external storage and turns them
 * into file URIs, keeping only jpg, png, jpeg and gif names. Each directory is listed separately
 * and sorted newest first. The two static copy helpers copy a file, or a directory tree, into a
 * destination folder.
 */
package indian.browser.indianbrowser.files.status.repository;

import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.io.comparator.LastModifiedFileComparator;

public class ImageRepository {

    /**
     * Returns null only when both directories are missing or empty. Otherwise it returns a list,
     * which may be empty if no name matches. Entries from the first directory come first, each
     * group newest first, so the two groups are not merged by date.
     */
    public List<Uri>getImageStatusUriList(){
        File[] files=getImageStatusFileList();
        File[] businessFiles= getBusinessImageStatusFileList();
        if(files==null&&businessFiles==null){
            return null;
        }

        List<Uri>imageUri=new ArrayList<>();
        if (files != null) {
            for(File f:files){
                Uri uri= Uri.fromFile(f);
                String checkUriForFormat=uri.toString();

                // The extension is the text after the last dot of the whole URI. For example,
                // ".../.Statuses/a.jpg" gives "jpg", while a name with no dot gives "Statuses/a",
                // which matches nothing.
                String extension=checkUriForFormat.substring(checkUriForFormat.lastIndexOf(".")+1);
                // The match is case-sensitive, so "A.JPG" is skipped.
                if(extension.equals("jpg")||extension.equals("png")||extension.equals("jpeg")||extension.equals("gif")){
                    imageUri.add(uri);
                }
            }
        }
        if (businessFiles != null) {
            for(File f:businessFiles){
                Uri uri= Uri.fromFile(f);
                String checkUriForFormat=uri.toString();

                String extension=checkUriForFormat.substring(checkUriForFormat.lastIndexOf(".")+1);
                if(extension.equals("jpg")||extension.equals("png")||extension.equals("jpeg")||extension.equals("gif")){
                    imageUri.add(uri);
                }
            }
        }

        return imageUri;
    }

    /**
     * An empty directory returns null, the same as a missing or unreadable one, so callers cannot
     * tell these cases apart.
     */
    public File[] getBusinessImageStatusFileList(){

        String targetPath= Environment.getExternalStorageDirectory().getAbsolutePath()+"/WhatsApp Business/Media/.Statuses";
        File targetDirector=new File(targetPath);
        File[] files=targetDirector.listFiles();

        if(files!=null){
            // Sorts by last-modified time with the newest first, and this sets the order of the
            // URI list.
            Arrays.sort(files, LastModifiedFileComparator.LASTMODIFIED_REVERSE);
            if(files.length!=0) {
                return files;
            }
        }
        return null;
    }

    public File[] getImageStatusFileList(){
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
     * The source keeps its own name under dstDir. For example, copying "/x/s" into "/y" puts
     * "/x/s/a.jpg" at "/y/s/a.jpg", and it recurses with the child as the new source.
     */
    public static void copyFileOrDirectory(String srcDir, String dstDir) throws IOException {

        File src = new File(srcDir);
        File dst = new File(dstDir, src.getName());
        if (src.isDirectory()) {

            String files[] = src.list();
            for (String file : files) {
                File srcFile = new File(src, file);
                copyFileOrDirectory(srcFile.getPath(), dst.getPath());
            }

        } else {
            copyFile(src, dst);
        }

    }

    /**
     * Missing parent directories are created first. Opening a FileOutputStream truncates any
     * existing destination before the bytes are written over it.
     */
    public static void copyFile(File sourceFile, File destFile) throws IOException {

        if (!destFile.getParentFile().exists())
            destFile.getParentFile().mkdirs();

        if (!destFile.exists()) {
            destFile.createNewFile();
        }

        // Try-with-resources closes both channels even when the transfer throws.
        try (FileChannel source = new FileInputStream(sourceFile).getChannel();
             FileChannel destination = new FileOutputStream(destFile).getChannel()) {
            destination.transferFrom(source, 0, source.size());
        }

    }
}
