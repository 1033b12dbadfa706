/*
 * Turns a list of TopCategory into rows showing an image and a name. A tap sends the category's
 * name and link to the browser fragment held in MainActivity's static field.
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

import com.bumptech.glide.Glide;

import indian.browser.indianbrowser.R;
import indian.browser.indianbrowser.activity.MainActivity;
import indian.browser.indianbrowser.model.TopCategory;

import java.util.ArrayList;

/**
 * The home page's strip of top shopping categories: image and name; a tap opens the category's
 * link in the current tab.
 */
public class TopCatAdapter extends RecyclerView.Adapter<TopCatAdapter.CategoryHolder> {

    private final Context context;
    private final ArrayList<TopCategory> categories;

    public TopCatAdapter(Context context, ArrayList<TopCategory> categories) {
        this.context = context;
        this.categories = categories;
    }

    @NonNull
    @Override
    public CategoryHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CategoryHolder(LayoutInflater.from(context).inflate(R.layout.top_cat_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CategoryHolder holder, int position) {
        TopCategory category = categories.get(position);
        holder.name.setText(category.getName());
        // Glide loads the image asynchronously into the holder's ImageView and handles the view
        // being recycled.
        Glide.with(context).load(category.getImage()).into(holder.image);
        // Uses the static MainActivity.browserFrag that is set when the tap happens, not a
        // reference stored in this adapter.
        holder.itemView.setOnClickListener(v -> MainActivity.browserFrag.onWebViewLoad(category.getName(), category.getLink()));
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    static class CategoryHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView name;

        CategoryHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.topCatImage);
            name = itemView.findViewById(R.id.topCatName);
        }
    }
}
