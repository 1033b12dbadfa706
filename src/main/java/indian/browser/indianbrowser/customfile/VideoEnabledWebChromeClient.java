/*
 * The WebView calls onShowCustomView when a page enters full screen and onHideCustomView when it
 * leaves. Between the two calls the client keeps the page's view and the WebView's callback. A
 * non-null videoView means full screen is on, and both methods check it first. Showing hides the
 * bars and the page, then adds the view. Hiding reverses this, tells the WebView the view is gone,
 * clears the state, reports the change and puts focus back on the page. browserFragLayout is only
 * ever made visible, on leaving full screen.
 */
package indian.browser.indianbrowser.customfile;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;

/**
 * A WebChromeClient that plays HTML5 video full screen: the page's own full-screen view is put
 * into videoLayout while the address bar, bottom bar and page are hidden, and taken out again when
 * the page leaves full screen. The callback set with setOnToggledFullscreen is told of each change.
 */
public class VideoEnabledWebChromeClient extends WebChromeClient {

    public interface ToggledFullscreenCallback {
        void toggledFullscreen(boolean fullscreen);
    }

    private final View browserFragLayout;
    private final View searchBarLayout;
    private final View lowerLayout;
    private final View wvLayout;
    private final ViewGroup videoLayout;
    private final View progressBar;
    private final MyCustomWebview webView;
    private ToggledFullscreenCallback toggledFullscreenCallback;
    /**
     * Non-null exactly while full screen is on; it guards both methods against a repeated or
     * unpaired call.
     */
    private View videoView;
    private CustomViewCallback videoViewCallback;

    public VideoEnabledWebChromeClient(Activity activity, View browserFragLayout, View searchBarLayout, View lowerLayout,
                                       View wvLayout, ViewGroup videoLayout, View progressBar, MyCustomWebview webView) {
        this.browserFragLayout = browserFragLayout;
        this.searchBarLayout = searchBarLayout;
        this.lowerLayout = lowerLayout;
        this.wvLayout = wvLayout;
        this.videoLayout = videoLayout;
        this.progressBar = progressBar;
        this.webView = webView;
    }

    public VideoEnabledWebChromeClient setOnToggledFullscreen(ToggledFullscreenCallback callback) {
        this.toggledFullscreenCallback = callback;
        return this;
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        // A second show while one is already on screen is turned down at once by telling the
        // WebView its view is hidden, so videoLayout never holds two views.
        if (videoView != null) {
            callback.onCustomViewHidden();
            return;
        }
        videoView = view;
        videoViewCallback = callback;
        searchBarLayout.setVisibility(View.GONE);
        lowerLayout.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        wvLayout.setVisibility(View.GONE);
        // MATCH_PARENT in both directions, so the video fills videoLayout.
        videoLayout.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        videoLayout.setVisibility(View.VISIBLE);
        if (toggledFullscreenCallback != null) {
            toggledFullscreenCallback.toggledFullscreen(true);
        }
    }

    @Override
    public void onHideCustomView() {
        // A hide with no show before it does nothing, so the bars are not shown and the callback
        // is not told twice.
        if (videoView == null) {
            return;
        }
        videoLayout.removeView(videoView);
        videoLayout.setVisibility(View.GONE);
        wvLayout.setVisibility(View.VISIBLE);
        searchBarLayout.setVisibility(View.VISIBLE);
        lowerLayout.setVisibility(View.VISIBLE);
        browserFragLayout.setVisibility(View.VISIBLE);
        if (videoViewCallback != null) {
            // Tells the WebView that its view has been taken down, so the page can end full screen
            // on its side.
            videoViewCallback.onCustomViewHidden();
        }
        // Cleared only after the view is removed and the WebView is told, so the next show is
        // accepted.
        videoView = null;
        videoViewCallback = null;
        if (toggledFullscreenCallback != null) {
            toggledFullscreenCallback.toggledFullscreen(false);
        }
        // Gives focus back to the page, so key input goes to the WebView again.
        webView.requestFocus();
    }
}
