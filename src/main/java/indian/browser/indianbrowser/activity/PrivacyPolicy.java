/*
 * Shows a single web page chosen by the caller in a WebView, with a black "Privacy Policy" title
 * and an up arrow in the action bar.
 */
package indian.browser.indianbrowser.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import indian.browser.indianbrowser.R;

/**
 * Shows the page of the extra "privacy_policy_url" (sent by SettingActivity) in a WebView.
 */
public class PrivacyPolicy extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.privacy_policy);

        SpannableString spannableString = new SpannableString("Privacy Policy");
        // Spans the whole string, from 0 to its length, so every character of the title is drawn
        // black.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#000000")), 0, spannableString.length(), 0);
        // The action bar can be absent, for example under a NoActionBar theme, so it is checked
        // before use.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(spannableString);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        WebView privacyPolicyWebView = findViewById(R.id.privacyPolicyWebView);
        // With a WebViewClient set, links clicked on the page load inside this WebView instead of
        // opening another app.
        privacyPolicyWebView.setWebViewClient(new WebViewClient());
        privacyPolicyWebView.loadUrl(getIntent().getStringExtra("privacy_policy_url"));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Makes the action-bar up arrow behave the same as the back button.
            onBackPressed();
        }
        // Reports every menu item as handled, not only the home item.
        return true;
    }
}
