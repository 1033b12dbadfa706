/*
 * Full-screen WebView that loads the URL passed in the "page_link" extra and shows a progress bar
 * while pages load. onCreate configures the settings and loads the page only when the network is
 * available, otherwise it shows a no-connection dialog. onResume retries the load whenever the
 * view still has no URL. The shared webViewClient keeps ordinary navigation inside the view, hands
 * "whatsapp" links to an installed app, and hides the progress bar when a page finishes or fails.
 * Lifecycle callbacks are forwarded to the WebView, and back steps through web history before
 * closing.
 */
package indian.browser.indianbrowser.activity;

import android.content.Intent;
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
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import indian.browser.indianbrowser.R;
import indian.browser.indianbrowser.utils.Utils;

import java.net.URISyntaxException;
import java.util.Objects;

public class WebVewActivity extends AppCompatActivity {

    private WebView webView;
    private ProgressBar progressBar;
    /**
     * The initial empty string is replaced in onCreate by the extra, which is null when the intent
     * lacks "page_link".
     */
    private String page_url = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_view_activity);

        page_url = getIntent().getStringExtra("page_link");

        // The status bar color can be set only from Lollipop on, and only once the window draws
        // the system bar backgrounds.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(this.getResources().getColor(R.color.colorPrimaryDark));
        }

        progressBar = findViewById(R.id.pbProcessing);

        int progressColor = this.getResources().getColor(R.color.colorPrimary);
        // MULTIPLY tints the spinner's own drawable with the primary color instead of replacing
        // it.
        progressBar.getIndeterminateDrawable().setColorFilter(progressColor, PorterDuff.Mode.MULTIPLY);

        webView = findViewById(R.id.webViewShow);
        String appCachePath = getApplicationContext().getCacheDir().getAbsolutePath();

        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        webView.setClickable(true);
        webView.setFocusableInTouchMode(true);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.setWebChromeClient(new WebChromeClient());

        WebSettings webSettings = webView.getSettings();
        webSettings.setAllowContentAccess(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        // Points the WebView's application cache at the app's own cache directory.
        webSettings.setAppCachePath(appCachePath);
        webSettings.setAllowFileAccess(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setSupportMultipleWindows(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        webSettings.getUseWideViewPort();
        webSettings.setDatabaseEnabled(true);
        webSettings.setSaveFormData(true);
        CookieManager.getInstance().setAcceptCookie(true);

        // The client is attached only when a load happens; onResume attaches it again before its
        // own retry.
        if (Utils.isNetworkAvailable(getApplicationContext())) {
            webView.setWebViewClient(webViewClient);
            webView.loadUrl(page_url);
        } else {
            Utils.showNoConnectionDialog(this);
        }
    }

    /**
     * A field initializer runs before onCreate, so this client already exists when onCreate or
     * onResume attaches it. progressBar is assigned before any page loads.
     */
    WebViewClient webViewClient = new WebViewClient() {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            progressBar.setVisibility(View.VISIBLE);
            Log.d("WebViewClient", "onPageStarted");
            // Also requests the activity's title-bar progress indicator alongside the layout's
            // progress bar.
            WebVewActivity.this.setProgressBarIndeterminateVisibility(true);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // Some URLs have no scheme; Objects.equals tolerates a null scheme.
            String scheme = request.getUrl().getScheme();
            // WhatsApp links are handed to an installed app instead of the WebView
            if (Objects.equals(scheme, "whatsapp")) {
                try {
                    // The link is parsed as an intent URI; if no installed app resolves it, it is
                    // dropped. It still returns true, so the WebView does not try to load it.
                    Intent intent = Intent.parseUri(request.getUrl().toString(), Intent.URI_INTENT_SCHEME);
                    if (intent.resolveActivity(WebVewActivity.this.getPackageManager()) != null) {
                        WebVewActivity.this.startActivity(intent);
                    }
                    return true;
                } catch (URISyntaxException e) {
                    String s = e.getMessage();
                    assert s != null;
                    Log.e("Tag", s);
                    return true;
                }
            } else {
                // Every other URL is loaded into the same view by hand, and the true returned
                // below stops the WebView from also handling it.
                view.loadUrl(request.getUrl().toString());
            }
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            Log.d("WebViewClient", "onPageFinished : " + webView.getProgress());
            progressBar.setVisibility(View.GONE);
            // When the finished URL does not start with "http", the original page_url is handed to
            // an external ACTION_VIEW handler, unless it is the empty string.
            if (!url.startsWith("http")) {
                Uri pageUri = Uri.parse(page_url);
                if ("".equals(pageUri.toString())) {
                    return;
                }
                Intent viewIntent = new Intent(Intent.ACTION_VIEW, pageUri);
                WebVewActivity.this.startActivity(viewIntent);
            }
        }

        // The older error callback; it and the WebResourceRequest overload below both hide the
        // progress bar so it does not spin after a failure.
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            progressBar.setVisibility(View.GONE);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest req, WebResourceError rerr) {
            Log.d("WebViewClient", "onReceivedError");
            progressBar.setVisibility(View.GONE);
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        webView.onResume();
        // A null getUrl means nothing has loaded yet, for example when the device was offline
        // during onCreate; the load is then retried here.
        if (Utils.isNetworkAvailable(getApplicationContext()) && webView.getUrl() == null) {
            webView.setWebViewClient(webViewClient);
            webView.loadUrl(page_url);
        }
    }

    @Override
    protected void onPause() {
        // The WebView is paused before the activity's own pause, and resumed after it in onResume.
        webView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Releases the WebView before the activity itself is destroyed.
        webView.destroy();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Back first steps through the page history; only with no history left does the activity
        // close, with a slide transition.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
            webView.removeAllViews();
            finish();
            overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        }
    }

}
