/*
 * Handles "service broadcast" intents inside DownloadNotificationService by switching on the
 * "pending_intent" extra. exit, startAll and stopAll go to the service's repository; remote
 * rebuilds the notification with the last queue status text.
 */
package indian.browser.indianbrowser.downloads.backgroundService;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.RemoteViews;
import android.widget.Toast;

public class ServiceReceiver extends BroadcastReceiver
{
    RemoteViews downloadRemoteViews;
    DownloadNotificationService downloadNotificationService;
    /**
     * Last queue text shown. It starts as "Downloading", the same text showNotification first
     * displays.
     */
    String status="Downloading";

    public ServiceReceiver(DownloadNotificationService downloadNotificationService,RemoteViews remoteViews)
    {
      this.downloadNotificationService=downloadNotificationService;
      this.downloadRemoteViews=remoteViews;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        Log.e("ServiceReceiver","intent received");

        switch (intent.getStringExtra("pending_intent"))
        {
            case "exit" :
                Log.e("intent  ",intent.getStringExtra("pending_intent"));
                // Downloads are cancelled before the service leaves the foreground and stops
                // itself, so the repository is used while the service still exists.
                // stopForeground(true) also removes the notification.
                downloadNotificationService.getDownloadRepository().stopAllDownloadSynchronously();
                downloadNotificationService.stopForeground(true);
                downloadNotificationService.stopSelf();

                break;


            case "startAll":
                Log.e("intent  ",intent.getStringExtra("pending_intent"));
                // Resumes unfinished paused downloads through the repository. The toast only
                // confirms that the button press was received.
                downloadNotificationService.getDownloadRepository().startAllDownload();

                Toast.makeText(context,"Start All",Toast.LENGTH_SHORT).show();
                break;

     // The "status" extra carries the text to show as the notification's queue status; broadcasts
     // without one (insert, cancel, remove) keep the last text shown.
     case "remote":
                Log.e("intent  ",intent.getStringExtra("pending_intent"));
                if(intent.getStringExtra("status")!=null) status=intent.getStringExtra("status");
                downloadNotificationService.updateNotification(status);



                break;

            case "stopAll":


                // Cancels unfinished downloads that are not paused. Their listeners then mark them
                // paused, so startAll can resume them.
                downloadNotificationService.getDownloadRepository().stopAllDownload();

                Toast.makeText(context,"Stop All",Toast.LENGTH_SHORT).show();
                break;

           // Any other command value only shows a toast and changes nothing.
           default:
                Toast.makeText(context,"wrong pending intent",Toast.LENGTH_SHORT).show();
                }
    }

}
