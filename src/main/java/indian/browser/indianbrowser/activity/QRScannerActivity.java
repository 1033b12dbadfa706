package indian.browser.indianbrowser.activity;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import camera.CameraPreview;
import indian.browser.indianbrowser.R;

/**
 * Scans a QR code with the camera. Each preview frame is decoded with zxing; the first code found
 * is stored in the preference qrScannerString, isQRScanner is set and the activity finishes, so
 * MainActivity.onResume loads the text in the current tab. Frames without a code are skipped and
 * the scanner stays open.
 */
public class QRScannerActivity extends AppCompatActivity {

    /**
     * Set when a code was scanned; MainActivity clears it after loading the text.
     */
    public static boolean isQRScanner;

    private CameraPreview cameraPreview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr_scanner);
        cameraPreview = new CameraPreview(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        cameraPreview.start(this::onPreviewFrame);
    }

    @Override
    protected void onPause() {
        super.onPause();
        cameraPreview.stop();
    }

    private void onPreviewFrame(byte[] luminance, int width, int height) {
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(luminance, width, height, 0, 0, width, height, false);
        Result result;
        try {
            result = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (NotFoundException | ChecksumException | FormatException e) {
            return;
        }
        cameraPreview.stop();
        getSharedPreferences("ggggbrowserpreference", Context.MODE_PRIVATE).edit()
                .putString("qrScannerString", result.getText()).apply();
        isQRScanner = true;
        finish();
    }
}
