/*
 * Binds the shared tab list to rows and sends taps back to MainActivity. A row tap selects the
 * action-bar tab at the same index, calls MainActivity.onGetPrefTab with that index and hides the
 * dimmed tab-list background. The close icon asks MainActivity to remove the tab at that index.
 * The index is only meaningful while this list and the action-bar tabs stay in the same order.
 */
package indian.browser.indianbrowser.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import indian.browser.indianbrowser.R;
import indian.browser.indianbrowser.activity.MainActivity;
import indian.browser.indianbrowser.model.TabsModel;

import java.util.ArrayList;

/**
 * The tab list: one row per TAB row, in the same order as the action bar's tabs. A tap switches
 * to that tab and closes the list; the close icon closes the tab. It keeps MainActivity's own
 * list, so MainActivity changes the list and then notifies.
 */
public class TabListRecyclerAdapter extends RecyclerView.Adapter<TabListRecyclerAdapter.TabHolder> {

    private final Context context;
    private final MainActivity mainActivity;
    private final ArrayList<TabsModel> tabs;

    public TabListRecyclerAdapter(Context context, MainActivity mainActivity, ArrayList<TabsModel> tabs) {
        this.context = context;
        this.mainActivity = mainActivity;
        this.tabs = tabs;
    }

    @NonNull
    @Override
    public TabHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TabHolder(LayoutInflater.from(context).inflate(R.layout.tab_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull TabHolder holder, int position) {
        TabsModel tab = tabs.get(position);
        String title = tab.getTitle();
        // Falls back to the URL when the title is missing or empty, and to the home_page string
        // when the URL is missing or empty too.
        if (title == null || title.isEmpty()) {
            title = tab.getUrl() == null || tab.getUrl().isEmpty() ? context.getString(R.string.home_page) : tab.getUrl();
        }
        holder.title.setText(title);
        holder.itemView.setOnClickListener(v -> {
            // Reads the position at tap time, because earlier closes can have shifted the rows
            // since this one was bound.
            int pos = holder.getAdapterPosition();
            // Selects the action-bar tab with the same index as this row.
            MainActivity.myBar.getTabAt(pos).select();
            mainActivity.onGetPrefTab(pos);
            mainActivity.dimTabListBackground.setVisibility(View.GONE);
        });
        // The position is read when the close icon is tapped, for the same reason as the row tap.
        holder.close.setOnClickListener(v -> mainActivity.removeTabFromList(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return tabs.size();
    }

    static class TabHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final ImageView close;

        TabHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tabTitle);
            close = itemView.findViewById(R.id.tabClose);
        }
    }
}
