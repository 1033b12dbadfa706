package indian.browser.indianbrowser.files.documents.utilities;

import android.os.FileObserver;
import android.util.Log;

import indian.browser.indianbrowser.files.documents.model.DocListModel;
import indian.browser.indianbrowser.files.documents.model.DocumentListModel;
import indian.browser.indianbrowser.files.documents.model.DocumentsMainModel;
import indian.browser.indianbrowser.files.documents.model.ExcelListModel;
import indian.browser.indianbrowser.files.documents.model.PdfListModel;
import indian.browser.indianbrowser.files.documents.model.TxtListModel;

/**
 * Watches one folder for deletions and changes, and asks the document screens to refresh through
 * their handlers. FileObserver calls onEvent on its own background thread, so the work is posted
 * to the handlers. All six handlers must already exist.
 */
public class DocumentsObserver extends FileObserver {

    public DocumentsObserver(String path) {
        super(path, FileObserver.DELETE | FileObserver.MODIFY);
    }

    @Override
    public void onEvent(int event, String path) {
        if (event == FileObserver.DELETE || event == FileObserver.MODIFY) {
            Log.e("DocumentsObserver ", "onEvent if");
            DocumentsMainModel.mainActivityHandler.sendMessage(DocumentsMainModel.mainActivityHandler.obtainMessage(4));
            DocumentListModel.documentListHandler.sendMessage(DocumentListModel.documentListHandler.obtainMessage(1));
            DocListModel.docListHandler.sendMessage(DocListModel.docListHandler.obtainMessage(1));
            PdfListModel.pdfListHandler.sendMessage(PdfListModel.pdfListHandler.obtainMessage(1));
            ExcelListModel.excelListHandler.sendMessage(ExcelListModel.excelListHandler.obtainMessage(1));
            TxtListModel.txtListHandler.sendMessage(TxtListModel.txtListHandler.obtainMessage(1));
        } else {
            Log.e("DocumentsObserver ", "onEvent else");
        }
    }

    @Override
    protected void finalize() {
        super.finalize();
        Log.e("DocumentsObserver ", "finalize");
    }
}
