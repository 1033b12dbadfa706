/*
 * Lists browsing history in a vertical RecyclerView. Tapping an entry stores its URL and title
 * under historyUrl and historyTitle in "ggggbrowserpreference", sets HistoryActivity.isHistoryCall
 * and goes back, leaving the previous screen to load that page. The list comes from the
 * constructor or, after the system rebuilds the fragment, from HistoryActivity, which must be the
 * hosting activity.
 */
package indian.browser.indianbrowser.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import indian.browser.indianbrowser.R;
import indian.browser.indianbrowser.activity.HistoryActivity;
import indian.browser.indianbrowser.adapter.HistoryBookmarkRecyclerAdapter;
import indian.browser.indianbrowser.model.HistoryModel;

import java.util.ArrayList;

public class HistoryFragment extends Fragment {
    private ArrayList<HistoryModel> historyLists;
    /**
     * Static and replaced on every onCreateView, so it always points at the adapter of the latest
     * view.
     */
    public static HistoryBookmarkRecyclerAdapter historyBookmarkRecyclerAdapter;
    private SharedPreferences preferences;
    private SharedPreferences.Editor edit;

    /**
     * Used when the system recreates the fragment; onCreateView then falls back to the activity's
     * list.
     */
    public HistoryFragment() {
    }

    public HistoryFragment(ArrayList<HistoryModel> historyLists) {
        this.historyLists = historyLists;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.history_fragment, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.historyRecycler);
        setHasOptionsMenu(true);
        // A fragment the system recreates has no list of its own: it takes the activity's.
        if (historyLists == null) historyLists = ((HistoryActivity) requireActivity()).historyLists;
        // A missing or empty list leaves the RecyclerView without an adapter, so nothing is shown
        // and taps are ignored. Unlike the bookmark fragment, this adapter is built with the extra
        // true argument.
        if (historyLists != null && historyLists.size() > 0) {
            historyBookmarkRecyclerAdapter = new HistoryBookmarkRecyclerAdapter(historyLists, true);
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
            recyclerView.setAdapter(historyBookmarkRecyclerAdapter);
            historyBookmarkRecyclerAdapter.setClickListener((itemView, position) -> {
                HistoryActivity.isHistoryCall = true;
                preferences = requireActivity().getSharedPreferences("ggggbrowserpreference", Context.MODE_PRIVATE);
                edit = preferences.edit();
                edit.putString("historyUrl", historyLists.get(position).getUrl());
                // apply commits both puts from the shared editor and updates the in-memory values
                // at once, so they are readable when onBackPressed brings back the previous
                // screen.
                edit.putString("historyTitle", historyLists.get(position).getTitle()).apply();
                requireActivity().onBackPressed();
            });
        }
        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Inflates R.menu.menu rather than the bookmark menu used by BookMarkFragment.
        inflater.inflate(R.menu.menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }
}
