/*
 * Decides whether the user must pick a country before reaching MainActivity. A stored country of
 * India goes straight to MainActivity. Any other stored country, or a fresh lookup that is not
 * India, loads a country list from a catalog service into the RecyclerView. With no stored
 * country, it first asks the IP lookup service, and it saves the answer only when that answer is
 * India. The Done button always opens MainActivity and closes this screen, whether or not a list
 * was loaded.
 */
package indian.browser.indianbrowser.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import indian.browser.indianbrowser.Interface.ApiInterface;
import indian.browser.indianbrowser.R;
import indian.browser.indianbrowser.adapter.ChooseCountryAdapter;
import indian.browser.indianbrowser.customfile.ApiClient;
import indian.browser.indianbrowser.model.CountryResultsModel;
import indian.browser.indianbrowser.model.GetCountryNameModel;
import indian.browser.indianbrowser.utils.Utility;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class ChooseCountryActivity extends AppCompatActivity {

    private RecyclerView news_lang_recycler_view;
    private ProgressBar country_progress;
    public Button btn_done;
    /**
     * Editor on the ggggbrowserpreference file, used by the lookup callback to save the country.
     */
    private SharedPreferences.Editor editor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.news_language_acivity);

        SpannableString spannableString=new SpannableString("Select Country");
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#000000")),0,spannableString.length(),0);
        if(getSupportActionBar()!=null){
            getSupportActionBar().setTitle(spannableString);
        }

        SharedPreferences sharedPreferences =getSharedPreferences("ggggbrowserpreference",
                Context.MODE_PRIVATE);
        editor=sharedPreferences.edit();

        news_lang_recycler_view=findViewById(R.id.news_lang_recycler_view);
        country_progress=findViewById(R.id.country_progress);
        btn_done=findViewById(R.id.btn_done);

        String country=sharedPreferences.getString("USER_COUNTRY_NAME",null);

        // Null and empty both count as no stored country and trigger a network lookup.
        if(country!=null&&!country.isEmpty()){
            if(country.equals("India")){
                // finish() removes this screen from the back stack, so Back from MainActivity does
                // not return here.
                startActivity(new Intent(getApplicationContext(),MainActivity.class));
                finish();
            }else {
               getCountryDetails();
            }
        }else {
            // Offline with no stored country, nothing is loaded: the list stays empty, and only
            // the Done button leads on.
            if(Utility.checkInternetConnection(this)){
                country_progress.setVisibility(View.VISIBLE);
                Retrofit retrofit= ApiClient.getBaseUrl("https://ip-api.com/");
                ApiInterface apiInterface=retrofit.create(ApiInterface.class);
                Call<GetCountryNameModel> call=apiInterface.getCountryName();
                call.enqueue(new Callback<GetCountryNameModel>() {
                    @Override
                    public void onResponse(Call<GetCountryNameModel> call, Response<GetCountryNameModel> response) {

                        country_progress.setVisibility(View.GONE);
                            // An unsuccessful HTTP response hides the spinner and does nothing
                            // else, leaving the list empty.
                            if(response.isSuccessful()){
                                if(response.body().getCountry().equals("India")){
                                    // Only India is saved. A non-India answer is not stored, so
                                    // the next time this screen opens it looks the country up
                                    // again.
                                    editor.putString("USER_COUNTRY_NAME",response.body().getCountry());
                                    editor.apply();

                                    startActivity(new Intent(getApplicationContext(),MainActivity.class));
                                    finish();
                                }else {
                                    getCountryDetails();
                                }
                            }

                    }

                    @Override
                    public void onFailure(Call<GetCountryNameModel> call, Throwable t) {
                        // A failed lookup falls back to the country list, as a non-India answer
                        // does, and also shows a short toast.
                        getCountryDetails();
                        Toast.makeText(ChooseCountryActivity.this,"fail..",
                                    Toast.LENGTH_SHORT).show();
                    }
                });
            }else {
                Toast.makeText(this, "Please check internet connection.", Toast.LENGTH_SHORT).show();
            }
        }

        btn_done.setOnClickListener(v->{
            startActivity(new Intent(getApplicationContext(),MainActivity.class));
            finish();
        });


    }

    private void getCountryDetails() {
        if(Utility.checkInternetConnection(this)){
            // This Retrofit instance uses a different base URL from the lookup, so the one
            // ApiInterface is served by two hosts.
            Retrofit retrofit= ApiClient.getBaseUrl("https://api.example/catalog/");
            ApiInterface apiInterface=retrofit.create(ApiInterface.class);
            Call<CountryResultsModel> call=apiInterface.getCountryNameList();
            country_progress.setVisibility(View.VISIBLE);
            call.enqueue(new Callback<CountryResultsModel>() {
                @Override
                public void onResponse(Call<CountryResultsModel> call, Response<CountryResultsModel> response) {

                    country_progress.setVisibility(View.GONE);

                    if(response.isSuccessful()){

                        // The first entry of the returned list is removed before display, so the
                        // adapter receives every country except the first.
                        response.body().getCountryNames().remove(0);

                        ChooseCountryAdapter adapter=new ChooseCountryAdapter(
                                ChooseCountryActivity.this,
                                 response.body().getCountryNames());

                        // The layout manager and adapter are set only once the list arrives; until
                        // then, the RecyclerView shows nothing.
                        news_lang_recycler_view.setLayoutManager(new LinearLayoutManager(
                                ChooseCountryActivity.this));
                        news_lang_recycler_view.setAdapter(adapter);
                    }

                }

                @Override
                public void onFailure(Call<CountryResultsModel> call, Throwable t) {

                }
            });
        }else {
            Toast.makeText(this, "please check internet connection.", Toast.LENGTH_SHORT).show();
        }
    }
}
