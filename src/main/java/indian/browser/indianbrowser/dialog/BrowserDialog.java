/*
 * Shows a titled list dialog whose rows are the titles of the Item objects with their condition
 * flag set. Picking a row runs that item's onClick and then dismisses the dialog. show builds the
 * view from R.layout.list_dialog, shows it and then calls setDialogSize to cap the window width.
 * setDialogSize takes any Dialog, not only the ones built here.
 */
package indian.browser.indianbrowser.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import indian.browser.indianbrowser.R;
import indian.browser.indianbrowser.utils.DeviceUtils;
import indian.browser.indianbrowser.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple dialog with a list.
 */
public class BrowserDialog {

    /**
     * Resolves the title string resource and hands off to the String overload.
     */
    public static void show(Activity activity, int title, Item ... items) {
        show(activity, activity.getString(title), items);
    }

    public static void show(Activity activity, String title, Item ... items) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        final View dialogView = LayoutInflater.from(activity).inflate(R.layout.list_dialog, null);
        final TextView titleText = dialogView.findViewById(R.id.dialog_title);
        final ListView listView = dialogView.findViewById(R.id.dialog_list);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1);
        // Keeps only the items whose condition holds, in their given order, and fills the adapter
        // rows from this same list so that a list position maps straight to an item.
        List<Item> availableItems = new ArrayList<>(1);
        for (Item item : items) if (item.isConditionMet()) availableItems.add(item);
        for (Item item : availableItems) adapter.add(activity.getString(item.getTitle()));
        // A null or empty title leaves whatever title text the layout already has.
        if (!TextUtils.isEmpty(title)) titleText.setText(title);
        listView.setAdapter(adapter);
        listView.setDivider(null);
        builder.setView(dialogView);
        final Dialog dialog = builder.show();
        // The window is sized only after builder.show() has created and shown the dialog.
        BrowserDialog.setDialogSize(activity, dialog);

        // position indexes availableItems, not the original array. For example, with items A
        // (hidden), B and C the rows are B and C, and position 0 runs B. onClick runs before
        // dismiss.
        listView.setOnItemClickListener((parent, view, position, id) -> {
            availableItems.get(position).onClick();
            dialog.dismiss();
        });
    }

    /**
     * Sets the window width to the smaller of dialog_max_size and the screen width minus padding
     * on each side, and lets the height wrap its content. For example, max 600, padding 20 and
     * screen 400 give 400 - 40 = 360. A dialog with no window is left unchanged.
     */
    public static void setDialogSize(Context context, Dialog dialog) {
        int maxWidth = ResourceUtils.dimen(context, R.dimen.dialog_max_size);
        int padding = ResourceUtils.dimen(context, R.dimen.dialog_padding);
        int screenWidth = DeviceUtils.getScreenWidth(context) - 2*padding;
        if (maxWidth > screenWidth) maxWidth = screenWidth;
        Window window = dialog.getWindow();
        if (window != null) window.setLayout(maxWidth, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    /**
     * One row: a string resource id for its text, an onClick action, and a flag (true unless set)
     * that decides whether show lists the row at all. The constructors are package-private, so
     * subclasses are created in this package.
     */
    abstract public static class Item {
        private final int mTitle;
        private boolean mCondition = true;
        Item(int title) {
            mTitle = title;
        }
        Item(int title, boolean is) {
            this(title);
            mCondition = is;
        }
        public abstract void onClick();
        private int getTitle() { return mTitle; }
        private boolean isConditionMet() { return mCondition; }
    }
}
