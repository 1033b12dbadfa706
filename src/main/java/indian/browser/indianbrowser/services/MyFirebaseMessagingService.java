/*
 * Handles incoming push messages: onMessageReceived pulls four data fields, getBitmapfromUrl
 * downloads the image named by one of them, and sendNotification builds the tap intent, registers
 * the channel and posts the result. The download finishes, or fails, before anything is shown. The
 * picture stays in the bitmap field until the next message replaces it.
 */
package indian.browser.indianbrowser.services;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import indian.browser.indianbrowser.R;
import indian.browser.indianbrowser.activity.SplashActivity;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Turns data-payload messages into a single system notification that opens SplashActivity when
 * tapped, with the message's "Title" and "Link" that SplashActivity reads.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {
    private static final String TAG = "FCM Service";
    /**
     * Overwritten by every data message; holds the picture of the latest notification, or null
     * when its download failed.
     */
    Bitmap bitmap;

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);

    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        super.onMessageReceived(message);
        Log.d(TAG, "From: " + message.getFrom());

        // Messages with an empty data map post nothing. A message missing one of the keys still
        // posts, with null in that field's place.
        if (message.getData().size() > 0) {
            String title = message.getData().get("Title");
            String body = message.getData().get("Message");
            String link = message.getData().get("Link");
            String url = message.getData().get("Image_Url");
            // Blocks until the image is fetched or fails. A missing Image_Url key reaches new
            // URL(null), which throws and yields a null picture.
            bitmap = getBitmapfromUrl(url);
            sendNotification(title, body, link, bitmap);
        }
    }

    private void sendNotification(String messageTitle, String messageBody, String link, Bitmap bitmap) {
        Intent intent = new Intent(this, SplashActivity.class);
        // FLAG_ONE_SHOT means the tap intent can be used once. FLAG_UPDATE_CURRENT puts this
        // message's extras into a pending intent still waiting for its tap.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("Title", messageTitle);
        intent.putExtra("Message", messageBody);
        intent.putExtra("Link", link);
        // Request code 0 with an unchanged target means every message maps to the same pending
        // intent, so only the newest extras survive.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
        String channelId = getString(R.string.default_notification_channel_id);
        String channelName = getString(R.string.default_notification_channel_name);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, channelId);
        NotificationCompat.BigPictureStyle picture = new NotificationCompat.BigPictureStyle().bigPicture(bitmap);
        notificationBuilder.setContentTitle(messageTitle);
        notificationBuilder.setContentText(messageBody);
        notificationBuilder.setSmallIcon(R.drawable.indianbrowsersmall);
        notificationBuilder.setStyle(picture);
        notificationBuilder.setAutoCancel(true);
        notificationBuilder.setSound(defaultSoundUri);
        notificationBuilder.setContentIntent(pendingIntent);
        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Since android Oreo notification channel is needed.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId,
                    channelName,
                    NotificationManager.IMPORTANCE_DEFAULT);
            // Registered on every message before notify, because on these versions a notification
            // naming a channel that does not exist is not shown; registering the same id again
            // does not add a second channel.
            notificationManager.createNotificationChannel(channel);
        }
        // The fixed id 0 makes each new notification replace the one still shown instead of
        // stacking beside it.
        notificationManager.notify(0, notificationBuilder.build());
    }

    /**
     * Returns null on any failure: a bad or null URL, a network error, or an HTTP error status
     * that makes getInputStream throw. decodeStream also gives null when the bytes are not a
     * decodable image.
     */
    public Bitmap getBitmapfromUrl(String imageUrl) {
        try {
            URL url = new URL(imageUrl);
            HttpURLConnection connection = (HttpURLConnection) url
                    .openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            return BitmapFactory.decodeStream(input);
        } catch (Exception e) {
            e.printStackTrace();
            return null;

        }
    }
}
