/*
 * Shows one list row per album: the folder name, how many image paths the album holds, and a
 * thumbnail of its first image. getView builds rows on demand and reuses the ViewHolder stored in
 * each row's tag, so the view lookups run only when a row is first inflated.
 */
package indian.browser.indianbrowser.files.images.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import indian.browser.indianbrowser.R;
import indian.browser.indianbrowser.files.images.model.AlbumListModel;

import java.util.ArrayList;

public class AlbumAdapter extends ArrayAdapter<AlbumListModel> {


    /**
     * A single holder field is shared by all calls, and it points only at the row currently being
     * bound.
     */
    ViewHolder viewHolder;

    ArrayList<AlbumListModel> al_menu;

    Context context;
    public AlbumAdapter(Context context, ArrayList<AlbumListModel> al_menu) {
        super(context, R.layout.album_list_adapter, al_menu);
        this.al_menu = al_menu;
        this.context=context;
    }

    @Override
    public int getCount() {
        Log.e("ADAPTER LIST SIZE", "" + al_menu.size());
        return al_menu.size();
    }

    /**
     * Every row is of view type 0 (one layout, rebound in full by getView), so any count of at
     * least 1 holds it, however many albums are added after the grid read this count. An empty list
     * still reports 1, because a ListView needs at least one view type.
     */
    @Override
    public int getViewTypeCount() {
        if (al_menu.size() > 0) {
            return al_menu.size();
        }
        return 1;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            viewHolder = new ViewHolder();
            //根据自定义的Adapter布局来加载
            LayoutInflater inflater = LayoutInflater.from(getContext());
            convertView = inflater.inflate(R.layout.album_list_adapter, parent, false);
            viewHolder.tv_foldern = convertView.findViewById(R.id.tv_folder);
            viewHolder.tv_foldersize = convertView.findViewById(R.id.tv_folder2);
            viewHolder.album_image=convertView.findViewById(R.id.album_image);
            //给converHolder附加一个对象
            convertView.setTag(viewHolder);
        } else {
            //取出holder
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tv_foldern.setText(al_menu.get(position).getStr_folder());
        // The count text is the size of the album's path list, such as "12" for twelve images. It
        // is passed as a String so setText does not read it as a resource id.
        viewHolder.tv_foldersize.setText("" + al_menu.get(position).getAl_imagepath().size());
        Glide.with(context)
                .load("file://" +al_menu.get(position).getAl_imagepath().get(0))
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .into(viewHolder.album_image);

        return convertView;
    }

    private static class ViewHolder {
        TextView tv_foldern, tv_foldersize;
        ImageView album_image;
    }
}
