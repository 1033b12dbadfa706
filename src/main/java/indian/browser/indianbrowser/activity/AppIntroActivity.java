/*
 * Runs the first-launch intro. While three feature slides are shown, it looks up the device's
 * country over the network, stores it, and starts a background ad-block tag download. Skip and
 * Done both mark the intro as finished. They then close the intro if the looked-up country is
 * India, or open the country chooser otherwise. The lookup is asynchronous, so the field it fills
 * may still be null when the user leaves the intro.
 */
package indian.browser.indianbrowser.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.github.paolorotolo.appintro.AppIntro;
import com.github.paolorotolo.appintro.AppIntroFragment;
import com.github.paolorotolo.appintro.model.SliderPage;

import indian.browser.indianbrowser.R;
import indian.browser.indianbrowser.asynktask.ReadAdBlockTagAsync;
import indian.browser.indianbrowser.utils.Utility;

import org.json.JSONObject;

public class AppIntroActivity extends AppIntro {

    public SharedPreferences sharedPreferences;
    public SharedPreferences.Editor editor;

    /**
     * Filled only by the lookup callback. It stays null if the request fails, if no country can be
     * parsed, or if the user leaves before the answer arrives.
     */
    private String country;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The done flag is written to "MyPrefrance", where ChooseLanguageActivity reads it; the
        // country goes to "ggggbrowserpreference", where the other screens read it.
        sharedPreferences=getSharedPreferences("MyPrefrance",MODE_PRIVATE);
        editor =sharedPreferences.edit();

        String url="http://ip-api.com/json";
        RequestQueue requestQueue= Volley.newRequestQueue(getApplicationContext());
        // Without a connection, no lookup runs and no country is stored; the user only sees a
        // toast, and Skip or Done will then lead to the chooser.
        if(Utility.checkInternetConnection(this)) {
            StringRequest stringRequest = new StringRequest(Request.Method.GET, url,

                    response -> {

                            try {
                                JSONObject result = new JSONObject(response);
                                country = result.getString("country");

                                // The country is saved under USER_COUNTRY_NAME, the key
                                // ChooseCountryActivity checks before querying again.
                                getSharedPreferences("ggggbrowserpreference", MODE_PRIVATE).edit().putString("USER_COUNTRY_NAME", country).apply();

                            } catch (Exception e) {
                                // Any parse failure, such as a missing country field, is only
                                // logged and leaves country null.
                                Log.d("JSON Exception1", e.toString());
                            }
                       },
                    error -> {
                        VolleyLog.d("Res :", "Error: " + error.getMessage());

                    });

            requestQueue.add(stringRequest);
        }else {
            Toast.makeText(this, "please check internet connection.", Toast.LENGTH_SHORT).show();
        }

        // Called unconditionally, whatever the connectivity, and not waited for; the slides are
        // added while it runs.
        downloadAdBlockTag();

        //parent layout visibility.
        parentLayout.setVisibility(View.VISIBLE);

        //Instant Shopping Content.
        SliderPage sliderPage=new SliderPage();
        // Each slide is built from a SliderPage and added in order, so they appear as instant
        // apps, then safe mode, then ad block.
        sliderPage.setTitle("Instant Apps");
        sliderPage.setDescription("Run Instant Shopping apps without Installing save memory up to 2GB");
        sliderPage.setImageDrawable(R.drawable.instantapp);
        sliderPage.setBgColor(getResources().getColor(R.color.flag_orange));
        addSlide(AppIntroFragment.newInstance(sliderPage));

        //SafeMode Contents.
        SliderPage sliderPage1=new SliderPage();
        sliderPage1.setTitle("Safe Mode");
        sliderPage1.setDescription("Protect your Privacy, We never track your any Details");
        sliderPage1.setImageDrawable(R.drawable.safemode);
        sliderPage1.setBgColor(getResources().getColor(R.color.flag_green));
        addSlide(AppIntroFragment.newInstance(sliderPage1));

        //AdBlock Content.
        SliderPage sliderPage2=new SliderPage();
        sliderPage2.setTitle("AdBlock");
        sliderPage2.setDescription("Block Unwanted Ads");
        sliderPage2.setImageDrawable(R.drawable.adblock);
        sliderPage2.setBgColor(getResources().getColor(R.color.skyblue));
        addSlide(AppIntroFragment.newInstance(sliderPage2));
    }

    private void downloadAdBlockTag() {
        ReadAdBlockTagAsync readAdBlockTagAsync =new ReadAdBlockTagAsync(this);
        readAdBlockTagAsync.execute();
    }

    @Override
    public void onSkipPressed(Fragment currentFragment) {
        super.onSkipPressed(currentFragment);

        // The flag is saved before any navigation, so it is set whichever branch follows.
        editor =sharedPreferences.edit();
        editor.putBoolean("isDonePressed",true).apply();

        // A null country, from a slow or failed lookup, takes the chooser branch, the same as any
        // country other than India.
        if(country!=null&&country.equals("India")){
            finish();
        }else {
            startActivity(new Intent(this, ChooseCountryActivity.class));
        }
    }

    @Override
    public void onDonePressed(Fragment currentFragment) {
        super.onDonePressed(currentFragment);

        // Done mirrors Skip exactly: it sets the same flag and makes the same India check.
        editor =sharedPreferences.edit();
        editor.putBoolean("isDonePressed",true).apply();

        if(country!=null&&country.equals("India")){
            finish();
        }else {
            startActivity(new Intent(this, ChooseCountryActivity.class));
        }
    }
}
