/*
 * Scans four fixed folders under the primary external storage root and returns file URIs of
 * document types, picked by file-name suffix. The folders are WhatsApp, WhatsApp Business,
 * Telegram and Download. Each public list method first asks all four directory helpers for a
 * newest-first File array. It then walks the arrays in the fixed order WhatsApp, WhatsApp
 * Business, Telegram, Download, turning every entry into a file URI and keeping it when the text
 * after its last dot matches the wanted suffixes. Nothing is cached between calls, so every call
 * rereads storage, and callers must handle a null return.
 */
package indian.browser.indianbrowser.files.documents.repository;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.io.comparator.LastModifiedFileComparator;

public class DocumentsListRepository {

    Context contexts;

    public DocumentsListRepository(Context contexts) {
      this.contexts = contexts;
    }

    /**
     * Collects files whose suffix is pdf, PDF, xlsx, docx or txt across all four folders. It holds
     * the same entries as the four single-type methods together, but fills them in one pass per
     * folder, so a folder's pdf and docx files stay interleaved in newest-first order.
     */
    public List<Uri> getDocumentsUriList(){

        File[] whatsappFilesList = getWhatsAppDocumentsFileList();
        File[] whatsappBFilesList = getWhatsAppBusinessDocumentsFileList();
        File[] telegramFilesList = getTelegramDocumentsFileList();
        File[] downloadedFilesList = getDownloadedDocumentsFileList();

        // Null comes back only when all four helpers returned null. If any folder listed at least
        // one entry, a list is returned, and that list may be empty when no entry has a wanted
        // suffix.
        if (whatsappFilesList == null && whatsappBFilesList == null && telegramFilesList == null && downloadedFilesList == null)
            return null;
        else {
            List<Uri> allFilesUriList = new ArrayList<>();

            if (whatsappFilesList != null)
                for (File file : whatsappFilesList) {
                    Uri fileUri = Uri.fromFile(file);
                    String uriString = fileUri.toString();
                    // The suffix is the text after the last dot of the URI string, so
                    // report.final.PDF gives PDF. If the file name has no dot, lastIndexOf either
                    // gives -1, so the whole URI is compared, or finds a dot higher in the path.
                    // Either way the compared text contains a slash and never matches.
                    String extOfFile = uriString.substring(uriString.lastIndexOf(".") + 1);

                    // The comparison is exact and case-sensitive, and only pdf has an upper-case
                    // variant. A file ending in .DOCX or .Pdf is therefore left out.
                    if (extOfFile.equals("pdf") || extOfFile.equals("PDF") || extOfFile.equals("xlsx") || extOfFile.equals("docx") || extOfFile.equals("txt"))
                        allFilesUriList.add(fileUri);
                }

            // WhatsApp Business entries are appended after all WhatsApp entries. The result is
            // newest-first within each folder, not across folders.
            if (whatsappBFilesList != null)
                for (File file : whatsappBFilesList) {
                    Uri fileUri = Uri.fromFile(file);
                    String uriString = fileUri.toString();
                    String extOfFile = uriString.substring(uriString.lastIndexOf(".") + 1);

                    if (extOfFile.equals("pdf") || extOfFile.equals("PDF") || extOfFile.equals("xlsx") || extOfFile.equals("docx") || extOfFile.equals("txt"))
                        allFilesUriList.add(fileUri);
                }

            // A null array here means the Telegram folder was missing, unreadable or empty, and
            // the folder is simply skipped.
            if (telegramFilesList != null)
                for (File file : telegramFilesList) {
                    Uri fileUri = Uri.fromFile(file);
                    String uriString = fileUri.toString();
                    String extOfFile = uriString.substring(uriString.lastIndexOf(".") + 1);

                    if (extOfFile.equals("pdf") || extOfFile.equals("PDF") || extOfFile.equals("xlsx") || extOfFile.equals("docx") || extOfFile.equals("txt"))
                        allFilesUriList.add(fileUri);

                }

            // Download is scanned last and only at its top level, because its helper lists one
            // directory without descending into subfolders.
            if (downloadedFilesList != null)
                for (File file : downloadedFilesList) {
                    Uri fileUri = Uri.fromFile(file);
                    String uriString = fileUri.toString();
                    String extOfFile = uriString.substring(uriString.lastIndexOf(".") + 1);

                    if (extOfFile.equals("pdf") || extOfFile.equals("PDF") || extOfFile.equals("xlsx") || extOfFile.equals("docx") || extOfFile.equals("txt"))
                        allFilesUriList.add(fileUri);

                }

            return allFilesUriList;
        }
    }

    /**
     * Same walk as getDocumentsUriList, but keeps only entries whose suffix is exactly docx, so
     * .doc and upper-case .DOCX files are excluded.
     */
    public List<Uri> getDocUriList() {
        File[] whatsAppFiles = getWhatsAppDocumentsFileList();
        File[] whatsAppBusinessFiles = getWhatsAppBusinessDocumentsFileList();
        File[] telegramFiles = getTelegramDocumentsFileList();
        File[] downloadFiles = getDownloadedDocumentsFileList();

        // Null means all four folders gave no listing. An empty list instead means folders existed
        // but held no docx file.
        if (whatsAppFiles == null && whatsAppBusinessFiles == null && telegramFiles == null && downloadFiles == null) {
            return null;
        } else {

            List<Uri> docList = new ArrayList<>();

            if (whatsAppFiles != null) {
                for (File file:whatsAppFiles) {
                    Uri fileUri = Uri.fromFile(file);
                    String uriString = fileUri.toString();
                    String extOfFile = uriString.substring(uriString.lastIndexOf(".") + 1);

                    if (extOfFile.equals("docx")) {
                        docList.add(fileUri);
                    }

                }
            }

            if (whatsAppBusinessFiles != null) {
                for (File file:whatsAppBusinessFiles) {
                    Uri fileUri = Uri.fromFile(file);
                    String uriString = fileUri.toString();
                    String extOfFile = uriString.substring(uriString.lastIndexOf(".") + 1);

                    if (extOfFile.equals("docx")) {
                        docList.add(fileUri);
                    }

                }
            }

            if (telegramFiles != null) {
                for (File file:telegramFiles) {
                    Uri fileUri = Uri.fromFile(file);
                    String uriString = fileUri.toString();
                    String extOfFile = uriString.substring(uriString.lastIndexOf(".") + 1);

                    if (extOfFile.equals("docx")) {
                        docList.add(fileUri);
                    }

                }
            }

            if (downloadFiles != null) {
                for (File file : downloadFiles) {
                    Uri fileUri = Uri.fromFile(file);
                    String uriString = fileUri.toString();
                    String extOfFile = uriString.substring(uriString.lastIndexOf(".") + 1);

                    if (extOfFile.equals("docx")) {
                        docList.add(fileUri);
                    }

                }
            }

            return docList;

        }
    }

    /**
     * Keeps entries ending in pdf or PDF, in WhatsApp, WhatsApp Business, Telegram, Download
     * order, each folder newest first.
     */
    public List<Uri> getPdfUriList() {
        File[] whatsAppFiles = getWhatsAppDocumentsFileList();
        File[] whatsAppBusinessFiles = getWhatsAppBusinessDocumentsFileList();
        File[] telegramFiles = getTelegramDocumentsFileList();
        File[] downloadFiles = getDownloadedDocumentsFileList();

        if (whatsAppFiles == null && whatsAppBusinessFiles == null && telegramFiles == null && downloadFiles == null) {
            return null;
        } else {

            List<Uri> pdfList = new ArrayList<>();

            if (whatsAppFiles != null) {
                for (File file:whatsAppFiles) {
                    Uri fileUri = Uri.fromFile(file);
                    String uriString = fileUri.toString();
                    String extOfFile = uriString.substring(uriString.lastIndexOf(".") + 1);

                    if (extOfFile.equals("pdf") || extOfFile.equals("PDF")) {
                        pdfList.add(fileUri);
                    }

                }
            }

            if (whatsAppBusinessFiles != null) {
                for (File file:whatsAppBusinessFiles) {
                    Uri fileUri = Uri.fromFile(file);
                    String uriString = fileUri.toString();
                    String extOfFile = uriString.substring(uriString.lastIndexOf(".") + 1);

                    if (extOfFile.equals("pdf") || extOfFile.equals("PDF")) {
                        pdfList.add(fileUri);
                    }

                }
            }

            if (telegramFiles != null) {
                for (File file:telegramFiles) {
                    Uri fileUri = Uri.fromFile(file);
                    String uriString = fileUri.toString();
                    String extOfFile = uriString.substring(uriString.lastIndexOf(".") + 1);

                    if (extOfFile.equals("pdf") || extOfFile.equals("PDF")) {
                        pdfList.add(fileUri);
                    }

                }
            }

            if (downloadFiles != null) {
                for (File file : downloadFiles) {
                    Uri fileUri = Uri.fromFile(file);
                    String uriString = fileUri.toString();
                    String extOfFile = uriString.substring(uriString.lastIndexOf(".") + 1);

                    if (extOfFile.equals("pdf") || extOfFile.equals("PDF")) {
                        pdfList.add(fileUri);
                    }

                }
            }

            return pdfList;

        }
    }

    /**
     * Keeps only xlsx entries. For budget.xlsx the text after the last dot is xlsx, so it is
     * added, while budget.xls yields xls and is skipped.
     */
    public List<Uri> getExcelUriList() {
        File[] whatsAppFiles = getWhatsAppDocumentsFileList();
        File[] whatsAppBusinessFiles = getWhatsAppBusinessDocumentsFileList();
        File[] telegramFiles = getTelegramDocumentsFileList();
        File[] downloadFiles = getDownloadedDocumentsFileList();

        if (whatsAppFiles == null && whatsAppBusinessFiles == null && telegramFiles == null && downloadFiles == null) {
            return null;
        } else {
            List<Uri> excelList = new ArrayList<>();

            if (whatsAppFiles != null) {
                for (File file:whatsAppFiles) {
                    Uri fileUri = Uri.fromFile(file);
                    String uriString = fileUri.toString();
                    String extOfFile = uriString.substring(uriString.lastIndexOf(".") + 1);

                    if (extOfFile.equals("xlsx")) {
                        excelList.add(fileUri);
                    }

                }
            }

            if (whatsAppBusinessFiles != null) {
                for (File file:whatsAppBusinessFiles) {
                    Uri fileUri = Uri.fromFile(file);
                    String uriString = fileUri.toString();
                    String extOfFile = uriString.substring(uriString.lastIndexOf(".") + 1);

                    if (extOfFile.equals("xlsx")) {
                        excelList.add(fileUri);
                    }

                }
            }

            if (telegramFiles != null) {
                for (File file:telegramFiles) {
                    Uri fileUri = Uri.fromFile(file);
                    String uriString = fileUri.toString();
                    String extOfFile = uriString.substring(uriString.lastIndexOf(".") + 1);

                    if (extOfFile.equals("xlsx")) {
                        excelList.add(fileUri);
                    }

                }
            }

            if (downloadFiles != null) {
                for (File file : downloadFiles) {
                    Uri fileUri = Uri.fromFile(file);
                    String uriString = fileUri.toString();
                    String extOfFile = uriString.substring(uriString.lastIndexOf(".") + 1);

                    if (extOfFile.equals("xlsx")) {
                        excelList.add(fileUri);
                    }

                }
            }

            return excelList;

        }
    }

    /**
     * Keeps only txt entries, following the same null rule and folder order as the other list
     * methods.
     */
    public List<Uri> getTxtUriList() {
        File[] whatsAppFiles = getWhatsAppDocumentsFileList();
        File[] whatsAppBusinessFiles = getWhatsAppBusinessDocumentsFileList();
        File[] telegramFiles = getTelegramDocumentsFileList();
        File[] downloadFiles = getDownloadedDocumentsFileList();

        if (whatsAppFiles == null && whatsAppBusinessFiles == null && telegramFiles == null && downloadFiles == null) {
            return null;
        } else {
            List<Uri> txtList = new ArrayList<>();

            if (whatsAppFiles != null) {
                for (File file:whatsAppFiles) {
                    Uri fileUri = Uri.fromFile(file);
                    String uriString = fileUri.toString();
                    String extOfFile = uriString.substring(uriString.lastIndexOf(".") + 1);

                    if (extOfFile.equals("txt")) {
                        txtList.add(fileUri);
                    }

                }
            }

            if (whatsAppBusinessFiles != null) {
                for (File file:whatsAppBusinessFiles) {
                    Uri fileUri = Uri.fromFile(file);
                    String uriString = fileUri.toString();
                    String extOfFile = uriString.substring(uriString.lastIndexOf(".") + 1);

                    if (extOfFile.equals("txt")) {
                        txtList.add(fileUri);
                    }

                }
            }

            if (telegramFiles != null) {
                for (File file:telegramFiles) {
                    Uri fileUri = Uri.fromFile(file);
                    String uriString = fileUri.toString();
                    String extOfFile = uriString.substring(uriString.lastIndexOf(".") + 1);

                    if (extOfFile.equals("txt")) {
                        txtList.add(fileUri);
                    }

                }
            }

            if (downloadFiles != null) {
                for (File file : downloadFiles) {
                    Uri fileUri = Uri.fromFile(file);
                    String uriString = fileUri.toString();
                    String extOfFile = uriString.substring(uriString.lastIndexOf(".") + 1);

                    if (extOfFile.equals("txt")) {
                        txtList.add(fileUri);
                    }

                }
            }

            return txtList;

        }
    }

    /**
     * Lists the WhatsApp Business documents folder under the external storage root and hands back
     * its entries newest first, or null.
     */
    private File[] getWhatsAppBusinessDocumentsFileList() {
        //this is the path of the WhatsApp Business documents directory.
     String whatsappBusinessDocDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/WhatsApp Business/Media/WhatsApp Documents";

    File directory = new File(whatsappBusinessDocDir); //provides path to directory
     // listFiles gives null when the path is not a readable directory. Its entries include
     // subfolders as well as files, and callers judge them by name alone.
     File[] files = directory.listFiles();

    if (files != null) {
        // LASTMODIFIED_REVERSE orders by last-modified time descending, so an entry changed at
        // 10:05 comes before one changed at 09:30. Callers keep this order when appending.
        Arrays.sort(files, LastModifiedFileComparator.LASTMODIFIED_REVERSE);
        // An empty directory is reported as null, the same as a missing one, so callers need only
        // one null check per folder.
        if (files.length != 0)
            return files;
    }

    return null;
}

    /**
     * Same listing, sorting and null rule as the WhatsApp Business helper, applied to the WhatsApp
     * documents folder.
     */
    private File[] getWhatsAppDocumentsFileList() {
        //this is the path of the WhatsApp documents directory.
        String whatsappDocDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/WhatsApp/Media/WhatsApp Documents";

        File directory = new File(whatsappDocDir); //provides path to directory
        File[] files = directory.listFiles();

        if (files != null) {
            Arrays.sort(files, LastModifiedFileComparator.LASTMODIFIED_REVERSE);
            if (files.length != 0)
                return files;
        }

        return null;
    }

    /**
     * Public, unlike the two WhatsApp helpers, so it can also be called directly. Returns the
     * Telegram documents folder's entries newest first, or null.
     */
    public File[] getTelegramDocumentsFileList() {
        //this is the path of the Telegram documents directory.
        String telegramDocDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Telegram/Telegram Documents";

        File directory = new File(telegramDocDir); //provides path to directory
        // A null listing skips the sort entirely, so a missing Telegram folder falls straight
        // through to the final null return.
        File[] files = directory.listFiles();

        if (files != null) {
            Arrays.sort(files, LastModifiedFileComparator.LASTMODIFIED_REVERSE);
            if (files.length != 0)
                return files;
        }

        return null;
    }

    /**
     * Lists the top level of the shared Download folder. Because callers filter by suffix only,
     * any matching file placed there is included, whatever put it there.
     */
    public File[] getDownloadedDocumentsFileList(){
        //this is the path of the Download directory.
        String downloadDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Download";

        File directory = new File(downloadDir); //provides path to directory
        File[] files = directory.listFiles();

        // Sorting happens before the length check, and sorting an empty array is harmless, so the
        // order of these two steps does not affect the result.
        if (files != null) {
            Arrays.sort(files, LastModifiedFileComparator.LASTMODIFIED_REVERSE);
            if (files.length != 0)
                return files;
        }

        // Null covers a missing Download folder, an unreadable one and an empty one alike.
        return null;
    }


}
