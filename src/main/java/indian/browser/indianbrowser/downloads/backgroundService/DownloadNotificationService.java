/*
 * Foreground service that owns the downloads' status notification and the repository used by the
 * download actions. onCreate prepares NotificationAction's static context, starts in the
 * foreground with a notification, and registers ServiceReceiver for the "service broadcast"
 * action. The StartAll, StopAll and Exit buttons send that same action. Start commands with the
 * "download information" action become a DownloadTaskContent, and InsertDownload stores it. Later
 * status text arrives at the receiver and is passed to updateNotification, which rebuilds the
 * notification under the same id.
 */
package indian.browser.indianbrowser.downloads.backgroundService;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.util.Log;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import indian.browser.indianbrowser.R;
import indian.browser.indianbrowser.activity.DownloadInfo;
import indian.browser.indianbrowser.downloads.asyncTaskParams.DownloadTaskContent;
import indian.browser.indianbrowser.downloads.asyncTasks.InsertDownload;
import indian.browser.indianbrowser.downloads.repository.DownloadRepository;

public class DownloadNotificationService extends Service
{

    String TAG = "DownloadNotificationService";
    /**
     * Returned from onBind so bound clients can reach this service.
     */
    MyBinder myBinder = new MyBinder(this);
    DownloadRepository downloadRepository;
    NotificationCompat.Builder mBuilder;
    /**
     * Shared by startForeground, updateNotification and onDestroy. Using the same id means each
     * update replaces the foreground notification, and the cancel in onDestroy removes it.
     */
    private static final int  NOTIFICATION_ID=95;
    NotificationManager notificationManager;
    ServiceReceiver serviceReceiver;
    RemoteViews remoteViews;




    @Override
    public void onCreate()
    {
        super.onCreate();
        notificationManager =  (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Must come before showNotification: building the notification creates the channel and the
        // button PendingIntents through this static context.
        NotificationAction.context=getApplicationContext();
        downloadRepository = new DownloadRepository(getApplication());
        showNotification("4G Indian Browser");
        // remoteViews here is the instance that showNotification just built. Each later rebuild
        // makes a new RemoteViews, so the receiver keeps only this first one.
        serviceReceiver = new ServiceReceiver(this, remoteViews);
        IntentFilter filter = new IntentFilter();
        // Matches the action of the three button intents made by NotificationAction.
        filter.addAction("service broadcast");
        // The receiver is not exported, so broadcasts with this action from other apps are not
        // delivered. androidx.core 1.5 (the newest this build links) lacks ContextCompat.registerReceiver,
        // so the framework call is made; its flag exists from API 33.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) registerReceiver(serviceReceiver, filter, RECEIVER_NOT_EXPORTED);
        else registerReceiver(serviceReceiver, filter);
        notificationManager =  (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        Log.e(TAG,"onCreate");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        Log.e(TAG,"onStartCommand(Intent intent, int flags, int startId)");

        if(intent.getAction()!=null)
        {

            // Extras describe the download to add. A missing content length falls back to 0.
            if(intent.getAction().equals("download information"))
            {
                String url = intent.getStringExtra("download url");
                String fileName = intent.getStringExtra("download filename");
                String userAgent = intent.getStringExtra("download userAgent");
                String contentDispo = intent.getStringExtra("download contentDispo");
                String mimetype = intent.getStringExtra("download mimetype");
                long contentLength = intent.getLongExtra("download contentLength",0);
                Log.e(TAG,"url "+url);
                Log.e(TAG,"fileName "+fileName);
                Log.e(TAG,"userAgent "+userAgent);
                Log.e(TAG,"contentDispo "+contentDispo);
                Log.e(TAG,"mimetype "+mimetype);
                Log.e(TAG,"contentLength "+contentLength);

                DownloadTaskContent downloadTaskContent = new DownloadTaskContent(url,userAgent,contentDispo,mimetype,contentLength);

                // The insert runs as an AsyncTask, so this method returns without waiting for the
                // row to be written.
                InsertDownload task = new InsertDownload(downloadRepository,fileName,getApplicationContext());
                task.execute(downloadTaskContent);


            }

        }


        // If the system kills the service, it restarts it and redelivers the last intent.
        return Service.START_REDELIVER_INTENT;
    }

    @Override
    public IBinder onBind(Intent intent)
    {
        Log.e(TAG,"onBind(Intent intent)");
        return  myBinder;
    }

    @Override
    public boolean onUnbind(Intent intent)
    {
        Log.e(TAG,"onUnbind(Intent intent)");

        return super.onUnbind(intent);
    }

    @Override
    public void onRebind(Intent intent)
    {
        Log.e(TAG,"onRebind(Intent intent)");
        super.onRebind(intent);
    }

    @Override
    public void onDestroy()
    {

        Log.e(TAG,"onDestroy()");

        super.onDestroy();
        // Undoes what onCreate set up: the notification and the receiver registered there.
        notificationManager.cancel(NOTIFICATION_ID);
        unregisterReceiver(serviceReceiver);
    }


    /**
     * Each call ensures the channel exists, builds a new RemoteViews showing queueStatus, and
     * returns a notification. It uses a content intent that opens DownloadInfo with
     * COME_FROM=true, plus three broadcast actions handled by ServiceReceiver.
     */
    public Notification getStartingNotificationBuilder(String channelID,String queueStatus)
    {

        NotificationAction.settingNotificationChannel(channelID);
        //initialising remote view
        remoteViews = new RemoteViews(getPackageName(), R.layout.notification_layout);

        //counting queue length
        int incompleteDownloads = downloadRepository.getIncompeleteNumberDownloads();
        // The incomplete count is only logged; the view shows queueStatus instead.
        Log.e(TAG,"as--------"+incompleteDownloads);
        remoteViews.setTextViewText(R.id.queue_length,queueStatus);

        Intent intent = new Intent(this,DownloadInfo.class);
        intent.putExtra("COME_FROM",true);
        // FLAG_IMMUTABLE is only requested from API 23, where the flag exists.
        PendingIntent pendingIntent = PendingIntent.getActivity(this,0,intent,android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0);

        mBuilder = new NotificationCompat.Builder(this,channelID)

                .setSmallIcon(R.drawable.notification_icon)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setShowWhen(false)
                .addAction(R.mipmap.play_button_onclick,"StartAll",NotificationAction.startAllIntent())
                .addAction(R.mipmap.pause_button_onclick,"StopAll",NotificationAction.stopAllIntent())
                .addAction(R.mipmap.settings,"Exit",NotificationAction.exitIntent())
                .setContentIntent(pendingIntent)
                .setCustomContentView(remoteViews)
                .setCustomBigContentView(remoteViews)
                .setStyle(new NotificationCompat.DecoratedCustomViewStyle())
                .setContentTitle("DownloadFragment")
                .setContentText("Service");

        return mBuilder.build();

    }

    public void showNotification(String channelID)
    {
        Notification notification = getStartingNotificationBuilder(channelID,"Downloading");
        // Promotes the service to the foreground with the first notification, whose queue text is
        // "Downloading".
        startForeground(NOTIFICATION_ID, notification);


    }//end of method

    public DownloadRepository getDownloadRepository() {
        return downloadRepository;
    }


    public void updateNotification(String queueStatus)
    {

        // Uses the same channel id as onCreate and the same notification id, so the shown
        // notification is replaced rather than a second one added.
        NotificationManagerCompat.from(getApplicationContext()).notify(NOTIFICATION_ID,getStartingNotificationBuilder("4G Indian Browser",queueStatus));

    } //end of method





}//end of class
