/*
 * Shows either history or bookmark entries as rows with an icon, a title and a URL. Each
 * constructor fills exactly one of the two lists and leaves the other null, and every method
 * checks historyLists to decide which list to read. Taps are passed to a listener set afterwards,
 * together with the row's current position.
 */
package indian.browser.indianbrowser.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import indian.browser.indianbrowser.R;
import indian.browser.indianbrowser.model.BookMarkModel;
import indian.browser.indianbrowser.model.HistoryModel;

import java.util.ArrayList;

/**
 * Rows of HistoryFragment or BookMarkFragment: title and URL, in the order of the list it was
 * given. It keeps that list itself, so clearing the list and notifying empties the screen.
 */
public class HistoryBookmarkRecyclerAdapter extends RecyclerView.Adapter<HistoryBookmarkRecyclerAdapter.ItemViewHolder> {

    /**
     * The position passed here comes from getAdapterPosition() at tap time. It can be NO_POSITION
     * (-1) while the row is being removed.
     */
    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    private final ArrayList<HistoryModel> historyLists;
    private final ArrayList<BookMarkModel> bookMarkLists;
    /**
     * This flag only picks the icon. A history list passed with false is drawn with the bookmark
     * icon.
     */
    private final boolean isHistory;
    private ItemClickListener clickListener;

    /**
     * Whoever passes the history list chooses the icon through isHistory.
     */
    public HistoryBookmarkRecyclerAdapter(ArrayList<HistoryModel> historyLists, boolean isHistory) {
        this.historyLists = historyLists;
        this.bookMarkLists = null;
        this.isHistory = isHistory;
    }

    /**
     * The bookmark constructor always sets isHistory to false, so these rows get the bookmark
     * icon.
     */
    public HistoryBookmarkRecyclerAdapter(ArrayList<BookMarkModel> bookMarkLists) {
        this.historyLists = null;
        this.bookMarkLists = bookMarkLists;
        this.isHistory = false;
    }

    public void setClickListener(ItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.history_bookmark_item, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        // The constructors guarantee that when historyLists is null, bookMarkLists holds the data.
        if (historyLists != null) {
            holder.itemTitle.setText(historyLists.get(position).getTitle());
            holder.itemUrl.setText(historyLists.get(position).getUrl());
        } else {
            holder.itemTitle.setText(bookMarkLists.get(position).getTitle());
            holder.itemUrl.setText(bookMarkLists.get(position).getUrl());
        }
        holder.itemIcon.setImageResource(isHistory ? R.drawable.history : R.drawable.bookmarksshow);
        holder.itemView.setOnClickListener(v -> {
            // Taps that happen before setClickListener has been called are ignored.
            if (clickListener != null) {
                clickListener.onItemClick(v, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        // Uses the same null test as onBindViewHolder, so the count always comes from the list
        // that is being bound.
        return historyLists != null ? historyLists.size() : bookMarkLists.size();
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {
        ImageView itemIcon;
        TextView itemTitle;
        TextView itemUrl;

        ItemViewHolder(View itemView) {
            super(itemView);
            itemIcon = itemView.findViewById(R.id.itemIcon);
            itemTitle = itemView.findViewById(R.id.itemTitle);
            itemUrl = itemView.findViewById(R.id.itemUrl);
        }
    }
}
