package indian.browser.indianbrowser.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import indian.browser.indianbrowser.R;
import indian.browser.indianbrowser.utils.StaticArrays;

/**
 * First-run choice of the news language, started by SplashActivity. The pick is stored as newsLang
 * in "ggggbrowserpreference", as SettingActivity does. The app then opens MainActivity, with the
 * intro slides on top of it until they have been done once.
 */
public class ChooseLanguageActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences sharedPreferences = getSharedPreferences("ggggbrowserpreference", MODE_PRIVATE);
        if (sharedPreferences.getBoolean("isLanguageSelected", false)) {
            startNextScreen();
            return;
        }
        setContentView(R.layout.choose_language_activity);

        ListView languageListView = findViewById(R.id.languageListView);
        languageListView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1,
                StaticArrays.languageList));
        languageListView.setOnItemClickListener((parent, view, position, id) -> {
            sharedPreferences.edit()
                    .putString("newsLang", StaticArrays.language_name[position])
                    .putBoolean("isLanguageSelected", true)
                    .apply();
            startNextScreen();
        });
    }

    private void startNextScreen() {
        Intent mainIntent = new Intent(getApplicationContext(), MainActivity.class);
        boolean isIntroDone = getSharedPreferences("MyPrefrance", MODE_PRIVATE)
                .getBoolean("isDonePressed", false);
        if (isIntroDone) {
            startActivity(mainIntent);
        } else {
            startActivities(new Intent[]{mainIntent, new Intent(getApplicationContext(), AppIntroActivity.class)});
        }
        finish();
    }
}
