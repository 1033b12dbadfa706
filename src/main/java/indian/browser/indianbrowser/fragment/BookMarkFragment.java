/*
 * Shows bookmarks in a vertical RecyclerView and turns a tap into a request for the screen
 * underneath to open that page. The tapped entry's URL and title go into the
 * "ggggbrowserpreference" file under historyUrl and historyTitle. HistoryActivity.isHistoryCall is
 * then set and the fragment backs out, so the activity below can read them. The list is either
 * passed in or taken from HistoryActivity, which must therefore be the hosting activity.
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
import indian.browser.indianbrowser.model.BookMarkModel;

import java.util.ArrayList;

public class BookMarkFragment extends Fragment {
    private ArrayList<BookMarkModel> bookMarkLists;
    /**
     * Static, so other code can reach the adapter; it is replaced each time the view is created.
     */
    public static HistoryBookmarkRecyclerAdapter bookmarkAdapter;
    private SharedPreferences pref;
    private SharedPreferences.Editor editor;

    /**
     * A fragment rebuilt by the system comes through this constructor, and onCreateView then takes
     * HistoryActivity's list.
     */
    public BookMarkFragment() {
    }

    public BookMarkFragment(ArrayList<BookMarkModel> bookMarkLists) {
        this.bookMarkLists = bookMarkLists;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bookmark_fragment, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.bookmarkRecycler);
        setHasOptionsMenu(true);
        if (bookMarkLists == null) bookMarkLists = ((HistoryActivity) requireActivity()).bookMarkLists;
        // When neither source supplies a list, the RecyclerView gets no adapter and taps do
        // nothing.
        if (bookMarkLists != null) {
            bookmarkAdapter = new HistoryBookmarkRecyclerAdapter(bookMarkLists);
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
            recyclerView.setAdapter(bookmarkAdapter);
            bookmarkAdapter.setClickListener((itemView, position) -> {
                HistoryActivity.isHistoryCall = true;
                // The position indexes bookMarkLists directly because the adapter was built from
                // this same list.
                pref = requireActivity().getSharedPreferences("ggggbrowserpreference", Context.MODE_PRIVATE);
                editor = pref.edit();
                // Both values go on one editor, so the apply chained on the next line stores URL
                // and title together before onBackPressed returns control.
                editor.putString("historyUrl", bookMarkLists.get(position).getUrl());
                editor.putString("historyTitle", bookMarkLists.get(position).getTitle()).apply();
                requireActivity().onBackPressed();
            });
        }
        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.bookmark_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }
}
