package indian.browser.indianbrowser.customfile;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds a Retrofit client for one base URL, with Gson for the replies. Callbacks run on the main
 * thread, as the screens that enqueue the calls touch their views in them.
 */
public class ApiClient {

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static Retrofit getBaseUrl(String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .callbackExecutor(mainHandler::post)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
}
