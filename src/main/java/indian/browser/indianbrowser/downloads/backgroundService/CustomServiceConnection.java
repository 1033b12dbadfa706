/*
 * Adapts Android's bind callbacks for the download service to a BinderObject, unwrapping the
 * service from its MyBinder on connect and reporting false with null on disconnect.
 */
package indian.browser.indianbrowser.downloads.backgroundService;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * Passes the bound DownloadNotificationService on to a BinderObject.
 */
public class CustomServiceConnection implements ServiceConnection {
    private BinderObject binderObject;

    public CustomServiceConnection(BinderObject binderObject) {
        this.binderObject = binderObject;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // The cast only succeeds for a same-process binder of type MyBinder; any other IBinder
        // throws ClassCastException.
        binderObject.getBinderObject(true, ((MyBinder) service).getService());
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // Android calls this when the bound service's process is lost, not on unbindService.
        binderObject.getBinderObject(false, null);
    }
}
