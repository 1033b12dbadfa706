package indian.browser.indianbrowser.Interface;

import indian.browser.indianbrowser.customfile.ScrollState;

/**
 * Told by MyCustomWebview how the page is being scrolled: each scroll change, the finger going
 * down, and the finger lifting with the direction of the last drag.
 */
public interface MyCustomWebviewScrollCallback {

    void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging);

    void onDownMotionEvent();

    void onUpOrCancelMotionEvent(ScrollState scrollState);
}
