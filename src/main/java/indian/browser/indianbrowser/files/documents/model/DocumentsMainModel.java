/*
 * Central model for the documents screen. It loads five Uri lists from the repository: all
 * documents, doc, pdf, excel and txt. It also holds fragment and selection counters and starts
 * watching two WhatsApp document folders. Other code reaches it through the static
 * mainActivityHandler. Messages 1 and 2 publish an Integer to fragmentAddRemoveLiveData, message 3
 * publishes an Integer to selectedFileNumber, and message 4 re-reads all five lists. The Handler
 * uses the Looper of the thread that builds the model.
 */
package indian.browser.indianbrowser.files.documents.model;

import android.app.Application;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import indian.browser.indianbrowser.files.documents.repository.DocumentsListRepository;
import indian.browser.indianbrowser.files.documents.utilities.DocumentsObserver;
import indian.browser.indianbrowser.files.documents.utilities.SharedPreferencesData;

import java.io.File;
import java.util.List;

public class DocumentsMainModel extends AndroidViewModel implements Handler.Callback{
    /**
     * Reassigned by every new instance; the last model built receives the messages.
     */
    public static Handler mainActivityHandler;
    private final DocumentsListRepository documentsListRepository;

    private final MutableLiveData<List<Uri>> documentsUriListLiveData;
    private final MutableLiveData<List<Uri>> docUriListLiveData;
    private final MutableLiveData<List<Uri>> pdfUriListLiveData;
    private final MutableLiveData<List<Uri>> excelUriListLiveData;
    private final MutableLiveData<List<Uri>> txtUriListLiveData;

    /**
     * Holds no value until a message with what 1 or 2 arrives.
     */
    private final MutableLiveData<Integer> fragmentAddRemoveLiveData;
    /**
     * Starts at 0 and is changed only by message 3.
     */
    private final MutableLiveData<Integer> selectedFileNumber;
    // Held here so the watching goes on while this model lives.
    private final DocumentsObserver observer, businessObserver;


    public DocumentsMainModel(@NonNull Application application) {
        super(application);
        // Sets the shared static context before the repository and observers are created.
        SharedPreferencesData.context = application;
        mainActivityHandler = new Handler(this);
        documentsListRepository = new DocumentsListRepository(application);
        fragmentAddRemoveLiveData = new MutableLiveData<>();

        documentsUriListLiveData = new MutableLiveData<>();
        documentsUriListLiveData.setValue(documentsListRepository.getDocumentsUriList());

        docUriListLiveData = new MutableLiveData<>();
        docUriListLiveData.setValue(documentsListRepository.getDocUriList());

        pdfUriListLiveData = new MutableLiveData<>();
        pdfUriListLiveData.setValue(documentsListRepository.getPdfUriList());

        excelUriListLiveData = new MutableLiveData<>();
        excelUriListLiveData.setValue(documentsListRepository.getExcelUriList());

        txtUriListLiveData = new MutableLiveData<>();
        txtUriListLiveData.setValue(documentsListRepository.getTxtUriList());

        selectedFileNumber = new MutableLiveData<>();
        selectedFileNumber.setValue(0);
        // Both folders are fixed suffixes on the external storage root; the paths are built
        // whether or not the folders exist.
        File whatsAppDocumentsFolder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/WhatsApp/Media/WhatsApp Documents");
        File whatsAppBusinessDocumentsFolder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/WhatsApp Business/Media/WhatsApp Documents");
        String whatsAppDocumentsPath = whatsAppDocumentsFolder.getAbsolutePath();
        String whatsAppBusinessDocumentsPath = whatsAppBusinessDocumentsFolder.getAbsolutePath();
        observer = new DocumentsObserver(whatsAppDocumentsPath);
        businessObserver = new DocumentsObserver(whatsAppBusinessDocumentsPath);
        // Watching starts in the constructor and is not stopped anywhere in this class.
        observer.startWatching();
        businessObserver.startWatching();
    }

    public MutableLiveData<List<Uri>> getDocumentsUriListLiveData() {
        return documentsUriListLiveData;
    }

    public MutableLiveData<List<Uri>> getDocUriListLiveData() {
        return docUriListLiveData;
    }

    public MutableLiveData<List<Uri>> getPdfUriListLiveData() {
        return pdfUriListLiveData;
    }

    public MutableLiveData<Integer> getFragmentAddRemoveLiveData() {
        return fragmentAddRemoveLiveData;
    }

    @Override
    public boolean handleMessage(@NonNull Message msg) {

        switch (msg.what) {
            case 1:
            // Both what values carry an Integer in obj to the same LiveData. Any other object type
            // throws ClassCastException, while null passes through.
            case 2:
                fragmentAddRemoveLiveData.setValue((Integer) msg.obj);
                return true;
            case 3:
                selectedFileNumber.setValue((Integer) msg.obj);
                return true;
            case 4:{
                Log.e("MainModel ","handleMessage case 4");
                // Re-queries all five lists, so every screen observing them sees a fresh result.
                documentsUriListLiveData.setValue(documentsListRepository.getDocumentsUriList());
                docUriListLiveData.setValue(documentsListRepository.getDocUriList());
                pdfUriListLiveData.setValue(documentsListRepository.getPdfUriList());
                excelUriListLiveData.setValue(documentsListRepository.getExcelUriList());
                txtUriListLiveData.setValue(documentsListRepository.getTxtUriList());
                return true;
            }
        }
        return false;
    }

    public MutableLiveData<Integer> getSelectedFileNumber() {
        return selectedFileNumber;
    }
}
