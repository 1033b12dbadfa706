/*
 * Splash entry screen. When online, it fires four Volley GET requests whose parsed responses are
 * cached in shared preferences, then at once starts ChooseLanguageActivity and finishes. The
 * requests complete asynchronously after onCreate returns, so the country check later in onCreate
 * reads whatever value an earlier launch stored. When that country is "India" and the launching
 * intent carries "Title" and "Link" extras, the link is opened either by an external handler or in
 * WebVewActivity. Every response handler logs and discards parse errors, leaving previously stored
 * values in place.
 */
package indian.browser.indianbrowser.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import indian.browser.indianbrowser.R;
import indian.browser.indianbrowser.utils.Utility;

import org.json.JSONArray;
import org.json.JSONObject;

public class SplashActivity extends AppCompatActivity {

    /**
     * Created with the application context; all four requests are added to this queue.
     */
    private RequestQueue requestQueue;
    public SharedPreferences sharedPreferences;
    /**
     * Starts at 1 and is overwritten by the number of entries in the category response.
     */
    private int itemCount = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        requestQueue = Volley.newRequestQueue(getApplicationContext());
        sharedPreferences = getSharedPreferences("ggggbrowserpreference",MODE_PRIVATE);
        // When offline nothing is fetched, and the preferences keep the values from earlier
        // launches.
        if (Utility.checkInternetConnection(this.getApplicationContext())){
            makeCountryReq();
            makeCountryCategoryReq();
            makeCategoryDealsStringReq();
            getGamesRecords();
        }
        // The language screen is started before the extras are examined; finish() only marks this
        // activity to close, so the rest of onCreate still runs.
        startActivity(new Intent(getApplicationContext(), ChooseLanguageActivity.class));
        finish();

        // Defaults to the empty string, so on a first launch, before any country response has been
        // stored, the check below fails and the extras are ignored.
        String countryName = sharedPreferences.getString("USER_COUNTRY_NAME","");
        if (countryName != null && countryName.equals("India")){
            if (getIntent().getExtras() !=null) {
                String title = getIntent().getExtras().getString("Title");
                String link = getIntent().getExtras().getString("Link");
                if(title != null && link != null){
                    // Math.min keeps the substring in range for links shorter than 15 characters.
                    // Only a "play.go" match within those first 15 characters sends the link to an
                    // external ACTION_VIEW handler.
                    String subLink = link.substring(0,Math.min(15, link.length()));
                    if (subLink.contains("play.go")){
                        Uri uri = Uri.parse(link);
                    startActivity(new Intent(Intent.ACTION_VIEW,uri));
                    }else {
                        // Any other link opens in WebVewActivity, which reads the "page_link"
                        // extra.
                        Intent intent = new Intent(this,WebVewActivity.class);
                        intent.putExtra("page_title",title);
                        intent.putExtra("page_link",link);
                        startActivity(intent);
                        finish();
                    }

                }
            }
        }
    }

    private void makeCountryReq() {
        StringRequest stringRequest = new StringRequest(Request.Method.GET,
                "http://ip-api.com/json",
                response -> {
                    try {
                        JSONObject jObj = new JSONObject(response);
                         // The "country" field is saved as USER_COUNTRY_NAME, which onCreate
                         // compares on a later launch.
                         String country_name = jObj.getString("country");
                         sharedPreferences.edit().putString("USER_COUNTRY_NAME",country_name).apply();
                    } catch (Exception e) {
                        Log.d("JSON Exception1", e.toString());
                    }
                },
                error -> VolleyLog.d("Res :", "Error: " + error.getMessage()));

        // Adding request to request queue
        requestQueue.add(stringRequest);
    }

    private void makeCountryCategoryReq() {
        StringRequest stringRequest = new StringRequest(Request.Method.GET,
                "https://shop-api.example/WorldShopping/getCountryCategory.php/?country_code=india91",
                response -> {
                    Log.d("Res :", response);
                    try {
                        JSONObject jObj = new JSONObject(response);
                        JSONArray jsonArray = jObj.getJSONArray("result");
                        // For example, a "result" array of 3 entries stores COUNTRY_CAT as 3 and
                        // keys CATEGORY0 to CATEGORY2 and LINK0 to LINK2.
                        itemCount = jsonArray.length();
                        sharedPreferences.edit().putInt("COUNTRY_CAT",itemCount).apply();
                        for (int i =0; i < itemCount; i++){
                            JSONObject data = jsonArray.getJSONObject(i);
                            String countryCategory = data.getString("countrycategory");
                            String jsonLink = data.getString("jsonlink");
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            // The keys depend only on i, so each pass of this inner loop writes
                            // the same two values again.
                            for (int j =0; j <itemCount; j++){
                                editor.putString("CATEGORY" + i, countryCategory);
                                editor.putString("LINK" + i,jsonLink);
                            }
                            editor.apply();
                        }
                    } catch (Exception e) {
                        Log.d("JSON Exception1", e.toString());
                    }
                },
                error -> VolleyLog.d("Res :", "Error: " + error.getMessage()));

        // Adding request to request queue
        requestQueue.add(stringRequest);
    }

    private void makeCategoryDealsStringReq() {
        StringRequest stringRequest = new StringRequest(Request.Method.GET,
                "https://deals-api.example/online_shopping/getCategoryDeals.php",
                response -> {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                         // The body is parsed before it is stored, so only text that forms a JSON
                         // object replaces the cached value; otherwise the old value stays.
                         sharedPreferences.edit().putString("CATEGORY_DEALS_OFFERS_JSON",jsonObject.toString()).apply();
                    } catch (Exception e) {
                        Log.d("JSON Exception1", e.toString());
                    }
                },
                error -> VolleyLog.d("Res :", "Error: " + error.getMessage()));
        // Adding request to request queue
        requestQueue.add(stringRequest);
    }

    private void getGamesRecords() {
        StringRequest stringRequest = new StringRequest(Request.Method.GET,
                "https://pub.gamezop.com/v3/games?id=YOUR_GAMEZOP_ID",
                response -> {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // As with the deals response, the games list is stored only if it parses
                        // as a JSON object, and under its own key.
                        sharedPreferences.edit().putString("GAMES_DATA_JSON_VALUE",jsonObject.toString()).apply();
                    } catch (Exception e) {
                        Log.d("JSON Exception1", e.toString());
                    }
                },
                error -> VolleyLog.d("Res :", "Error: " + error.getMessage()));
        // Adding request to request queue
        requestQueue.add(stringRequest);
    }
}
