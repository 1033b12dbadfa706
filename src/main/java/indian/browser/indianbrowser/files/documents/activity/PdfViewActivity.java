/*
 * Opens the file once in onCreate and keeps one PdfRenderer for the activity's life, closing it in
 * onDestroy. showPage is the only place a page is drawn: it checks the index, renders the page
 * into a new bitmap and updates the page counter. The buttons call it with pageIndex minus or plus
 * one, so stepping past either end does nothing.
 */
package indian.browser.indianbrowser.files.documents.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.util.Log;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import indian.browser.indianbrowser.R;

import java.io.File;
import java.io.IOException;

/**
 * Shows the PDF named by the "file_path" extra one page at a time, from the first page, with the
 * framework's PdfRenderer. The two buttons step back and forth.
 */
public class PdfViewActivity extends AppCompatActivity {
    private PdfRenderer pdfRenderer;
    private ImageView pdfPage;
    private TextView pdfPageNumber;
    /**
     * Zero-based index of the page on screen. It changes only after showPage accepts an index.
     */
    private int pageIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf_view);
        pdfPage = findViewById(R.id.pdf_page);
        pdfPageNumber = findViewById(R.id.pdf_page_number);
        Button previous = findViewById(R.id.pdf_previous);
        Button next = findViewById(R.id.pdf_next);
        String filePath = getIntent().getStringExtra("file_path");
        try {
            // If opening fails, pdfRenderer stays null, so showPage returns at once and both
            // buttons do nothing.
            pdfRenderer = new PdfRenderer(ParcelFileDescriptor.open(new File(filePath), ParcelFileDescriptor.MODE_READ_ONLY));
            showPage(0);
        } catch (IOException | RuntimeException e) {
            Log.e("PdfViewActivity ", "cannot open " + filePath, e);
            Toast.makeText(this, "File not opened", Toast.LENGTH_SHORT).show();
        }
        previous.setOnClickListener(view -> showPage(pageIndex - 1));
        next.setOnClickListener(view -> showPage(pageIndex + 1));
    }

    private void showPage(int index) {
        // For example, with 3 pages, index -1 or 3 is ignored and the current page stays.
        if (pdfRenderer == null || index < 0 || index >= pdfRenderer.getPageCount()) {
            return;
        }
        pageIndex = index;
        // try-with-resources closes the page before another can be opened, because PdfRenderer
        // allows only one open page at a time.
        try (PdfRenderer.Page page = pdfRenderer.openPage(index)) {
            // Math.max keeps each side at least one pixel because createBitmap rejects zero sizes.
            // The white fill gives a background, since render draws only the page content onto the
            // bitmap.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(page.getWidth(), 1), Math.max(page.getHeight(), 1), Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.WHITE);
            page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
            pdfPage.setImageBitmap(bitmap);
        }
        // Shown one-based, so index 0 of 5 pages reads "1 / 5".
        pdfPageNumber.setText((index + 1) + " / " + pdfRenderer.getPageCount());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when opening failed in onCreate, so there is nothing to close.
        if (pdfRenderer != null) {
            pdfRenderer.close();
        }
    }
}
