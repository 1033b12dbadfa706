/*
 * Backs an Android list or grid of audio files given as URIs, inflating one data-bound row per
 * item and reusing rows through a view holder kept in each row's tag. For each row it derives a
 * display name, a last-modified date and a size from the URI's path through java.io, in a form
 * chosen by SDK level. It also wires an overflow icon to a popup menu that shares or deletes the
 * file.
 * setUriList replaces the list and refreshes the rows, and a null list shows no rows.
 */
package indian.browser.indianbrowser.files.music.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.databinding.DataBindingUtil;

import indian.browser.indianbrowser.R;
import indian.browser.indianbrowser.databinding.MusicGridItemBinding;
import indian.browser.indianbrowser.utils.Utils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Objects;
import java.util.TimeZone;

public class MusicListAdapter extends BaseAdapter {

    private List<Uri> uriList;
    private final LayoutInflater layoutInflater;
    /**
     * Holds only the most recently opened menu, since each icon click replaces it.
     */
    private PopupMenu popupMenu;
    private final Context context;

    public MusicListAdapter(LayoutInflater layoutInflater, List<Uri> uriList, Context context) {
        this.layoutInflater = layoutInflater;
        this.uriList = uriList;
        this.context = context;
    }

    @Override
    public int getCount() {
        if (uriList != null) {
            return uriList.size();
        }

        return 0;
    }

    @Override
    public Object getItem(int position) {
        if (uriList != null) {
            return uriList.get(position);
        }

        return null;
    }

    @Override
    public long getItemId(int position) {
        // Every item reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    public void setUriList(List<Uri> uriList) {
        this.uriList = uriList;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MusicGridItemBinding musicGridItemBinding;
        MusicViewHolder musicViewHolder;
        // A fresh row is inflated only when there is no recycled view. The holder is stored in the
        // root view's tag so a recycled view hands back its bindings without new lookups.
        if (convertView == null) {
            musicGridItemBinding = DataBindingUtil.inflate(layoutInflater, R.layout.music_grid_item, parent, false);
            musicViewHolder = new MusicViewHolder(musicGridItemBinding);
            musicViewHolder.view = musicGridItemBinding.getRoot();
            musicViewHolder.view.setTag(musicViewHolder);
        }else {
            musicViewHolder = (MusicViewHolder) convertView.getTag();
        }
        musicViewHolder.musicGridItemBinding.setUris(uriList.get(position));

        Uri uri = uriList.get(position);
        File file = new File(uri.toString());
        // Every percent escape is turned back into its character, so My%20Song.mp3 shows as My
        // Song.mp3.
        musicViewHolder.music_name.setText(Uri.decode(file.getName()));

        // Stripping file: from the path above and decoding it leaves
        // /storage/emulated/0/Music/My Song.mp3, the plain filesystem path used by the date, size
        // and share steps.
        String localPath = Uri.decode(file.getPath().replace("file:", ""));

        // Above Android M the date shows as year-month-day in UTC; otherwise the Utils helpers
        // format it. Both read java.io.File, since java.nio.file needs API 26.
        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.M){
            File musicFile = new File(localPath);

            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            String localPathCreationDate = dateFormat.format(musicFile.lastModified());

            musicViewHolder.music_date.setText(localPathCreationDate);

            String localPathSize = Utils.getFileLength(musicFile);
            musicViewHolder.music_size.setText(localPathSize);
        }else{
            File musicFile = new File(localPath);

            String file_length = Utils.getFileLength(musicFile);
            musicViewHolder.music_size.setText(file_length);
            musicViewHolder.music_date.setText(Utils.getLastDate(musicFile));
        }

        // The lambda needs an effectively final reference to the holder.
        MusicViewHolder finalHolder = musicViewHolder;
        // The listener is set again on every bind, so a recycled row's icon always acts on the
        // position and path of its current item.
        musicViewHolder.imageView.setOnClickListener(v -> {
            popupMenu = new PopupMenu(context, finalHolder.imageView);
            popupMenu.getMenuInflater().inflate(R.menu.home_menu, popupMenu.getMenu());

            // Set item click listener
            popupMenu.setOnMenuItemClickListener(item -> {
                // Handle item clicks
                switch (item.getItemId()) {
                    case R.id.action_share: {
                        // The file goes out as a FileProvider content Uri with a read grant, typed
                        // by its extension.
                        Uri contentUri = FileProvider.getUriForFile(context, "indian.browser.indianbrowser.fileprovider", new File(localPath));

                        Intent sendIntent = new Intent();
                        sendIntent.setAction(Intent.ACTION_SEND);
                        sendIntent.setType(MimeTypeMap.getSingleton().getMimeTypeFromExtension(localPath.substring(localPath.lastIndexOf(".") + 1)));
                        sendIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
                        sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        context.startActivity(Intent.createChooser(sendIntent, "Share Audio File"));
                        break;
                    }
                    case R.id.action_delete:
                        // Delete uses the Uri's decoded path rather than localPath. requireNonNull
                        // throws if the Uri has no path component.
                        String fileSource = Objects.requireNonNull(uriList.get(position).getPath());
                        File musicFile = new File(fileSource);
                        // A missing file, a failed delete and a successful delete each show their
                        // own toast.
                        if(musicFile.exists()){
                            if(musicFile.delete()){
                                uriList.remove(position);
                                notifyDataSetChanged();
                                Toast.makeText(context, "FIle successfully deleted.", Toast.LENGTH_SHORT).show();
                            }else{
                                Toast.makeText(context, "File not deleted",Toast.LENGTH_SHORT).show();
                                Log.e("FileFragBind.delete ", "file not delete");
                            }
                        }else{
                            Toast.makeText(context, "File not found.",Toast.LENGTH_SHORT).show();
                            Log.e("FileFragBind.delete ", "file not exists");
                        }
                        break;
                }
                // Returning true marks every menu click as handled, including ids matched by
                // neither case.
                return true;
            });

            // Show the menu
            popupMenu.show();
        });

        return musicViewHolder.view;
    }

    /**
     * Caches the binding and its name, size, date and action views for one row, so each rebind
     * reuses them instead of looking them up again.
     */
    private static class MusicViewHolder {
        View view;
        MusicGridItemBinding musicGridItemBinding;
        TextView music_name, music_size, music_date;
        ImageView imageView;

        MusicViewHolder(MusicGridItemBinding musicGridItemBinding) {
            this.view = musicGridItemBinding.getRoot();
            this.musicGridItemBinding = musicGridItemBinding;
            music_name = musicGridItemBinding.musicName;
            music_size = musicGridItemBinding.musicSize;
            music_date = musicGridItemBinding.musicDate;
            imageView = musicGridItemBinding.musicAction;
        }
    }

}
