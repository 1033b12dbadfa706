/*
 * Logs each Activity lifecycle transition at error level under the tag "LifecycleObserver", one
 * method per event from ON_CREATE to ON_DESTROY. It keeps no state and changes nothing; it only
 * reports events once it is added to a Lifecycle with addObserver.
 */
package indian.browser.indianbrowser.downloads.lifeCycleObserver;

import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

/**
 * The OnLifecycleEvent annotations tie each method to its event, so a method's name plays no part
 * in when it runs.
 */
public class ActivityObserver implements LifecycleObserver {

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void activityCreating(){
        Log.e("LifecycleObserver","activityCreating()");
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void activityStarting(){
        Log.e("LifecycleObserver","activityStarting()");
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void activityResuming(){
        Log.e("LifecycleObserver","activityResuming()");
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void activityPausing(){
        Log.e("LifecycleObserver","activityPausing()");
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void activityStopping(){
        Log.e("LifecycleObserver","activityStopping()");
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void activityDestroying(){
        Log.e("LifecycleObserver","activityDestroying()");
    }


}
