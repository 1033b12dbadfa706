/*
 * Shows the browser's settings screen and applies each choice at once, or writes it to the private
 * preferences file that other screens read. onCreate loads stored values into the language label
 * and the two checkboxes, then sends every row and checkbox click to onClick. onClick dispatches
 * by view id to confirmation dialogs, system intents, other activities or preference writes. The
 * JavaScript and cookie flags are stored inverted: a checked box writes false, so a missing key
 * (default false) shows as checked. alertDialogForLanguage shows a list dialog whose item click
 * maps the position to a language name and stores it.
 */
package indian.browser.indianbrowser.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import indian.browser.indianbrowser.R;
import indian.browser.indianbrowser.database.RecordsDatabase;
import indian.browser.indianbrowser.utils.StaticArrays;
import indian.browser.indianbrowser.utils.Utility;

public class SettingActivity extends AppCompatActivity implements View.OnClickListener {
    public static RadioButton txtSmall,txtNormal,txtLarge;
    public RecordsDatabase recordsDatabase;
    /**
     * Static and assigned in onCreate, so it refers to the checkbox of the most recently created
     * instance of this activity.
     */
    public static CheckBox javascriptCheckBox;
    public static CheckBox cookiesCheckBox;
    /**
     * Set to true by every click on the JavaScript checkbox, whatever the new state; the local of
     * the same name in onCreate shadows it.
     */
    public static boolean isJavaScriptEnabled;
    /**
     * Set to true when a language is picked in the dialog; nothing in this class resets it.
     */
    public static boolean isLanguageChanges;
    public static boolean isFontSize;
    /**
     * Holds the last language name chosen in the dialog; the local lang in onCreate is a separate
     * variable.
     */
    private String lang;
    private TextView txtSelectedLanguage;
    ColorDrawable colorDrawable;
    SharedPreferences sharedPreference;
    SharedPreferences.Editor editor;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_activity);
        // Every preference read and write in this class goes through this file, which
        // SplashActivity also opens by the same name.
        sharedPreference = getSharedPreferences("ggggbrowserpreference", Context.MODE_PRIVATE);
        // This one editor is reused by every write below, and each handler calls apply after its
        // puts.
        editor = sharedPreference.edit();

        SpannableString spannableString = new SpannableString("Settings");
        // The span covers the whole title, so the action bar title is drawn black whatever the
        // theme's title color.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#000000")),0,spannableString.length(),0);
        if (getSupportActionBar() != null){
            getSupportActionBar().setTitle(spannableString);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setElevation(2);
        }

        recordsDatabase = new RecordsDatabase(this);
        FrameLayout  settingLayout = findViewById(R.id.settingLayout);
        colorDrawable = new ColorDrawable(getResources().getColor(R.color.light_yellow));

        // In reader mode a light-yellow foreground is drawn over the whole layout; the key
        // defaults to false, so the overlay is off until it is set.
        if (sharedPreference.getBoolean("isReaderMode",false))
            settingLayout.setForeground(colorDrawable);

        txtSelectedLanguage = findViewById(R.id.txtSelectedLanguage);
        RelativeLayout accessibilityLayout = findViewById(R.id.accessbilityRLayout);
        RelativeLayout orientationLayout = findViewById(R.id.orientationRLayout);
        RelativeLayout clearHistoryLayout = findViewById(R.id.clearHistoryRLayout);
        RelativeLayout clearBookmarkLayout = findViewById(R.id.clearBookMarkRLayout);
        RelativeLayout clearCacheLayout = findViewById(R.id.clearCacheRLayout);
        RelativeLayout clearCookiesLayout = findViewById(R.id.clearCookiesRLayout);
        RelativeLayout privacyPolicyLayout = findViewById(R.id.privacypolicyRLayout);
        RelativeLayout defaultBrowserLayout = findViewById(R.id.defaultBrowserRLayout);
        LinearLayout cookieEnabledLayout = findViewById(R.id.coockieEnabledLLayout);
        LinearLayout javascriptEnabledLayout = findViewById(R.id.javascriptEnabledLLayout);
        LinearLayout languageChangeLayout = findViewById(R.id.languageChangeLayout);
        javascriptCheckBox = findViewById(R.id.checkboxJavascriptEnabled);
        cookiesCheckBox = findViewById(R.id.checkboxCookieEnabled);
        TextView txtVersion = findViewById(R.id.version);
        try {
            // The version label is built from the installed package's versionName; if the lookup
            // fails the label keeps its layout text.
            txtVersion.setText("4G Indian Browser V" + SettingActivity.this.getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Returns null when no language has been stored yet, and setText(null) leaves the label
        // empty.
        String lang = sharedPreference.getString("newsLang", null);

        txtSelectedLanguage.setText(lang);
        boolean isJavaScriptEnabled = sharedPreference.getBoolean("isjavascript",false);
        // The stored flag is inverted, so the default false shows a checked box; for example,
        // "isjavascript" stored as true shows the box unchecked.
        javascriptCheckBox.setChecked(!isJavaScriptEnabled);
        boolean showCookies = sharedPreference.getBoolean("isCookies", false);
        cookiesCheckBox.setChecked(!showCookies);


        accessibilityLayout.setOnClickListener(this);
        orientationLayout.setOnClickListener(this);
        clearHistoryLayout.setOnClickListener(this);
        clearBookmarkLayout.setOnClickListener(this);
        clearCacheLayout.setOnClickListener(this);
        clearCookiesLayout.setOnClickListener(this);
        privacyPolicyLayout.setOnClickListener(this);
        defaultBrowserLayout.setOnClickListener(this);
        cookieEnabledLayout.setOnClickListener(this);
        javascriptEnabledLayout.setOnClickListener(this);
        languageChangeLayout.setOnClickListener(this);
        javascriptCheckBox.setOnClickListener(this);
        cookiesCheckBox.setOnClickListener(this);

        // Sets the checkbox to the state it already has, so its value does not change.
        javascriptCheckBox.setChecked(javascriptCheckBox.isChecked());

    }

    @Override
    public void onClick(View v) {

        // The cookie and JavaScript row layouts also have this listener but match no case below,
        // so clicks on those rows outside the checkboxes do nothing.
        switch (v.getId()){
            case R.id.clearHistoryRLayout:

                AlertDialog.Builder alertClearHistory = new AlertDialog.Builder(this);
                alertClearHistory.setTitle("Clear History");
                alertClearHistory.setMessage("Are you sure want to clear History ?");
                alertClearHistory.setPositiveButton("OK", (dialog, which) -> {
                    // The HISTORY table is deleted only on OK; Cancel closes the dialog and leaves
                    // the data untouched.
                    recordsDatabase.deleteTable("HISTORY");
                });
                alertClearHistory.setNegativeButton("Cancel", (dialog, which) -> alertClearHistory.setCancelable(true));
                alertClearHistory.show();
                break;

            case R.id.clearBookMarkRLayout:

                AlertDialog.Builder alertClearBookmark = new AlertDialog.Builder(this);
                alertClearBookmark.setTitle("Clear BookMark");
                alertClearBookmark.setMessage("Are you sure want to clear Bookmark ?");
                alertClearBookmark.setPositiveButton("Ok", (dialog, which) -> {
                    // Clears the BOOKMARK table through the same RecordsDatabase instance created
                    // in onCreate.
                    recordsDatabase.deleteTable("BOOKMARK");
                });
                alertClearBookmark.setNegativeButton("Cancel", (dialog, which) -> alertClearBookmark.setCancelable(true));
                alertClearBookmark.show();
                break;

            case R.id.clearCacheRLayout:

                AlertDialog.Builder alertClearCache = new AlertDialog.Builder(this);
                alertClearCache.setTitle("Clear Cache");
                alertClearCache.setMessage("Are you sure want to clear Cache ?");
                // Cache clearing is delegated to Utility and runs only after the user confirms.
                alertClearCache.setPositiveButton("Ok", (dialog, which) -> Utility.clearCache(SettingActivity.this));
                alertClearCache.setNegativeButton("Cancel", (dialog, which) -> alertClearCache.setCancelable(true));
                alertClearCache.show();
                break;

            case R.id.clearCookiesRLayout:

                AlertDialog.Builder alertClearCookies = new AlertDialog.Builder(this);
                alertClearCookies.setTitle("Clear Cookies");
                alertClearCookies.setMessage("Are you sure want to clear your cookies ?");
                // Clearing stored cookies is separate from the accept-cookies switch, which is
                // handled by the cookie checkbox case.
                alertClearCookies.setPositiveButton("Ok", (dialog, which) -> Utility.clearCookies(SettingActivity.this));
                alertClearCookies.setNegativeButton("Cancel", (dialog, which) -> alertClearCookies.setCancelable(true));
                alertClearCookies.show();
                break;

            case R.id.defaultBrowserRLayout:

                // On releases above M (API 23) the system default-apps settings screen is opened.
                // Older releases instead open a web page, so the user can set this browser as the
                // default from the handler choice, as the toast tells them.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                    startActivity(new Intent(android.provider.Settings.ACTION_MANAGE_DEFAULT_APPS_SETTINGS));
                    Toast.makeText(getApplicationContext(), "Select browser app for default browser", Toast.LENGTH_LONG).show();
                } else {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://app-homepage.example/"));
                        // FLAG_ACTIVITY_NEW_DOCUMENT opens the page as a separate document task in
                        // the recents list.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        //for example, user has disabled all browsers
                        Toast.makeText(this, "No application can handle this request." + " Please install a browser", Toast.LENGTH_LONG).show();
                        e.printStackTrace();
                    }
                    // This toast is shown after the try block whether or not the browser intent
                    // started.
                    Toast.makeText(getApplicationContext(), "Select Always or Remember my choice for default browser", Toast.LENGTH_LONG).show();
                }
                break;

            case R.id.accessbilityRLayout:
                Intent intent = new Intent(this, Accessibility.class);
                startActivity(intent);
                break;

            case R.id.orientationRLayout:

                AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
                alertDialog.setTitle("Change App Orientation");
                alertDialog.setPositiveButton("OK", (dialog, which) -> {
                    int orientation = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay().getOrientation();
                    // Lock to portrait when the display reports 1, otherwise lock to landscape
                    if ((orientation == Configuration.ORIENTATION_PORTRAIT)) {
                        // setRequestedOrientation locks only this activity's window, so the chosen
                        // orientation applies to the settings screen.
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    } else {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    }
                });
                alertDialog.setNegativeButton("Cancel", (dialog, which) -> alertDialog.setCancelable(true));
                alertDialog.show();
                break;

            case R.id.privacypolicyRLayout:
                Intent privacyPolicyIntent = new Intent(this, PrivacyPolicy.class);
                // The policy page address travels to PrivacyPolicy under the extra key
                // "privacy_policy_url".
                privacyPolicyIntent.putExtra("privacy_policy_url", "http://app-homepage.example/browserprivacy-policy.html");
                startActivity(privacyPolicyIntent);
                break;

            case R.id.checkboxJavascriptEnabled:

                isJavaScriptEnabled = true;
                // A CheckBox toggles itself before onClick runs, so isChecked already gives the
                // new state and the setChecked calls repeat it. The value stored is the inverse:
                // checked writes false.
                if (javascriptCheckBox.isChecked()) {
                    javascriptCheckBox.setChecked(true);
                    editor.putBoolean("isjavascript", false);
                } else {
                    javascriptCheckBox.setChecked(false);
                    editor.putBoolean("isjavascript", true);
                }
                editor.apply();
                break;

            case R.id.checkboxCookieEnabled:

                if (cookiesCheckBox.isChecked()) {
                    cookiesCheckBox.setChecked(true);
                    // Cookie acceptance changes at once on the app-wide CookieManager, and the
                    // inverted flag is saved so the box shows the same state on the next visit.
                    CookieManager.getInstance().setAcceptCookie(true);
                    editor.putBoolean("isCookies", false);

                } else {
                    cookiesCheckBox.setChecked(false);
                    CookieManager.getInstance().setAcceptCookie(false);
                    editor.putBoolean("isCookies", true);
                }
                editor.apply();
                break;

            case R.id.languageChangeLayout:
                alertDialogForLanguage();
                break;

        }
    }

    /**
     * Builds the language dialog from a ListView over StaticArrays.languageList. It creates the
     * dialog before attaching the item listener so that the listener can dismiss it; nothing
     * happens if no inflater is available.
     */
    private void alertDialogForLanguage() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        if (layoutInflater!=null) {
            final View dialog = layoutInflater.inflate(R.layout.language_select_dialog, null);
            ListView languageListView = dialog.findViewById(R.id.languageListView);
            // getView forces black row text, whatever color the application context's theme would
            // give simple_list_item_1.
            languageListView.setAdapter(new ArrayAdapter<String>(getApplicationContext(), android.R.layout.simple_list_item_1, StaticArrays.languageList) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    View view = super.getView(position, convertView, parent);
                    ((TextView) view.findViewById(android.R.id.text1)).setTextColor(Color.BLACK);
                    return view;
                }
            });
            builder.setView(dialog);
            AlertDialog alertDialog = builder.create();

            languageListView.setOnItemClickListener((parent, view, position, id) -> {
                isLanguageChanges = true;
                // The label shows the list entry, while the stored value comes from the switch
                // below. Positions 0 to 6 each map to a name; any other position leaves lang at
                // its previous value, null on the first pick.
                txtSelectedLanguage.setText(StaticArrays.languageList[position]);
                alertDialog.dismiss();
                switch (position) {
                    case 0:
                        lang = "English";
                        break;

                    case 1:
                        lang = "Hindi";
                        break;

                    case 2:
                        lang = "Telugu";
                        break;

                    case 3:
                        lang = "Marathi";
                        break;

                    case 4:
                        lang = "Tamil";
                        break;

                    case 5:
                        lang = "Malayalam";
                        break;

                    case 6:
                        lang = "Gujarati";
                        break;
                }
                // For example, tapping position 1 stores "Hindi" under "newsLang" and sets
                // "NEWS_CHECK" to false; both puts are committed by the single apply on the next
                // line, since they share one editor.
                editor.putString("newsLang",lang);
                editor.putBoolean("NEWS_CHECK", false).apply();
            });
            // "isLanguageSelected" is written as true as soon as the dialog opens, before the user
            // picks anything and even if they cancel.
            editor.putBoolean("isLanguageSelected",true).apply();
            alertDialog.show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Only the home (up) button is handled, but true is returned for every item, so no item
        // selection is passed on.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
