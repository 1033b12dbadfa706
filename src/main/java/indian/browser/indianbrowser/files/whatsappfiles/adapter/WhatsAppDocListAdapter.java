/*
 * Backs a list of document files from a list of Uris. Each row shows the decoded file name, a type
 * icon chosen by a substring of the name, the size and the last-modified date. Rows are recycled
 * through a ViewHolder that caches the binding's views and is kept in the row root's tag. Each
 * row's action icon opens a popup with delete and share. Tapping the row opens PDFs and text files
 * in the app's own viewers, or any other file in an external app through a FileProvider content
 * Uri. setUriList swaps the list and triggers a redraw.
 */
package indian.browser.indianbrowser.files.whatsappfiles.adapter;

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
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.databinding.DataBindingUtil;

import indian.browser.indianbrowser.R;
import indian.browser.indianbrowser.databinding.DocumentListItemBinding;
import indian.browser.indianbrowser.files.documents.activity.OpenTxtFileActivity;
import indian.browser.indianbrowser.files.documents.activity.PdfViewActivity;
import indian.browser.indianbrowser.utils.Utils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.TimeZone;

public class WhatsAppDocListAdapter extends BaseAdapter {

    private final LayoutInflater layoutInflater;
    private List<Uri> uriList;
    /**
     * Holds the most recently opened popup; each tap on an action icon replaces it.
     */
    private PopupMenu popupMenu;
    private final Context context;

    /**
     * Caches the row's views, taken straight from the binding, so a recycled row needs no lookups.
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

        ViewHolder(DocumentListItemBinding docBindings) {
            this.view = docBindings.getRoot();
            this.documentListItemBinding = docBindings;
            imageViewIcon = documentListItemBinding.documentIcon;
            document_name = documentListItemBinding.documentName;
            document_size = documentListItemBinding.documentSize;
            document_date = documentListItemBinding.documentDate;
            imageView = documentListItemBinding.documentAction;
            linearLayout = docBindings.parentLayout;
        }
    }

    public WhatsAppDocListAdapter(final LayoutInflater layoutInflater, final List<Uri> uriList, final Context context) {
        this.layoutInflater = layoutInflater;
        this.uriList = uriList;
        this.context = context;
    }

    @Override
    public int getCount() {
        return this.uriList != null ? this.uriList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return this.uriList != null ? this.uriList.get(position) : null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    public void setUriList(final List<Uri> uriList) {
        this.uriList = uriList;
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        final ViewHolder holder;
        // No recycled row: inflate a new one and store its holder as the root's tag.
        if (convertView == null) {
            DocumentListItemBinding documentBindings = DataBindingUtil.inflate(this.layoutInflater, R.layout.document_list_item, parent, false);
            holder = new ViewHolder(documentBindings);
            holder.view = documentBindings.getRoot();
            holder.view.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Reads the list directly, so the list must only ask for positions below getCount.
        holder.documentListItemBinding.setUris(this.uriList.get(position));

        final Uri uri = this.uriList.get(position);
        // The File is built from the Uri's string form, so the name keeps its percent escapes;
        // they are decoded wherever the name or path is shown or used.
        final File file = new File(uri.toString());

        holder.document_name.setText(Uri.decode(file.getName()));
        // The name is matched by substring anywhere in it, not by extension, and the first match
        // wins. Only pdf is checked in both cases; docx and xlsx are checked in lower case only.
        if (file.getName().contains("pdf") || file.getName().contains("PDF")) {
            holder.imageViewIcon.setImageResource(R.drawable.pdf);
        } else if (file.getName().contains("docx")) {
            holder.imageViewIcon.setImageResource(R.drawable.doc);
        }else if (file.getName().contains("xlsx")) {
            holder.imageViewIcon.setImageResource(R.drawable.excel);
        } else {
            holder.imageViewIcon.setImageResource(R.drawable.document);
        }

        String filePath = Uri.decode(file.getPath().replace("file:", ""));
        // Above API level 23 the date is shown as the ISO-8601 year-month-day in UTC; otherwise
        // the date helper in Utils is used.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            File path = new File(filePath);
            String date = null;
            // If the file is missing, date stays null and the view shows empty text.
            if (path.exists()) {
                // Locale.ROOT keeps the digits unlocalized. Because the zone is UTC, the day shown
                // can differ from the local day near midnight.
                SimpleDateFormat isoDate = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT);
                isoDate.setTimeZone(TimeZone.getTimeZone("UTC"));
                date = isoDate.format(path.lastModified());
            }
            holder.document_date.setText(date);
            // Both branches compute the size the same way; only the date source differs.
            String size = Utils.getFileLength(path);
            holder.document_size.setText(size);
        } else {
            final File documentFile = new File(filePath);
            final String size = Utils.getFileLength(documentFile);
            holder.document_size.setText(size);
            holder.document_date.setText(Utils.getLastDate(documentFile));
        }

        // Set again on every bind so a recycled row acts on its current item. Of the items in the
        // home_menu resource only delete and share do anything. Any other item is consumed by
        // returning true.
        holder.imageView.setOnClickListener(v -> {
            popupMenu = new PopupMenu(context, holder.imageView);
            popupMenu.getMenuInflater().inflate(R.menu.home_menu, popupMenu.getMenu());
            popupMenu.setOnMenuItemClickListener(item -> {
                switch (item.getItemId()) {
                    case R.id.action_delete:

                        // Delete uses the Uri's decoded path component, while display and share
                        // parse the Uri's string form; for a file Uri both name the same location.
                        String filePathDelete = this.uriList.get(position).getPath();
                        // Throws NullPointerException when the Uri has no path, which ends the
                        // handler before any file is touched.
                        Objects.requireNonNull(filePathDelete).toString();
                        File fileDelete = new File(filePathDelete);
                        // Only the file is removed. The list and its row stay as they are until
                        // setUriList supplies a new list.
                        if (fileDelete.exists()) {
                            if (fileDelete.delete()) {
                                Toast.makeText(context, "FIle successfully deleted.", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(context, "File not deleted", Toast.LENGTH_SHORT).show();
                                Log.e("FileFragBind.delete ", "file not delete");
                            }
                        } else {
                            Toast.makeText(context, "File not found.", Toast.LENGTH_SHORT).show();
                            Log.e("FileFragBind.delete ", "file not exists");
                        }

                        break;

                    case R.id.action_share:
                        // Share sends a FileProvider content Uri with a read grant, typed from the
                        // file's extension.
                        String filePathShare = Uri.decode(file.getPath().replace("file:", ""));

                        // The authority must match a FileProvider declared for the app, and the
                        // file must lie under one of its configured paths, or getUriForFile throws
                        // IllegalArgumentException.
                        Uri contentUri = FileProvider.getUriForFile(context, "indian.browser.indianbrowser.fileprovider", new File(filePathShare));

                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_SEND);
                        // The MIME type comes from the extension of the Uri string. An unknown
                        // extension gives null, which leaves the intent untyped.
                        intent.setType(MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(uri.toString())));
                        intent.putExtra(Intent.EXTRA_STREAM, contentUri);
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        context.startActivity(intent);
                        break;
                }
                return true;
            });
            popupMenu.show();
        });

        // Checks pdf first, then txt. Both open in-app viewers with the decoded file_path extra;
        // any other name goes to an external viewer.
        holder.linearLayout.setOnClickListener(v -> {
            File documentFile = new File(filePath);
            if (file.getName().contains("pdf") || file.getName().contains("PDF")) {
                Intent intent = new Intent(context, PdfViewActivity.class);
                intent.putExtra("file_path", filePath);
                context.startActivity(intent);
            } else if (file.getName().contains("txt")) {
                Intent intent = new Intent(context, OpenTxtFileActivity.class);
                intent.putExtra("file_path", filePath);
                context.startActivity(intent);
            }else {
                Uri contentUri = FileProvider.getUriForFile(context, "indian.browser.indianbrowser.fileprovider", documentFile);
                Intent intent = new Intent(Intent.ACTION_VIEW, contentUri);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // resolveActivity returns null when no installed app handles ACTION_VIEW for this
                // Uri; in that case a toast is shown instead of launching.
                if (intent.resolveActivity(context.getPackageManager()) != null) {
                    context.startActivity(intent);
                } else {
                    Toast.makeText(context, context.getString(R.string.you_donnot_have_app), Toast.LENGTH_SHORT).show();
                }


            }

        });


        return holder.view;
    }
}
