/*
 * Checks the QR path from the home-page icon to the tab: the scanner decodes a PNG named by the
 * "camera.image" system property, runs from the intent MainActivity started, and MainActivity's
 * resume loads what it found. showCamera must run before scan so the image exists when the scanner
 * starts, and tearDown clears the property so the next test starts with none. scan pauses
 * MainActivity before running the scanner and resumes it only once the scanner finishes, matching
 * the order a device would use.
 */
package indian.browser.indianbrowser.browser;

import static indian.browser.indianbrowser.browser.BrowserTestSupport.app;
import static indian.browser.indianbrowser.browser.BrowserTestSupport.idle;
import static indian.browser.indianbrowser.browser.BrowserTestSupport.lastLoaded;
import static indian.browser.indianbrowser.browser.BrowserTestSupport.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import indian.browser.indianbrowser.R;
import indian.browser.indianbrowser.activity.MainActivity;
import indian.browser.indianbrowser.activity.QRScannerActivity;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The QR icon on the home page: the scanner decodes the camera stand-in's image and MainActivity loads it. */
@RunWith(RobolectricTestRunner.class)
public class QRScannerTest {

    /**
     * The folder and camera.png are deleted after each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void tearDown() {
        System.clearProperty("camera.image");
    }

    /** Puts an image in front of the camera stand-in: a QR code of the text, or a blank page for null. */
    private void showCamera(String text) throws Exception {
        BufferedImage image = new BufferedImage(240, 240, BufferedImage.TYPE_INT_RGB);
        // new BitMatrix(240) is a 240 by 240 grid with no bit set, so the blank image comes out
        // all white; otherwise ZXing encodes the text into a 240 by 240 grid.
        BitMatrix matrix = text == null ? new BitMatrix(240) : new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        for (int y = 0; y < 240; y++) {
            for (int x = 0; x < 240; x++) {
                // A set bit becomes a black pixel and a clear bit a white one.
                image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        // newFile fails if camera.png already exists, so showCamera runs at most once per test.
        File file = folder.newFile("camera.png");
        ImageIO.write(image, "png", file);
        System.setProperty("camera.image", file.getPath());
    }

    /** Taps the QR icon, runs the scanner the app started and comes back to MainActivity. */
    private QRScannerActivity scan(ActivityController<MainActivity> main) {
        tab().fragment_view.findViewById(R.id.qrScannerHome).performClick();
        // getNextStartedActivity takes the intent off the queue, and it must name
        // QRScannerActivity.
        Intent started = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(QRScannerActivity.class.getName(), started.getComponent().getClassName());
        // MainActivity is paused first so that the later resume runs its onResume hand-back, as it
        // would on returning from the scanner.
        main.pause();
        // The scanner is built from the very intent MainActivity sent; idle lets its decoding post
        // its result.
        QRScannerActivity scanner = Robolectric.buildActivity(QRScannerActivity.class, started).setup().get();
        idle();
        // Only a finished scanner hands control back; one still open leaves MainActivity paused.
        if (scanner.isFinishing()) {
            main.resume();
        }
        return scanner;
    }

    @Test
    public void scannedUrlIsLoadedInTheTab() throws Exception {
        showCamera("https://example.org/qr");
        ActivityController<MainActivity> main = BrowserTestSupport.start(new Intent(app(), MainActivity.class));
        // A URL in the code finishes the scanner, loads that URL in the tab and leaves the static
        // flag false again.
        assertTrue(scan(main).isFinishing());
        assertEquals("https://example.org/qr", lastLoaded());
        assertFalse(QRScannerActivity.isQRScanner);
    }

    @Test
    public void scannedWordsAreSearched() throws Exception {
        // Text that is not a URL is searched on Google with the space encoded as %20.
        showCamera("two words");
        ActivityController<MainActivity> main = BrowserTestSupport.start(new Intent(app(), MainActivity.class));
        scan(main);
        assertEquals("https://www.google.co.in/search?q=two%20words", lastLoaded());
    }

    @Test
    public void imageWithoutCodeKeepsScannerOpenAndStoresNothing() throws Exception {
        showCamera(null);
        ActivityController<MainActivity> main = BrowserTestSupport.start(new Intent(app(), MainActivity.class));
        QRScannerActivity scanner = scan(main);
        // Two more seconds of looper time give the scanner time for further tries; it must stay
        // open, set no flag and store no string.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertFalse(scanner.isFinishing());
        assertFalse(QRScannerActivity.isQRScanner);
        assertNull(app().getSharedPreferences("ggggbrowserpreference", Context.MODE_PRIVATE).getString("qrScannerString", null));
    }
}
