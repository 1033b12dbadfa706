/*
 * Opens a web page in a web view, titled by the intent's title extra, and shows the intent's image
 * until the first page finishes loading. The progress bar appears at the start of each page load
 * and is hidden when that load finishes. The image is hidden on the first finish and never shown
 * again. The up button and back both finish the activity with a slide transition; neither steps
 * back through the web view's history.
 */
package indian.browser.indianbrowser.news.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;

import indian.browser.indianbrowser.R;

/**
 * Plays a video-news site: loads "news_link" in a web view under the "news_title" title, with the
 * "news_img" image shown while a page loads.
 */
public class PlayNewsActivity extends AppCompatActivity {

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_news);
        String newsLink = getIntent().getStringExtra("news_link");
        // getSupportActionBar can be null when the theme has no action bar, so the title and up
        // button are set only when one exists.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(getIntent().getStringExtra("news_title"));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        ImageView imageView = findViewById(R.id.newsImage);
        ProgressBar progressBar = findViewById(R.id.pbProcessing);
        Glide.with(this).load(getIntent().getStringExtra("news_img")).into(imageView);

        webView = findViewById(R.id.webViewPlayNews);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // Lets media on the page start playing without a tap.
        webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                progressBar.setVisibility(View.GONE);
                imageView.setVisibility(View.GONE);
            }
        });
        webView.loadUrl(newsLink);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        finish();
        // Called after finish so that the slide replaces the default exit animation.
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }

    @Override
    protected void onDestroy() {
        webView.destroy();
        super.onDestroy();
    }
}
