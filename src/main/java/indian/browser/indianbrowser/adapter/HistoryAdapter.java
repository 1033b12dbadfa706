/*
 * Shows a list of HistoryModel entries in the browser_list_item layout, with the title above the
 * URL. Rows appear in the list's own order.
 */
package indian.browser.indianbrowser.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import indian.browser.indianbrowser.R;
import indian.browser.indianbrowser.fragment.BrowserFragment;
import indian.browser.indianbrowser.model.HistoryModel;

import java.util.ArrayList;

/**
 * The history shown under the address bar when it gets the focus: title and URL per row, in the
 * list's order. The fragment's list listener loads the row that is tapped.
 */
public class HistoryAdapter extends BaseAdapter {

    private final Context context;
    /**
     * The list is stored as given, not copied, so changes from the owner appear after it notifies.
     */
    private final ArrayList<HistoryModel> historyLists;

    public HistoryAdapter(Context context, ArrayList<HistoryModel> historyLists, BrowserFragment browserFragment) {
        this.context = context;
        this.historyLists = historyLists;
    }

    @Override
    public int getCount() {
        return historyLists.size();
    }

    @Override
    public Object getItem(int position) {
        return historyLists.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the model's own id instead of the position, so an id stays with its entry.
        return historyLists.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when the list view has no old row to recycle. Both text fields are set on
        // every call, so reused rows show the current entry.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.browser_list_item, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.rowTitle)).setText(historyLists.get(position).getTitle());
        ((TextView) convertView.findViewById(R.id.rowUrl)).setText(historyLists.get(position).getUrl());
        return convertView;
    }
}
