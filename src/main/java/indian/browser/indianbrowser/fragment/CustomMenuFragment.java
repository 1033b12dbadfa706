/*
 * Builds the menu grid and sends each tap through onMenuItemClicked, which ends by hiding the menu
 * bar for every item but Exit. Labels and icons come from StaticArrays.menu_name and menu_icon,
 * matched by position. The adapter reads toggle states from the ggggbrowserpreference preferences
 * whenever a cell is drawn. Without a MainActivity, as after the no-argument constructor, the grid
 * gets no adapter and no click listener.
 */
package indian.browser.indianbrowser.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import indian.browser.indianbrowser.R;
import indian.browser.indianbrowser.activity.MainActivity;
import indian.browser.indianbrowser.utils.StaticArrays;

/**
 * The bottom menu: a grid of StaticArrays.menu_name with menu_icon. Each item calls the
 * MainActivity command it names and closes the menu. The items that toggle a mode show the
 * stored state (label in the accent colour while on); the ad blocker stays behind the same
 * share-to-unlock check (premieumFeature) as the page's ad-block switch.
 */
public class CustomMenuFragment extends Fragment {

    /**
     * Null when the no-argument constructor was used; onCreateView then leaves the grid without
     * adapter or click listener.
     */
    private MainActivity mainActivity;
    private GridView menuGridView;

    /**
     * The fragment framework recreates fragments through this constructor, leaving mainActivity
     * null.
     */
    public CustomMenuFragment() {
    }

    public CustomMenuFragment(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.custom_menu_fragment, container, false);
        menuGridView = view.findViewById(R.id.menuGridView);
        if (mainActivity != null) {
            setMenuOnGridView();
            menuGridView.setOnItemClickListener((parent, itemView, position, id) -> onMenuItemClicked(position));
        }
        return view;
    }

    /**
     * Builds a new adapter on each call, so calling it again redraws labels and icons with the
     * stored states.
     */
    public void setMenuOnGridView() {
        menuGridView.setAdapter(new MenuAdapter(mainActivity.getSharedPreferences("ggggbrowserpreference", Context.MODE_PRIVATE)));
    }

    private void onMenuItemClicked(int position) {
        // Dispatches on the label at the tapped position; a label with no case falls to default
        // and only closes the menu.
        switch (StaticArrays.menu_name[position]) {
            case "My Videos":
                mainActivity.onMyVideosClicked();
                break;
            case "History":
                mainActivity.onHistoryClicked();
                break;
            case "Downloads":
                mainActivity.onDownloadClicked();
                break;
            case "Ad Blocker":
                // A missing premieumFeature reads as 0, so the feature stays locked and the unlock
                // layout is shown instead; the menu still closes afterwards.
                if (mainActivity.sharedPreferences.getInt("premieumFeature", 0) < 1) {
                    mainActivity.premieum_feature_layout.setVisibility(View.VISIBLE);
                } else {
                    mainActivity.onAdsBlockClicked();
                }
                break;
            case "Bookmarks":
                mainActivity.onBookmarkClicked();
                break;
            case "Incognito":
                mainActivity.onIncognitoClicked();
                break;
            case "Clear Data":
                mainActivity.onClearDataClicked();
                break;
            case "Settings":
                mainActivity.onSettingClicked();
                break;
            case "Full Screen":
                mainActivity.onFullScreenClicked();
                break;
            case "Night Mode":
                mainActivity.onNightModeClicked();
                break;
            case "Desktop View":
                mainActivity.onDesktopViewClicked();
                break;
            case "Exit":
                mainActivity.finish();
                // Returns before hideBottomMenuBar, so Exit is the one item that leaves the menu
                // as it is.
                return;
            default:
                break;
        }
        mainActivity.hideBottomMenuBar();
    }

    /**
     * Reads each item's state from preferences every time getView runs, so no state is cached
     * here.
     */
    private class MenuAdapter extends BaseAdapter {

        private final SharedPreferences preferences;

        MenuAdapter(SharedPreferences preferences) {
            this.preferences = preferences;
        }

        @Override
        public int getCount() {
            // The count comes from the names; menu_icon is indexed by the same position, so it
            // needs at least as many entries.
            return StaticArrays.menu_name.length;
        }

        @Override
        public Object getItem(int position) {
            return StaticArrays.menu_name[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled cell when the grid passes one, inflating only when none is given.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.menu_grid_item, parent, false);
            }
            String name = StaticArrays.menu_name[position];
            ImageView icon = convertView.findViewById(R.id.menuItemIcon);
            TextView label = convertView.findViewById(R.id.menuItemName);
            boolean on = isOn(name);
            // Only Incognito swaps its icon: with isIncognito true it shows spyon, otherwise the
            // icon at the same position.
            icon.setImageResource(name.equals("Incognito") && on ? R.drawable.spyon : StaticArrays.menu_icon[position]);
            label.setText(name);
            label.setTextColor(ContextCompat.getColor(parent.getContext(), on ? R.color.colorAccent : R.color.black));
            return convertView;
        }

        private boolean isOn(String name) {
            switch (name) {
                case "Ad Blocker":
                    return preferences.getBoolean("isAdsBlocked", false);
                case "Incognito":
                    return preferences.getBoolean("isIncognito", false);
                case "Full Screen":
                    return preferences.getBoolean("isFullScreen", false);
                case "Night Mode":
                    // Night Mode reads the isReaderMode key.
                    return preferences.getBoolean("isReaderMode", false);
                case "Desktop View":
                    return preferences.getBoolean("isDesktopMode", false);
                // Items with no stored state are never highlighted.
                default:
                    return false;
            }
        }
    }
}
