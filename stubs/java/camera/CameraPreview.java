package camera;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * Stand-in for the device camera, which this machine does not have. While started it hands its
 * callback a preview frame every half second, as a camera preview would: the grey levels (one
 * byte a pixel, the Y plane of a camera frame) of the image file named by the system property
 * "camera.image". With no such file the camera shows nothing and no frame comes.
 */
public class CameraPreview {

    public interface PreviewCallback {
        void onPreviewFrame(byte[] luminance, int width, int height);
    }

    private static final long FRAME_INTERVAL_MS = 500;

    private final Handler handler;
    private PreviewCallback callback;

    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            if (callback == null) {
                return;
            }
            deliverFrame(callback);
            handler.postDelayed(this, FRAME_INTERVAL_MS);
        }
    };

    public CameraPreview(Context context) {
        handler = new Handler(context.getMainLooper());
    }

    public void start(PreviewCallback callback) {
        this.callback = callback;
        handler.removeCallbacks(frame);
        handler.post(frame);
    }

    public void stop() {
        callback = null;
        handler.removeCallbacks(frame);
    }

    private static void deliverFrame(PreviewCallback callback) {
        String path = System.getProperty("camera.image");
        if (path == null) {
            return;
        }
        BufferedImage image;
        try {
            image = ImageIO.read(new File(path));
        } catch (IOException e) {
            return;
        }
        if (image == null) {
            return;
        }
        int width = image.getWidth();
        int height = image.getHeight();
        byte[] luminance = new byte[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int argb = image.getRGB(x, y);
                int alpha = argb >>> 24;
                int r = (argb >> 16) & 0xFF;
                int g = (argb >> 8) & 0xFF;
                int b = argb & 0xFF;
                int grey = (r * 299 + g * 587 + b * 114) / 1000;
                // transparent pixels show the white behind them
                grey = (grey * alpha + 255 * (255 - alpha)) / 255;
                luminance[y * width + x] = (byte) grey;
            }
        }
        callback.onPreviewFrame(luminance, width, height);
    }
}
