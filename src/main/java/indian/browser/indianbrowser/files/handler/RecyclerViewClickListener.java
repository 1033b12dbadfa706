package indian.browser.indianbrowser.files.handler;

import android.view.View;

/**
 * Tap callback for a RecyclerView item; position is the item's adapter position.
 */
public interface RecyclerViewClickListener {
    void onClick(View view, int position);
}
