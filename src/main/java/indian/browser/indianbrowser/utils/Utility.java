/*
 * Static helpers for the browser: connectivity checks, clearing cache and cookies, rendering a
 * Picture to a bitmap and saving it as JPEG, keeping lists in app-private files through Java
 * serialization, and sizing views by screen density. Where a save method and a read method share a
 * file name, that name is the only link between them. Both names must stay identical, and the
 * stored classes must stay serializable and compatible. No state is shared except the lazily built
 * singleton; the endpoint and user-agent constants are plain strings for callers to use.
 */
package indian.browser.indianbrowser.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Picture;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import indian.browser.indianbrowser.R;
import indian.browser.indianbrowser.model.DynamicResults;
import indian.browser.indianbrowser.model.GetTopCatName;
import indian.browser.indianbrowser.model.HomeFixedModel;
import indian.browser.indianbrowser.model.HomeMainGridResults;
import indian.browser.indianbrowser.model.MyListModel;
import indian.browser.indianbrowser.model.TopCategory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Set;

public class Utility {

    public static final String CATEGORY_DEALS_URL = "https://site-b.example/online_shopping/getCategoryDeals.php";
    public static final String HOME_DEALS_OFFERS = "https://site-a.example/NewBrowser/getAllApplications.php";
    /**
     * Ends with the rss_url parameter, so callers append a feed address to it.
     */
    public static final String JASON_DATA_URL = "https://api.rss2json.com/v1/api.json?rss_url=";
    public static final String GAMES_URL = "https://pub.gamezop.com/v3/games?id=GAMEZOP_PARTNER_ID";
    public static final String ADS_DATA_URL = "https://site-a.example/ShowAds/getAllAdsData.php";
    private static Utility utility;
    /**
     * The two user-agent strings let a WebView present itself either as an Android phone or as a
     * Windows desktop browser. The desktop one drops the Android platform and Mobile tokens, which
     * sites commonly use to pick their phone layout.
     */
    public static final String MOBILE_USER_AGENT = "Mozilla/5.0 (Linux; Android 5.1.1; Nexus 5 Build/LMY48B; wv) " +
            "AppleWebKit/537.36 (KHTML, like Gecko) Version/4.0 Chrome/41.0.2228.0 Mobile Safari/537.36";

    public static final String DESKTOP_USER_AGENT = "Mozilla/5.0 (Windows NT 6.1) AppleWebKit" +
            "/537.36 (KHTML, like Gecko) Chrome/41.0.2228.0 Safari/537.36";

    public static final String sharedPrefFile = "ggggbrowserpreference";

    public static final String COUNTRY_URL = "http://ip-api.com/json";

    /**
     * Ends with country_code=, so a country code is appended to the URL.
     */
    public static final String COUNTRY_CATEGORY_URL = "https://site-c.example/WorldShopping/getCountryCategory.php/?country_code=";

    public static final String DEALS_URL = "https://site-b.example/online_shopping/getDeal.php";

    public static final String LIVE_NEWS_URL = "https://site-c.example/WorldShopping/getVideoNews.php";

    public static final String RUNNING_TEXT_URL="https://site-a.example/browserdata/getRunningText.php";

    public static final String TOP_GAMES_URL="https://site-c.example/WorldShopping/game/getGameBanners.php";


    /**
     * Lazily builds the one shared instance on first call; the class has no instance fields, so
     * the instance carries no state.
     */
    public static Utility getInstance() {
        if (utility == null) {
            utility = new Utility();
        }
        return utility;
    }

    //Check internet connectivity of the device
    public static boolean checkInternetConnection(Context context) {
        // Returns true only when an active network exists and reports itself both available and
        // connected. Any other case shows a long toast as a side effect, so this must run on a
        // thread with a Looper, such as the main thread.
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService
                (Context.CONNECTIVITY_SERVICE);
        if (connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isAvailable()
                && connectivityManager.getActiveNetworkInfo().isConnected())
            return true;
        else {
            Toast.makeText(context, "No Internet Connection", Toast.LENGTH_LONG).show();
            return false;
        }
    }

    //clear the app's cache directory
    public static void clearCache(Context context) {

        // Deletes the cache directory's contents and then the directory itself. The result of
        // deleteDir is ignored, so a partial clear goes unnoticed.
        File dir = context.getCacheDir();
        deleteDir(dir);
    }

    /**
     * Works depth-first: children are removed before their directory because File.delete fails on
     * a non-empty directory. The first failed deletion stops the walk and returns false, leaving
     * the remaining entries. Null, or a path that does not exist, returns false.
     */
    private static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (String child : children) {
                boolean success = deleteDir(new File(dir, child));
                if (!success) {
                    return false;
                }
            }
            return dir.delete();
        } else if (dir != null && dir.isFile()) {
            return dir.delete();
        } else {
            return false;
        }
    }

    /**
     * API 22 and up clears asynchronously with no callback and then flushes the store to disk.
     * Older versions route the removal through CookieSyncManager, whose sync pushes it to storage.
     */
    public static void clearCookies(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            Log.d("TAG", "Using clearCookies code for API >=" + Build.VERSION_CODES.LOLLIPOP_MR1);
            CookieManager.getInstance().removeAllCookies(null);
            CookieManager.getInstance().flush();
        } else {
            Log.d("TAG", "Using clearCookies code for API <" + Build.VERSION_CODES.LOLLIPOP_MR1);
            // On these older versions createInstance has to come before CookieManager is used.
            CookieSyncManager cookieSyncMngr = CookieSyncManager.createInstance(context);
            cookieSyncMngr.startSync();
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.removeAllCookie();
            cookieManager.removeSessionCookie();
            cookieSyncMngr.stopSync();
            cookieSyncMngr.sync();
        }
    }

    /**
     * NameNotFoundException is the only "not installed" signal.
     */
    public static boolean appInstalledOrNot(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        boolean app_installed;
        try {
            // GET_ACTIVITIES only widens what is loaded; a successful return alone is taken to
            // mean the package is installed.
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }

    /**
     * Parameters come as height then width, while createBitmap takes width first: getScreenShot(p,
     * 800, 480) gives a bitmap 480 wide and 800 tall, using 480*800*4 = 1,536,000 bytes in
     * ARGB_8888. Picture content outside that area is clipped.
     */
    public static Bitmap getScreenShot(Picture picture, int height, int width) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        //draw the image on canvas
        picture.draw(canvas);
        return bitmap;
    }

    //Simple method for create directory
    public static File getMainDirectoryName(Context context) {

        // App-specific pictures folder on external storage, in a subfolder named Demo. mkdir
        // creates only that last level, and the File is returned whether or not creation
        // succeeded.
        File mediaStorageDir = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "Demo");

        if (!mediaStorageDir.exists()) {
            if (mediaStorageDir.mkdir())
                Log.e("Create Directory", "Main Directory Created : " + mediaStorageDir);
        }
        return mediaStorageDir;
    }

    /**
     * Creates any missing folders, then writes bm as JPEG at quality 85, replacing any file of the
     * same name. Exceptions are printed and swallowed, so the returned File may be absent or only
     * partly written; callers cannot tell from the return value.
     */
    public static File store(Bitmap bm, String fileName, File saveFilePath) {
        File dir = new File(saveFilePath.getAbsolutePath());
        if (!dir.exists())
            dir.mkdirs();
        File file = new File(saveFilePath.getAbsolutePath(), fileName);
        try {
            FileOutputStream fOut = new FileOutputStream(file);
            bm.compress(Bitmap.CompressFormat.JPEG, 85, fOut);
            fOut.flush();
            fOut.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }

    /**
     * Serializes the whole list into the app-private file mainGridImageList, replacing earlier
     * contents. Every element must be Serializable, or writeObject throws
     * NotSerializableException.
     */
    public static void writeMainGridData(Context context, ArrayList<HomeMainGridResults> homeMainGridModel) throws IOException {
        FileOutputStream fileOutputStream = context.openFileOutput("mainGridImageList", Context.MODE_PRIVATE);
        ObjectOutputStream objectOutputStream = new ObjectOutputStream(fileOutputStream);
        objectOutputStream.writeObject(homeMainGridModel);
        objectOutputStream.close();
        fileOutputStream.close();
    }

    /**
     * Same scheme under the name popularUrlList, which readDataFromCache reads back.
     */
    public static void saveDataInCache(Context context, ArrayList<String> popularUrlList) throws IOException {
        FileOutputStream fileOutputStream = context.openFileOutput("popularUrlList", Context.MODE_PRIVATE);
        ObjectOutputStream objectOutputStream = new ObjectOutputStream(fileOutputStream);
        objectOutputStream.writeObject(popularUrlList);
        objectOutputStream.close();
        fileOutputStream.close();
    }

    /**
     * Before anything has been saved, openFileInput throws FileNotFoundException. The cast checks
     * only that the object is an ArrayList; a list holding other element types fails later, when
     * an element is used as a String.
     */
    public static ArrayList<String> readDataFromCache(Context context) throws IOException, ClassNotFoundException {
        FileInputStream fileInputStream = context.openFileInput("popularUrlList");
        ObjectInputStream objectInputStream = new ObjectInputStream(fileInputStream);
        ArrayList<String> popularUrlList = (ArrayList<String>) objectInputStream.readObject();
        fileInputStream.close();
        objectInputStream.close();
        return popularUrlList;
    }

    /**
     * Reads the file written by writeDynamicSuggetionList; the spelling dynamicSuggetion must
     * match in both places.
     */
    public static ArrayList<DynamicResults> readDynamicSuggestionFromCache(Context context) throws IOException, ClassNotFoundException {
        FileInputStream fileInputStream = context.openFileInput("dynamicSuggetion");
        ObjectInputStream objectInputStream = new ObjectInputStream(fileInputStream);
        ArrayList<DynamicResults> dynamicList = (ArrayList<DynamicResults>) objectInputStream.readObject();
        fileInputStream.close();
        objectInputStream.close();
        return dynamicList;
    }

    /**
     * Pairs with readTopCategory through the file name top_category.
     */
    public static void writeTopCategory(Context context, ArrayList<TopCategory> categoryResults) throws IOException {
        FileOutputStream fileOutputStream = context.openFileOutput("top_category", Context.MODE_PRIVATE);
        ObjectOutputStream objectOutputStream = new ObjectOutputStream(fileOutputStream);
        objectOutputStream.writeObject(categoryResults);
        objectOutputStream.close();
        fileOutputStream.close();
    }

    public static ArrayList<TopCategory> readTopCategory(Context context) throws IOException, ClassNotFoundException {
        FileInputStream fileInputStream = context.openFileInput("top_category");
        ObjectInputStream objectInputStream = new ObjectInputStream(fileInputStream);
        ArrayList<TopCategory> categoryResults = (ArrayList<TopCategory>) objectInputStream.readObject();
        fileInputStream.close();
        objectInputStream.close();
        return categoryResults;
    }

    /**
     * Reads the file top_category_name; throws FileNotFoundException if that file has not been
     * written.
     */
    public static ArrayList<GetTopCatName.TopCategoryName> readTopCategoryName(Context context) throws IOException, ClassNotFoundException {
        FileInputStream fileInputStream = context.openFileInput("top_category_name");
        ObjectInputStream objectInputStream = new ObjectInputStream(fileInputStream);
        ArrayList<GetTopCatName.TopCategoryName> topCategories = (ArrayList<GetTopCatName.TopCategoryName>) objectInputStream.readObject();
        fileInputStream.close();
        objectInputStream.close();
        return topCategories;
    }

    /**
     * Unlike the other writers, this one swallows every exception. openFileOutput truncates the
     * file on open, so a failure during writeObject leaves an empty or partial file, and the next
     * read then throws.
     */
    public static void writeDynamicSuggetionList(Context context, ArrayList<DynamicResults> dynamicSuggestion) {
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = context.openFileOutput("dynamicSuggetion", Context.MODE_PRIVATE);
            ObjectOutputStream objectOutputStream = new ObjectOutputStream(fileOutputStream);
            objectOutputStream.writeObject(dynamicSuggestion);
            objectOutputStream.close();
            fileOutputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Stores the fixed app results under home_apps_results, replacing earlier contents.
     */
    public static void writeHomeAppsResults(Context context, ArrayList<HomeFixedModel.HomeFixAppResult> fixAppResults) throws IOException {
        FileOutputStream fileOutputStream = context.openFileOutput("home_apps_results", Context.MODE_PRIVATE);
        ObjectOutputStream objectOutputStream = new ObjectOutputStream(fileOutputStream);
        objectOutputStream.writeObject(fixAppResults);
        objectOutputStream.close();
        fileOutputStream.close();
    }


    /**
     * Pairs with readMyListData through the file name my_fav_list.
     */
    public static void saveMyListData(Context context, ArrayList<MyListModel> listData) throws IOException {
        FileOutputStream fileOutputStream = context.openFileOutput("my_fav_list", Context.MODE_PRIVATE);
        ObjectOutputStream objectOutputStream = new ObjectOutputStream(fileOutputStream);
        objectOutputStream.writeObject(listData);
        objectOutputStream.close();
        fileOutputStream.close();
    }

    public static ArrayList<MyListModel> readMyListData(Context context) throws IOException, ClassNotFoundException {
        FileInputStream fileInputStream = context.openFileInput("my_fav_list");
        ObjectInputStream objectInputStream = new ObjectInputStream(fileInputStream);
        ArrayList<MyListModel> listModel = (ArrayList<MyListModel>) objectInputStream.readObject();
        fileInputStream.close();
        objectInputStream.close();
        return listModel;
    }

    /**
     * The Set implementation is serialized as it is, so readAdBlockTag returns the same concrete
     * class that was saved; that class must be Serializable, as HashSet is.
     */
    public static void saveAdBlockTag(Context context, Set<String> listData) throws IOException {
        FileOutputStream fileOutputStream = context.openFileOutput("ad_block_list", Context.MODE_PRIVATE);
        ObjectOutputStream objectOutputStream = new ObjectOutputStream(fileOutputStream);
        objectOutputStream.writeObject(listData);
        objectOutputStream.close();
        fileOutputStream.close();
    }

    /**
     * Like the other readers, throws FileNotFoundException before the first save.
     */
    public static Set<String> readAdBlockTag(Context context) throws IOException, ClassNotFoundException {
        FileInputStream fileInputStream = context.openFileInput("ad_block_list");
        ObjectInputStream objectInputStream = new ObjectInputStream(fileInputStream);
        Set<String> listModel = (Set<String>) objectInputStream.readObject();
        fileInputStream.close();
        objectInputStream.close();
        return listModel;
    }

    /**
     * Maps a density bucket to a size. If holdWidthAndHeight is set, it also writes fixed pixel
     * sizes into parent's layout params, which then must be non-null, and the change applies on
     * the next layout pass. Example: DENSITY_XXHIGH returns 96 and sets 200 wide by 150 high. Any
     * density outside the five listed, such as DENSITY_XXXHIGH, falls to default: 108, and 250 by
     * 175.
     */
    public static int getDeviceMaxSideSizeByDensity(int density, boolean holdWidthAndHeight, View parent) {
        int maxSize;
        switch (density) {
            case DisplayMetrics.DENSITY_XHIGH:
                maxSize = 72;
                if (holdWidthAndHeight) {
                    parent.getLayoutParams().height = 100;
                    parent.getLayoutParams().width = 150;
                }
                break;
            case DisplayMetrics.DENSITY_XXHIGH:
                maxSize = 96;
                if (holdWidthAndHeight) {
                    parent.getLayoutParams().height = 150;
                    parent.getLayoutParams().width = 200;
                }
                break;
            case DisplayMetrics.DENSITY_HIGH:
                maxSize = 48;
                if (holdWidthAndHeight) {
                    parent.getLayoutParams().height = 75;
                    parent.getLayoutParams().width = 100;
                }
                break;
            case DisplayMetrics.DENSITY_MEDIUM:
                maxSize = 36;
                if (holdWidthAndHeight) {
                    parent.getLayoutParams().height = 50;
                    parent.getLayoutParams().width = 75;
                }
                break;
            case DisplayMetrics.DENSITY_LOW:
                maxSize = 32;
                if (holdWidthAndHeight) {
                    parent.getLayoutParams().height = 30;
                    parent.getLayoutParams().width = 50;
                }
                break;
            default:
                if (holdWidthAndHeight) {
                    parent.getLayoutParams().height = 175;
                    parent.getLayoutParams().width = 250;
                }
                maxSize = 108;
                break;
        }
        return maxSize;
    }

    /**
     * Returns the same size as getDeviceMaxSideSizeByDensity for each bucket but sets smaller
     * parent boxes, except in the default case, which matches it at 250 by 175. Example:
     * DENSITY_HIGH returns 48 and sets 90 wide by 65 high.
     */
    public static int getDialogDeviceMaxSizeByDensity(int density, boolean holdWidthAndHeight, View parent) {
        int maxSize;
        switch (density) {
            case DisplayMetrics.DENSITY_XHIGH:
                maxSize = 72;
                if (holdWidthAndHeight) {
                    parent.getLayoutParams().height = 90;
                    parent.getLayoutParams().width = 140;
                }
                break;
            case DisplayMetrics.DENSITY_XXHIGH:
                maxSize = 96;
                if (holdWidthAndHeight) {
                    parent.getLayoutParams().height = 140;
                    parent.getLayoutParams().width = 180;
                }
                break;
            case DisplayMetrics.DENSITY_HIGH:
                maxSize = 48;
                if (holdWidthAndHeight) {
                    parent.getLayoutParams().height = 65;
                    parent.getLayoutParams().width = 90;
                }
                break;
            case DisplayMetrics.DENSITY_MEDIUM:
                maxSize = 36;
                if (holdWidthAndHeight) {
                    parent.getLayoutParams().height = 40;
                    parent.getLayoutParams().width = 65;
                }
                break;
            case DisplayMetrics.DENSITY_LOW:
                maxSize = 32;
                if (holdWidthAndHeight) {
                    parent.getLayoutParams().height = 25;
                    parent.getLayoutParams().width = 40;
                }
                break;
            default:
                if (holdWidthAndHeight) {
                    parent.getLayoutParams().height = 175;
                    parent.getLayoutParams().width = 250;
                }
                maxSize = 108;
                break;
        }
        return maxSize;
    }

    public static String guessFileExtension(String url) {
        // url must be non-null. lastIndexOf returns -1 when there is no dot, making dotPos 0 and
        // the result null; a trailing dot makes dotPos equal the length, also giving null. For
        // "/clip.mp4" the dot is at 5, dotPos is 6, and "mp4" is returned. Everything after the
        // last dot is kept, so "a.mp4?x=1" gives "mp4?x=1".
        int dotPos = url.lastIndexOf('.') + 1;
        if (dotPos > 0 && url.length() > dotPos) {
            return url.substring(dotPos);
        }
        return null;
    }

    /**
     * context must be an Activity, since it hosts the dialog and also starts the store activity
     * without FLAG_ACTIVITY_NEW_TASK. Yes opens the package's store page through a market: URI,
     * which throws ActivityNotFoundException if no app handles it; No only cancels the dialog.
     */
    public static void installWhatsAppAlertDialog(Context context) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        alertDialogBuilder.setMessage(R.string.string_dialog_message).setPositiveButton("Yes",
                (dialogInterface, i) -> {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.whatsapp"));
                    context.startActivity(intent);
                }).setNegativeButton("No", (dialogInterface, i) -> dialogInterface.cancel());

        AlertDialog dialog = alertDialogBuilder.create();
        dialog.setTitle(R.string.string_alert);
        dialog.show();
    }
}
