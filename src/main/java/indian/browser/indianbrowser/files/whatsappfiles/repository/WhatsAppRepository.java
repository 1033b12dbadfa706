/*
 * Lists WhatsApp and WhatsApp Business media from fixed folders under external storage and turns
 * them into file URIs for images, videos and documents. Each public URI method calls two directory
 * readers, one per app folder, and then keeps only entries whose extension is in that method's
 * accepted set. The directory readers sort newest-first and give back null for a folder that is
 * missing, unreadable or empty. Callers of the URI methods must therefore handle both a null
 * result and an empty list.
 */
package indian.browser.indianbrowser.files.whatsappfiles.repository;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.io.comparator.LastModifiedFileComparator;

public class WhatsAppRepository {

    Context contexts;

    public WhatsAppRepository(Context contexts) {
        this.contexts = contexts;
    }

    /**
     * Builds the image list from both folders: every WhatsApp entry comes first, then every
     * Business entry. Each half is newest-first, but the combined list is not sorted by date as a
     * whole.
     */
    public List<Uri> getWhatsAppImageUriList() {
        File[] fileListWhatsApp = getWhatsAppImageFileList();
        File[] fileListWhatsAppBusiness = getWhatsAppBusinessImageFileList();

        // Null is returned only when both folders gave nothing. If either folder has entries, a
        // list comes back, and it may still be empty when no name has an accepted extension.
        if(fileListWhatsApp == null && fileListWhatsAppBusiness == null) {
            return null;
        }

        List<Uri>  list = new ArrayList<>();

        if(fileListWhatsApp != null) {
            for(File file: fileListWhatsApp) {

                Uri uri = Uri.fromFile(file);

                String uriString = uri.toString();

                int  index = uriString.lastIndexOf(".");
                String Type = uriString.substring(index + 1);

                // Matching is case-sensitive, so "IMG.JPG" is skipped. Subdirectories returned by
                // listFiles are dropped here unless their own name ends in an accepted extension.
                if(Type.equals("jpg") || Type.equals("png") || Type.equals("jpeg") || Type.equals("gif")) {
                    list.add(uri);
                }
            }
        }

        // Business entries are appended after all WhatsApp entries, whatever their modification
        // times.
        if(fileListWhatsAppBusiness != null) {

            for(File file: fileListWhatsAppBusiness) {
                Uri uri = Uri.fromFile(file);

                String uriString = uri.toString();

                int  index = uriString.lastIndexOf(".");
                String Type = uriString.substring(index + 1);

                if(Type.equals("jpg") || Type.equals("png") || Type.equals("jpeg") || Type.equals("gif")) {
                    list.add(uri);
                }
            }
        }

        return list;
    }

    /**
     * Reads the WhatsApp Business image folder. It returns either null or a non-empty array sorted
     * newest-first, never an empty array.
     */
    public File[] getWhatsAppBusinessImageFileList() {
        File filesWhatsApp = new File(Environment
                .getExternalStorageDirectory()
                .getAbsolutePath() + "/WhatsApp Business/Media/WhatsApp Images");
        // listFiles returns null when the path does not exist, is not a directory, or cannot be
        // read.
        File listFile[] = filesWhatsApp.listFiles();
        if (listFile != null) {
            // LASTMODIFIED_REVERSE puts the most recently modified entry at index 0.
            Arrays.sort(listFile, LastModifiedFileComparator.LASTMODIFIED_REVERSE);

            // An empty folder is mapped to null so callers need one check for both the missing and
            // the empty case.
            if(listFile.length == 0) {
                return null;
            } else {
                return listFile;
            }
        } else {
            return null;
        }
    }

    /**
     * Same contract as the Business reader, applied to the personal WhatsApp image folder.
     */
    public File[] getWhatsAppImageFileList() {
        File filesWhatsApp = new File(Environment
                .getExternalStorageDirectory()
                .getAbsolutePath() + "/WhatsApp/Media/WhatsApp Images");
        File listFile[] = filesWhatsApp.listFiles();
        if (listFile != null) {
            Arrays.sort(listFile, LastModifiedFileComparator.LASTMODIFIED_REVERSE);

            if(listFile.length == 0) {
                return null;
            } else {
                return listFile;
            }
        } else {
            return null;
        }
    }

    /**
     * Video counterpart of the image method, with the same null and empty rules, accepting only
     * the lowercase "mp4" extension. WhatsAppVideoRepository's list also accepts "3gp".
     */
    public List<Uri> getWhatsAppVideoUriList() {
        File[] watsAppFileList = getWhatsAppVideoFileList();
        File[] watsAppBusinessFileList = getWhatsAppBusinessVideoFileList();

        if(watsAppFileList == null && watsAppBusinessFileList == null) {
            return null;
        }

        List<Uri> list = new ArrayList<>();

        if(watsAppFileList != null) {
            for(File file: watsAppFileList) {
                Uri uri = Uri.fromFile(file);

                String uriString = uri.toString();

                int  index = uriString.lastIndexOf(".");
                String extension = uriString.substring(index + 1);

                if(extension.equals("mp4")) {
                    list.add(uri);
                }
            }
        }

        if(watsAppBusinessFileList != null) {
            for(File file: watsAppBusinessFileList) {
                Uri uri = Uri.fromFile(file);

                String uriString = uri.toString();

                int  index = uriString.lastIndexOf(".");
                String extension = uriString.substring(index + 1);

                if(extension.equals("mp4")) {
                    list.add(uri);
                }
            }
        }

        return list;
    }

    public File[] getWhatsAppVideoFileList() {
        File filesWhatsApp = new File(Environment
                .getExternalStorageDirectory()
                .getAbsolutePath() + "/WhatsApp/Media/WhatsApp Video");
        File listFile[] = filesWhatsApp.listFiles();
        if (listFile != null) {
            Arrays.sort(listFile, LastModifiedFileComparator.LASTMODIFIED_REVERSE);

            if(listFile.length == 0) {
                return null;
            } else {
                return listFile;
            }
        } else {
            return null;
        }
    }

    public File[] getWhatsAppBusinessVideoFileList() {
        File filesWA = new File(Environment
                .getExternalStorageDirectory()
                .getAbsolutePath() + "/WhatsApp Business/Media/WhatsApp Video");
        File listFile[] = filesWA.listFiles();
        if (listFile != null) {
            Arrays.sort(listFile, LastModifiedFileComparator.LASTMODIFIED_REVERSE);

            if(listFile.length == 0) {
                return null;
            } else {
                return listFile;
            }
        } else {
            return null;
        }
    }

    /**
     * Document counterpart of the image method, with the same ordering: WhatsApp entries first,
     * then Business entries, each newest-first.
     */
    public List<Uri> getDocumentsUriList() {
        File[] fileListWhatsApp = getWhatsAppDocumentsFileList();
        File[] fileListWhatsAppBusiness = getWhatsAppBusinessDocumentsFileList();

        if(fileListWhatsApp == null && fileListWhatsAppBusiness == null) {
            return null;
        }

        List<Uri>  list = new ArrayList<>();

        if(fileListWhatsApp != null) {
            for(File file: fileListWhatsApp) {
                Uri uri = Uri.fromFile(file);

                String uriString = uri.toString();
                int  index = uriString.lastIndexOf(".");
                String Type = uriString.substring(index + 1);

                // "PDF" is the only uppercase extension accepted. Names ending "XLSX", "DOCX" or
                // "Pdf" are skipped, and so are other office formats such as "doc".
                if(Type.equals("pdf")
                        || Type.equals("PDF")
                        || Type.equals("xlsx")
                        || Type.equals("docx")) {
                    list.add(uri);
                }
            }
        }

        if(fileListWhatsAppBusiness != null) {

            for(File file: fileListWhatsAppBusiness) {
                Uri uri = Uri.fromFile(file);

                String uriString = uri.toString();
                int  index = uriString.lastIndexOf(".");
                String Type = uriString.substring(index + 1);

                if(Type.equals("pdf")
                        || Type.equals("PDF")
                        || Type.equals("xlsx")
                        || Type.equals("docx")) {
                    list.add(uri);
                }
            }
        }

        return list;
    }

    /**
     * Reads the Business documents folder. It returns null or a non-empty array sorted
     * newest-first.
     */
    private File[] getWhatsAppBusinessDocumentsFileList() {
        File filesWhatsApp = new File(Environment
                .getExternalStorageDirectory()
                .getAbsolutePath() + "/WhatsApp Business/Media/WhatsApp Documents");
        File listFile[] = filesWhatsApp.listFiles();
        if (listFile != null) {
            Arrays.sort(listFile, LastModifiedFileComparator.LASTMODIFIED_REVERSE);
            if(listFile.length == 0) {
                return null;
            } else {
                return listFile;
            }
        } else {
            return null;
        }
    }

    /**
     * Reads the personal WhatsApp documents folder, with the same null and sorting contract as the
     * Business reader.
     */
    private File[] getWhatsAppDocumentsFileList() {
        File filesWhatsApp = new File(Environment
                .getExternalStorageDirectory()
                .getAbsolutePath() + "/WhatsApp/Media/WhatsApp Documents");
        File listFile[] = filesWhatsApp.listFiles();
        if (listFile != null) {
            Arrays.sort(listFile, LastModifiedFileComparator.LASTMODIFIED_REVERSE);

            if(listFile.length == 0) {
                return null;
            } else {
                return listFile;
            }
        } else {
            return null;
        }
    }

}
