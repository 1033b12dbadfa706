/*
 * Static Android helpers used from activities: a connectivity check, an installed-package check,
 * formatting of file names, sizes and dates, deleting a file through MediaStore and then from
 * disk, and three dialogs. Two of the dialogs read and write one private SharedPreferences file
 * through the static preferencesAsk field. Each of those two methods reassigns that field before
 * building its dialog, and their click listeners read it later, at click time. Every method takes
 * the Context or Activity it needs as an argument and keeps no other state between calls.
 */
package indian.browser.indianbrowser.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import indian.browser.indianbrowser.R;
import indian.browser.indianbrowser.dialog.BrowserDialog;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;

public class Utils
{
    public static final String app_TOOLBAR_COLOR = "#FFFFFF";
    public static final String AUTHORITY = "indian.browser.indianbrowser.fileprovider";
    /**
     * Shared by showChangeLangDialog and showTelegramDialog, which both reassign it on every call.
     * A listener therefore writes through whatever instance the latest call stored, and the field
     * is null until one of those methods has run.
     */
    public static SharedPreferences preferencesAsk;
    
    /**
     * Toolbar colours as six-digit #RRGGBB hex strings. Two of them hold the same black value as
     * tOOLBARCOLORBLACK.
     */
    public static final String tOOLBARCOLORFLIPKART = "#2874F0";
    public static final String tOOLBARCOLORSNAPDEAL = "#E40046";
    public static final String tOOLBARCOLORDOMINOS = "#195ca3";
    public static final String tOOLBARCOLORBLACK = "#000000";
    public static final String tOOLBARCOLORAMAZON = "#232F3E";
    public static final String tOOLBARCOLORTATACLICQ = "#212121";
    public static final String tOOLBARCOLOROYO = "#d92042";
    public static final String tOOLBARCOLORBOOKMYSHOW = "#333545";
    public static final String tOOLBARCOLORUBER = "#000000";
    public static final String tOOLBARCOLORGUD = "#DA2234";
    public static final String tOOLBARCOLORHOPSCOTCH = "#ed54a4";
    public static final String tOOLBARCOLORVOONIK = "#57008f";
    
    public static boolean isNetworkAvailable(Context context)
    {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no default network, so the null check
        // comes first and makes that case return false instead of throwing.
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return (networkInfo != null && networkInfo.isConnected());
    }
    public static boolean appInstalledOrNot(Context context,String packageName) {
        PackageManager pm = context.getPackageManager();
        boolean app_installed;
        try {
            // NameNotFoundException is the "not installed" signal.
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        }
        catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed ;
    }
    public static void showNoConnectionDialog(final Activity activity)
    {
        // The dialog is built from the inflated layout so that its two buttons can be found with
        // findViewById and given listeners before show.
        View v = LayoutInflater.from(activity).inflate(R.layout.internet_dialog, null);
        final AlertDialog.Builder alert = new AlertDialog.Builder(activity);

        alert.setTitle(R.string.warning);
        alert.setMessage(R.string.reconnect_internet_connection);
        alert.setView(v);
        // With cancel disabled, back and outside taps do nothing, so the dialog closes only
        // through the two buttons. Both buttons finish the activity.
        alert.setCancelable(false);

        final AlertDialog dialog = alert.create();
        Button submit = v.findViewById(R.id.submitDialog);
        submit.setOnClickListener((View submitView) -> {
            activity.startActivityForResult(new Intent(Settings.ACTION_SETTINGS), 0);
            dialog.cancel();
            activity.finish();
        });
        Button cancel = v.findViewById(R.id.cancelDialog);
        cancel.setOnClickListener((View cancelView)-> {
            activity.finish();
            dialog.cancel();
        });
        dialog.show();
    }
    public static String getFileName(File f) {
        String name = f.getName();
        // Checking indexOf > 0 keeps names that only start with a dot, such as ".nomedia", whole.
        // Otherwise everything from the last dot is cut, so "a.b.txt" gives "a.b" and "report"
        // stays "report".
        return name.indexOf(".") > 0 ? name.substring(0, name.lastIndexOf(".")) : name;
    }
    public static String getFileSize(Path file){
    
        // If Files.size throws, length stays 0 and the method returns "0.00 KB" rather than
        // failing.
        double length = 0;
        try
        {
            length = Files.size(file);
            Log.d("Size: ", Files.size(file) + "");
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        // Bytes become KB first, and MB only at 1024 KB or more. For example, 1,572,864 bytes
        // gives 1536 KB, which prints as "1.50 MB". String.format uses the default locale, so the
        // decimal separator can be a comma.
        length /= 1024D;
        if (length >= 1024D)
            return String.format("%.2f", length / 1024D) + " MB";
        return String.format("%.2f", length) + " KB";
        
    }
    
    public static String getFileLength(File file)
    {
        // File.length returns 0 for a missing file, so that case gives "0.00 KB". 512 bytes gives
        // "0.50 KB".
        double len = file.length();
        len /= 1024D;
        if (len >= 1024D)
            return String.format("%.2f", len / 1024D) + " MB";
        return String.format("%.2f", len) + " KB";
    }
    
    public static String getLastDate(File file)
    {
        // lastModified is 0 for a missing file, which formats as the epoch date in the default
        // time zone. A new SimpleDateFormat is made on each call because that class is not
        // thread-safe.
        return new SimpleDateFormat("dd/MM/yyyy").format(file.lastModified());
    }
    
    public static boolean deleteRequestedFile(Context context, File file)
    {
        // This matches the MediaStore row whose DATA column equals the absolute path. A file the
        // media store left on disk is then deleted directly. The result says whether the file is
        // gone, not whether a row was removed.
        final String where = MediaStore.MediaColumns.DATA + "=?";
        final String[] selectionArgs = new String[]{file.getAbsolutePath()};
        final ContentResolver contentResolver = context.getContentResolver();
        // The external Files table covers all media types, so one delete reaches the file's row
        // whether it is indexed as an image, video, audio or other file.
        final Uri filesUri = MediaStore.Files.getContentUri("external");
        contentResolver.delete(filesUri, where, selectionArgs);
        
        // The boolean from File.delete is ignored. Existence is checked again afterwards, so the
        // result reflects the disk either way.
        if (file.exists())
            file.delete();
        return !file.exists();
    }
    
    public static void showChangeLangDialog(Activity activity)
    {
        preferencesAsk = activity.getSharedPreferences("ggggbrowserpreference", Context.MODE_PRIVATE);
        SharedPreferences prefs = activity.getSharedPreferences("ggggbrowserpreference", Context.MODE_PRIVATE);
        preferencesAsk = activity.getSharedPreferences("ggggbrowserpreference", Context.MODE_PRIVATE);
        
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        
        builder.setTitle(activity.getResources().getString(R.string.lang_dialog_title));
        
        // The order of this array must match both switches below: index i here is the language
        // string stored for case i.
        final CharSequence[] items = {activity.getString(R.string.lang_hindi),
                activity.getString(R.string.lang_english), activity.getString(R.string.lang_tamil),
                activity.getString(R.string.lang_telugu), activity.getString(R.string.lang_marathi),
                activity.getString(R.string.lang_malayalam), activity.getString(R.string.lang_gujarati)};
        
        // This flag is set to true every time the dialog opens, before the user picks anything.
        prefs.edit().putBoolean("NEWS_L", true).apply();
        
        String langPref = preferencesAsk.getString("newsLang", "Hindi");
        
        int position = 0;
        
        // This maps the stored name to the preselected row. "Tamil" gives 2, so the third item is
        // checked. A stored value not listed here, or no stored value at all, leaves position 0.
        switch (langPref) {
            case "Hindi":
                position = 0;
                break;
            case "English":
                position = 1;
                break;
            case "Tamil":
                position = 2;
                break;
            
            case "Telugu":
                position = 3;
                break;
            
            case "Marathi":
                position = 4;
                break;
            
            case "Malayalam":
                position = 5;
                break;
            
            case "Gujarati":
                position = 6;
                break;
        }
        
        // Each tap saves its choice at once with apply, which writes to disk asynchronously. A
        // choice made before the dialog is dismissed without pressing OK is still kept.
        builder.setSingleChoiceItems(items, position, (dialog, item)->{
            switch (item) {
                case 0:
                    preferencesAsk.edit().putString("newsLang", "Hindi").apply();
                    break;

                case 1:
                    preferencesAsk.edit().putString("newsLang", "English").apply();

                    break;
                case 2:
                    preferencesAsk.edit().putString("newsLang", "Tamil").apply();

                    break;

                case 3:
                    preferencesAsk.edit().putString("newsLang", "Telugu").apply();

                    break;

                case 4:
                    preferencesAsk.edit().putString("newsLang", "Marathi").apply();

                    break;

                case 5:
                    preferencesAsk.edit().putString("newsLang", "Malayalam").apply();

                    break;

                case 6:
                    preferencesAsk.edit().putString("newsLang", "Gujarati").apply();

                    break;
            }
        });
        
        // OK saves nothing itself. It only shows a toast, because the selection was already
        // written when the item was tapped.
        builder.setPositiveButton(activity.getResources().getString(R.string.action_ok), (dialog,id)->{
            Toast.makeText(activity, "Swap Tabs for reflect News Language change.", Toast.LENGTH_SHORT).show();
        });
        // builder.show both creates and shows the dialog, so the sizing call runs on a dialog that
        // is already visible.
        final androidx.appcompat.app.AlertDialog dialog = builder.show();
        BrowserDialog.setDialogSize(activity, dialog);
    }
    
    public static void showTelegramDialog(Activity activity)
    {
        preferencesAsk = activity.getSharedPreferences("ggggbrowserpreference", Context.MODE_PRIVATE);
        // This builds the platform AlertDialog, not the AndroidX one the other dialogs use.
        android.app.AlertDialog.Builder alertDialogBuilder = new android.app.AlertDialog.Builder(activity);

        alertDialogBuilder.setTitle("Get best Deals & Offers");

        alertDialogBuilder
                .setMessage("Join our Telegram group to grab best deals and offers at the right time")
                .setPositiveButton("Ok",(dialog,id)-> {
                    dialog.dismiss();
                    
                    // The flag is recorded only on OK. Pressing Later, or dismissing the dialog
                    // any other way, leaves it unset.
                    preferencesAsk.edit().putBoolean("TELEGRAM_ASK", true).apply();
                    
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://telegram.me/ExampleGroup"));
                    // setPackage limits the intent to that single app, so the system offers no
                    // chooser and no browser fallback.
                    browserIntent.setPackage("org.telegram.messenger");
                    activity.startActivity(browserIntent);
                    
                });
        
        alertDialogBuilder.setNegativeButton("Later", (dialog,id)-> dialog.dismiss());
        android.app.AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }
    
}
