/*
 * Keeps the touch and scroll state of a WebView and passes it to one callback, which may be
 * absent. A touch down resets the state and reports it. Each scroll change then works out the
 * direction from the new top, reports the top with two flags, and clears firstScroll. A touch up
 * or cancel ends the drag and reports the last direction. Because of this order, only the first
 * scroll change after a touch down carries firstScroll as true.
 */
package indian.browser.indianbrowser.customfile;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

import indian.browser.indianbrowser.Interface.MyCustomWebviewScrollCallback;

/**
 * The tab's WebView. It reports scrolling to one MyCustomWebviewScrollCallback: every scroll
 * change, the finger going down, and the finger lifting with the direction of the drag (UP when
 * the page moved further down its content, DOWN when it moved back).
 */
public class MyCustomWebview extends WebView {

    private MyCustomWebviewScrollCallback callbacks;
    /**
     * Reset to STOP on every touch down; only a change of the top offset moves it to UP or DOWN.
     */
    private ScrollState scrollState = ScrollState.STOP;
    /**
     * True from a touch down until the next scroll change has been reported; scroll changes with
     * no touch before them report false.
     */
    private boolean firstScroll;
    private boolean dragging;
    /**
     * The last top offset seen; an unchanged top keeps the old direction. For example, t = 120
     * with prevScrollY = 80 gives UP, then t = 60 gives DOWN.
     */
    private int prevScrollY;

    public MyCustomWebview(Context context) {
        super(context);
    }

    public MyCustomWebview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollViewCallbacks(MyCustomWebviewScrollCallback callbacks) {
        this.callbacks = callbacks;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (t > prevScrollY) {
            scrollState = ScrollState.UP;
        } else if (t < prevScrollY) {
            scrollState = ScrollState.DOWN;
        }
        prevScrollY = t;
        if (callbacks != null) {
            callbacks.onScrollChanged(t, firstScroll, dragging);
        }
        // Cleared after the callback, so the true value reaches the callback exactly once per
        // touch down.
        firstScroll = false;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The masked action drops the pointer-index bits of multi-touch events, so the cases below
        // still match when a second finger is involved.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                firstScroll = true;
                dragging = true;
                scrollState = ScrollState.STOP;
                if (callbacks != null) {
                    callbacks.onDownMotionEvent();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (callbacks != null) {
                    callbacks.onUpOrCancelMotionEvent(scrollState);
                }
                break;
            default:
                break;
        }
        // The base handler always runs, so the page scrolls and takes clicks as usual; the
        // callback only watches.
        return super.onTouchEvent(event);
    }
}
