/*
 * Feeds a list of suggestion strings to a list view, showing each one in the title field of the
 * shared browser_list_item layout. The URL field of that layout is hidden.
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

import java.util.ArrayList;

/**
 * The search suggestions under the address bar, one row per suggestion. The fragment's list
 * listener loads the row that is tapped.
 */
public class CustomSearchAdapter extends BaseAdapter {

    private final Context context;
    private final ArrayList<String> suggestions;

    /**
     * Stores only the context and the list. Later changes to the list appear after the owner
     * notifies the list view.
     */
    public CustomSearchAdapter(Context context, BrowserFragment browserFragment, ArrayList<String> suggestions) {
        this.context = context;
        this.suggestions = suggestions;
    }

    @Override
    public int getCount() {
        return suggestions.size();
    }

    @Override
    public Object getItem(int position) {
        return suggestions.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it does not stay tied to a suggestion when the list
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The URL field is hidden only when a row is first inflated. Recycled views come back from
        // this adapter with it already gone.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.browser_list_item, parent, false);
            convertView.findViewById(R.id.rowUrl).setVisibility(View.GONE);
        }
        ((TextView) convertView.findViewById(R.id.rowTitle)).setText(suggestions.get(position));
        return convertView;
    }
}
