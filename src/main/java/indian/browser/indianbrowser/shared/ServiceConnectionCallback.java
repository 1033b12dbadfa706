package indian.browser.indianbrowser.shared;

import androidx.browser.customtabs.CustomTabsClient;

/**
 * Told when the Custom Tabs service bound through {@link ServiceConnection} connects or goes away.
 */
public interface ServiceConnectionCallback {
    void onServiceConnected(CustomTabsClient client);

    void onServiceDisconnected();
}
