/*
 * Static helpers that build the notification's three button PendingIntents and create its channel.
 * Each button broadcasts the "service broadcast" action, with a "pending_intent" extra naming the
 * command that ServiceReceiver switches on.
 */
package indian.browser.indianbrowser.downloads.backgroundService;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import indian.browser.indianbrowser.R;

public class NotificationAction
{
     /**
      * Set in DownloadNotificationService.onCreate. Every method here uses it, so none may be
      * called before that.
      */
     static Context context;

    public static PendingIntent startAllIntent()
    {

        Intent intent = new Intent("service broadcast");
        intent.putExtra("pending_intent","startAll") ;
        // Request codes 45, 46 and 47 keep the three PendingIntents apart. They share one action,
        // and PendingIntent matching ignores extras, so equal codes would let FLAG_UPDATE_CURRENT
        // overwrite one button's extra with another's.
        return PendingIntent.getBroadcast(context,45,intent,PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0));
    }

    public static PendingIntent stopAllIntent()
    {

        Intent intent = new Intent("service broadcast");
        intent.putExtra("pending_intent","stopAll") ;
        return PendingIntent.getBroadcast(context,46,intent,PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0));

    }

    public static PendingIntent exitIntent()
    {
            Intent intent = new Intent("service broadcast");
            intent.putExtra("pending_intent","exit") ;
            return PendingIntent.getBroadcast(context,47,intent,PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0));

    }

    public static void settingNotificationChannel(String channelID)
    {


        // Channels exist only from API 26. Below that, nothing is created and the builder's
        // priority applies instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)

        {

            CharSequence name = context.getString(R.string.channel_name);

            String description = context.getString(R.string.channel_description);

            // On API 26 and above, this channel importance governs the notification rather than
            // the builder's PRIORITY_HIGH.
            int importance = NotificationManager.IMPORTANCE_DEFAULT;

            NotificationChannel channel = new NotificationChannel(channelID, name, importance);

            channel.setDescription(description);

            NotificationManager notificationManager = context.getSystemService(NotificationManager.class);

            notificationManager.createNotificationChannel(channel);


        }

    }

}//end of class
