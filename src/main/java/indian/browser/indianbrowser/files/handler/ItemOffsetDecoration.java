/*
 * Gives every RecyclerView item the same padding on all four sides. The padding is read once from
 * a dimension resource and converted to pixels.
 */
package indian.browser.indianbrowser.files.handler;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ItemOffsetDecoration extends RecyclerView.ItemDecoration {

    private final int mItemOffset;

    private ItemOffsetDecoration(int mItemOffset) {
        this.mItemOffset = mItemOffset;
    }

    public ItemOffsetDecoration(Context mContext, int mItemOffsetId) {
        this(mContext.getResources().getDimensionPixelSize(mItemOffsetId));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Each side gets the full offset, so two neighbouring items end up twice the offset apart;
        // for example, 8px per side gives a 16px gap.
        outRect.set(mItemOffset, mItemOffset, mItemOffset, mItemOffset);
    }
}
