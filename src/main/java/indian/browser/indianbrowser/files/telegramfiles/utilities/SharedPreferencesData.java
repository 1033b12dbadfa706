package indian.browser.indianbrowser.files.telegramfiles.utilities;

import android.content.Context;

/**
 * The Telegram part's holder of the application context, as in the other parts of files/;
 * TelegramMainModel sets it.
 */
public class SharedPreferencesData {

    public static Context context;
}
