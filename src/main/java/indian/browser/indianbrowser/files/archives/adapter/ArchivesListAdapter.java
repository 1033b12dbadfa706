/*
 * Backs a list view of archive file URIs. Each row shows name, icon, size and last-modified date,
 * has a popup to delete or share the file, and opens the file in another app through a
 * FileProvider when tapped. The list comes from the constructor or setUriList, and getView reads
 * it by position. Rows reuse their inflated binding through a ViewHolder kept as the root view's
 * tag.
 */
package indian.browser.indianbrowser.files.archives.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.databinding.DataBindingUtil;

import indian.browser.indianbrowser.R;
import indian.browser.indianbrowser.databinding.DocumentListItemBinding;
import indian.browser.indianbrowser.utils.Utils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.TimeZone;

public class ArchivesListAdapter extends BaseAdapter {

    private final LayoutInflater layoutInflater;
    /**
     * May be null: getCount then reports 0 and getItem returns null.
     */
    private List<Uri> uriList;
    private final Context context;
    /**
     * Holds the most recent popup; each click on a row's action icon builds a new one and replaces
     * it.
     */
    private PopupMenu popupMenu;

    public ArchivesListAdapter(LayoutInflater layoutInflater, List<Uri> uriList, Context context) {
        this.layoutInflater = layoutInflater;
        this.uriList = uriList;
        this.context = context;
    }

    @Override
    public int getCount() {
        return uriList != null ? uriList.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return uriList != null ? uriList.get(i) : null;
    }

    /**
     * Every row reports id 0, so ids do not tell items apart.
     */
    @Override
    public long getItemId(int i) {
        return 0;
    }

    /**
     * Replaces the backing list by reference and asks attached views to redraw.
     */
    public void setUriList(List<Uri> uriList) {
        this.uriList = uriList;
        notifyDataSetChanged();
    }

    /**
     * Caches the binding and its child views so a recycled row skips the lookups.
     */
    private static class ViewHolder {
        View view;
        DocumentListItemBinding documentListItemBinding;
        ImageView imageViewIcon;
        TextView document_name;
        TextView document_size;
        TextView document_date;
        ImageView imageView;
        LinearLayout linearLayout;


        ViewHolder(DocumentListItemBinding listItemBinding) {
            view = listItemBinding.getRoot();
            documentListItemBinding = listItemBinding;
            imageViewIcon = listItemBinding.documentIcon;
            document_name = listItemBinding.documentName;
            document_size = listItemBinding.documentSize;
            document_date = listItemBinding.documentDate;
            imageView = listItemBinding.documentAction;
            linearLayout = listItemBinding.parentLayout;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;

        // With no recycled view, inflate a new binding and store the holder as the root's tag so
        // later calls can recover it from convertView.
        if (convertView == null) {
            DocumentListItemBinding binding = DataBindingUtil.inflate(layoutInflater, R.layout.document_list_item, viewGroup, false);
            viewHolder = new ViewHolder(binding);
            viewHolder.view = binding.getRoot();
            viewHolder.view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Passes the URI to the layout's data binding as well as filling the views by hand below.
        viewHolder.documentListItemBinding.setUris(uriList.get(position));

        Uri uri = uriList.get(position);

        // The File is built from the URI string, so its path keeps the file: scheme and percent
        // escapes, which are stripped and decoded further down.
        File file = new File(uri.toString());

        // Every percent escape is decoded, so the name shows as it is on disk.
        viewHolder.document_name.setText(Uri.decode(file.getName()));

        // The name test is a substring match, and each branch sets the same zip drawable.
        if(file.getName().contains("rar")) {
            viewHolder.imageViewIcon.setImageResource(R.drawable.zip);
        }
        else if(file.getName().contains("zip")){
            viewHolder.imageViewIcon.setImageResource(R.drawable.zip);
        }
        else{
            viewHolder.imageViewIcon.setImageResource(R.drawable.zip);
        }

        String path = file.getPath().replace("file:", "");
        path = Uri.decode(path);

        String lastModifiedDate = null;
        // Above Android M the date shows as year-month-day in UTC; at M and below the Utils
        // helpers format it. Both read the File, since java.nio.file needs API 26.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M){
            File documentFile = new File(path);
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            lastModifiedDate = dateFormat.format(documentFile.lastModified());

            viewHolder.document_date.setText(lastModifiedDate);
            String fileSize = Utils.getFileLength(documentFile);
            viewHolder.document_size.setText(fileSize);
        }
        else{
            File file1 = new File(path);
            String fileSize = Utils.getFileLength(file1);
            viewHolder.document_size.setText(fileSize);

            String date = Utils.getLastDate(file1);
            viewHolder.document_date.setText(date);
        }

        // Copied into an effectively final local so the click lambdas below can capture it.
        String finalPath = path;

        viewHolder.imageView.setOnClickListener(v -> {
            popupMenu = new PopupMenu(context, viewHolder.imageView);
            MenuInflater inflater = popupMenu.getMenuInflater();
            inflater.inflate(R.menu.home_menu, popupMenu.getMenu());

            popupMenu.setOnMenuItemClickListener(item -> {
                switch (item.getItemId()){
                    case R.id.action_delete:
                        // Delete reads the list by position when the item is clicked and uses the
                        // URI's decoded path; a deleted file's row leaves the list at once.
                        String mCurrentPath = uriList.get(position).getPath();
                        File file1 = new File(mCurrentPath);
                        if (file1.exists()) {
                            if (file1.delete()) {
                                uriList.remove(position);
                                notifyDataSetChanged();
                                Toast.makeText(context, "FIle successfully deleted." , Toast.LENGTH_SHORT).show();
                            }
                            else {
                                Toast.makeText(context, "File not deleted", Toast.LENGTH_SHORT).show();
                                Log.e("FileFragBind.delete ", "file not delete");
                            }
                        }
                        else {
                            Toast.makeText(context, "File not found.", Toast.LENGTH_SHORT).show();
                            Log.e("FileFragBind.delete ", "file not exists");
                        }
                        break;
                    case R.id.action_share:
                        // The file goes out as a FileProvider content Uri with a read grant, typed
                        // by its extension.
                        Uri contentUri = FileProvider.getUriForFile(context, "indian.browser.indianbrowser.fileprovider", new File(finalPath));
                        Intent share = new Intent();
                        share.setAction(Intent.ACTION_SEND);
                        share.setType(MimeTypeMap.getSingleton().getMimeTypeFromExtension(finalPath.substring(finalPath.lastIndexOf(".") + 1)));
                        share.putExtra(Intent.EXTRA_STREAM, contentUri);
                        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        context.startActivity(share);
                        break;
                }
                return true;
            });

            popupMenu.show();
        });

        viewHolder.linearLayout.setOnClickListener(v -> {
            File file1 = new File(finalPath);
            // The file is wrapped in a content URI from the app's FileProvider authority and read
            // access is granted so the receiving app can open it; NEW_TASK lets a non-Activity
            // context start it.
            Intent intent = new Intent(Intent.ACTION_VIEW, FileProvider.getUriForFile(context,"indian.browser.indianbrowser.fileprovider",file1));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // resolveActivity returns null when no installed app handles the intent, and a toast
            // is shown instead of starting it.
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(intent);
            } else {
                Toast.makeText(context, context.getString(R.string.you_donnot_have_app), Toast.LENGTH_SHORT).show();
            }
        });

        return viewHolder.view;
    }
}
