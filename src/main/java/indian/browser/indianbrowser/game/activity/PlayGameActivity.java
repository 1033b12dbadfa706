/*
 * Opens a game page in a full-screen WebView and shows the game's image until the page has loaded.
 * onCreate reads page_link and image_link from the launching intent, configures the WebView and
 * loads page_link only when a network is available; onResume loads it later if nothing has loaded
 * yet. The shared webViewClient keeps every link inside this WebView. When the main frame fails,
 * or a finished page is not http, it hands page_url to another app through ACTION_VIEW. The
 * WebView is paused, resumed and destroyed along with the activity.
 */
package indian.browser.indianbrowser.game.activity;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.github.ksoichiro.android.observablescrollview.ObservableWebView;
import com.squareup.picasso.Picasso;

import indian.browser.indianbrowser.R;
import indian.browser.indianbrowser.utils.Utils;

public class PlayGameActivity extends AppCompatActivity {

    private ProgressBar progressBar;
    private ObservableWebView webView;
    private ImageView imageView;
    /**
     * Set from the intent in onCreate and reused by onResume and by both external hand-offs.
     */
    private String page_url="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title request has to come before setContentView, because the framework rejects
        // window features requested after the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_play_game);
        Intent intent = getIntent();
        page_url = intent.getStringExtra("page_link");
        String game_image = intent.getStringExtra("image_link");
        imageView = findViewById(R.id.gameImage);
        // Picasso loads the image asynchronously into the view that covers the page while it
        // loads.
        Picasso.get().load(game_image).into(imageView);

        // The cache directory becomes the app cache path set further down.
        String databasepath = getApplicationContext().getCacheDir().getAbsolutePath();
        progressBar = findViewById(R.id.pbProcessing);

        int color = getResources().getColor(R.color.colorPrimaryDark);
        progressBar.getIndeterminateDrawable().setColorFilter(color, PorterDuff.Mode.MULTIPLY);

        webView = findViewById(R.id.webViewPlayGame);
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        webView.setClickable(true);
        webView.setFocusableInTouchMode(true);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.setSoundEffectsEnabled(true);

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setAllowContentAccess(true);
        webSettings.setLoadsImagesAutomatically(true);
        CookieManager.getInstance().setAcceptCookie(true);
        webSettings.setBlockNetworkImage(false);
        // Serves cached copies even when they have expired, and goes to the network only when
        // nothing is cached.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

        webSettings.setBuiltInZoomControls(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setAppCachePath(databasepath);
        webSettings.setAllowFileAccess(false);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        webSettings.getUseWideViewPort();
        webSettings.setDatabaseEnabled(true);
        webSettings.setSaveFormData(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // HTTPS pages may not load plain http sub-resources.
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        webView.getSettings().setMediaPlaybackRequiresUserGesture(false);

        // Remote inspection of page contents is enabled only when the app is built as debuggable.
        WebView.setWebContentsDebuggingEnabled(
                (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);

        webView.setHapticFeedbackEnabled(false);

        // Without a network no client is attached and nothing loads; onResume tries again while
        // the WebView still has no URL.
        if (Utils.isNetworkAvailable(getApplicationContext())) {
            webView.setWebViewClient(webViewClient);
            webView.loadUrl(page_url);
        } else {
            Utils.showNoConnectionDialog(this);
        }
    }

    WebViewClient webViewClient =
            new WebViewClient() {

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favIcon) {
                    // The game image stays over the page from load start until onPageFinished
                    // hides it and reveals the WebView.
                    progressBar.setVisibility(View.GONE);
                    Log.d("WebViewClient", "onPageStarted");
                    setProgressBarIndeterminateVisibility(true);
                    imageView.setVisibility(View.VISIBLE);
                }

                @Override
                public boolean shouldOverrideUrlLoading (WebView webView, String url) {
                    Log.d("WebViewClient", "shouldOverrideUrlLoading : " + url);
                    // Loading the URL here and returning true keeps every navigation, link taps
                    // included, inside this WebView.
                    webView.loadUrl(url);
                    return true;
                }

                @Override
                public void onPageFinished (WebView view, String url){
                    Log.d("WebViewClient", "onPageFinished : " + webView.getProgress());
                    progressBar.setVisibility(View.GONE);
                    imageView.setVisibility(View.GONE);
                    webView.setVisibility(View.VISIBLE);
                    // Non-http pages are handed off to an external app
                    if (!url.startsWith("http")) {
                        // Opens page_url rather than the finished url, so the other app receives
                        // the starting page.
                        Uri webpage = Uri.parse(page_url);
                        Intent webIntent = new Intent(Intent.ACTION_VIEW, webpage);
                        startActivity(webIntent);
                    }
                }

                @Override
                public void onReceivedError (WebView view, WebResourceRequest request, WebResourceError error){
                    Log.d("WebViewClient", "onReceivedError");
                    // a failed image, script or ad leaves the loaded page as it is
                    if (!request.isForMainFrame()) return;
                    progressBar.setVisibility(View.GONE);
                    // A main-frame failure falls back to opening page_url in another app through
                    // ACTION_VIEW.
                    Uri webpage = Uri.parse(page_url);
                    Intent webIntent = new Intent(Intent.ACTION_VIEW, webpage);
                    startActivity(webIntent);
                }
            };

    @Override
    protected void onResume() {
        super.onResume();
        webView.onResume();
        if (Utils.isNetworkAvailable(getApplicationContext())) {
            // getUrl stays null only while nothing has been loaded, so an open game is not
            // reloaded when the user returns.
            if(webView.getUrl() == null) {
                webView.setWebViewClient(webViewClient);
                webView.loadUrl(page_url);
            }
        }
    }

    @Override
    protected void onPause() {
        // The WebView is paused before super.onPause, mirroring onResume, where it resumes after
        // super.onResume.
        webView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Destroyed before super.onDestroy; the WebView must not be touched after this.
        webView.destroy();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super.onBackPressed already finishes the activity; the call that follows swaps the
        // default exit animation for a slide.
        finish();
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }
}
