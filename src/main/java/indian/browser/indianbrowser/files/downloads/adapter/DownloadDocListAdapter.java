/*
 * Feeds a list of document file Uris to a ListView, showing for each row its decoded name, a type
 * icon chosen from the name, the file size and, on newer platforms, its date. getView turns each
 * Uri into a file-system path, then wires two listeners to that row. The first is an overflow menu
 * that shares or deletes the file. The second is a row tap that opens the file in the app's PDF or
 * text viewer, or hands it to another app. setUriList swaps the whole list and redraws the rows.
 */
package indian.browser.indianbrowser.files.downloads.adapter;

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
import java.util.TimeZone;

public class DownloadDocListAdapter extends BaseAdapter {

    private final LayoutInflater layoutInflater;
    /**
     * Replaced as a whole by setUriList; getCount treats null as an empty list.
     */
    private List<Uri> uriList;
    /**
     * Holds only the most recently opened menu, because each tap on a row's action icon builds a
     * new one.
     */
    private PopupMenu popupMenu;
    private final Context context;

    public DownloadDocListAdapter(LayoutInflater layoutInflater, List<Uri> uriList, Context context) {
        this.layoutInflater = layoutInflater;
        this.uriList = uriList;
        this.context = context;
    }

    @Override
    public int getCount() {
        return uriList != null ? uriList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return uriList != null ? uriList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    public void setUriList(List<Uri> uriList) {
        this.uriList = uriList;
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder vh;
        final Uri uri;
        // A recycled row carries its ViewHolder in its tag, so the binding is inflated only for
        // new rows.
        if (view == null) {
            DocumentListItemBinding documentListItemBinding = DataBindingUtil.inflate(layoutInflater, R.layout.document_list_item, viewGroup, false);
            vh = new ViewHolder(documentListItemBinding);
            vh.view = documentListItemBinding.getRoot();
            vh.view.setTag(vh);
        } else {
            vh = (ViewHolder) view.getTag();
        }
        vh.documentListItemBinding.setUris(uriList.get(position));

        uri = uriList.get(position);
        File file = new File(uri.toString());

        // Every escape is decoded. For example, "My%20Doc%26Notes.pdf" is shown as "My
        // Doc&Notes.pdf".
        vh.document_name.setText(Uri.decode(file.getName()));

        // The type test is a substring match on the whole name, checked in this order, so
        // "pdf_notes.docx" still gets the PDF icon.
        if (file.getName().contains("pdf")||file.getName().contains("PDF")) {
            vh.imageViewIcon.setImageResource(R.drawable.pdf);
        } else if (file.getName().contains("docx")) {
            vh.imageViewIcon.setImageResource(R.drawable.doc);
        } else if (file.getName().contains("xlsx")) {
            vh.imageViewIcon.setImageResource(R.drawable.excel);
        } else {
            vh.imageViewIcon.setImageResource(R.drawable.document);
        }

        // Continuing the example, removing "file:" and decoding gives "/sdcard/a b.pdf", the path
        // used for size, date, share and open.
        final String path = Uri.decode(file.getPath().replace("file:", ""));

        // SDK_INT above M means API 24 and up; only there is the date filled in, while older
        // versions set just the size.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            File documentFile = new File(path);
            String lastModifiedDate=null;
            // The date is the yyyy-MM-dd part in UTC. java.io.File serves, as java.nio.file needs
            // API 26.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            lastModifiedDate = dateFormat.format(documentFile.lastModified());

            vh.document_date.setText(lastModifiedDate);

            String fileSize = Utils.getFileLength(documentFile);
            vh.document_size.setText(fileSize);
        } else {
            File mFile = new File(path);
            String fileSize = Utils.getFileLength(mFile);
            vh.document_size.setText(fileSize);
        }

        ViewHolder finalVh = vh;
        // Listeners are set again on each bind, replacing those of the row's earlier position, and
        // they capture this row's path and position.
        vh.imageView.setOnClickListener(view1 -> {
            popupMenu = new PopupMenu(context, finalVh.imageView);
            popupMenu.getMenuInflater().inflate(R.menu.home_menu, popupMenu.getMenu());
            popupMenu.setOnMenuItemClickListener(item -> {
                int itemId = item.getItemId();
                if (itemId == R.id.action_share) {
                    // The share Uri is a FileProvider content Uri for the decoded path, sent with
                    // a read grant and the type of the file's extension.
                    Uri imageUri = FileProvider.getUriForFile(context, "indian.browser.indianbrowser.fileprovider", new File(path));

                    Intent shareIntent = new Intent();
                    shareIntent.setAction(Intent.ACTION_SEND);
                    // The type comes from the text after the last dot, e.g. "pdf" for "/sdcard/a
                    // b.pdf"; with no dot, lastIndexOf gives -1 and the whole path is looked up.
                    shareIntent.setType(MimeTypeMap.getSingleton().getMimeTypeFromExtension(path.substring(path.lastIndexOf(".") + 1)));
                    shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                    context.startActivity(shareIntent);
                } else if (itemId == R.id.action_delete) {
                    // Deletion works from the Uri's own path, which Uri.getPath returns decoded,
                    // and checks existence first so a missing file gets its own message.
                    String path1 = uriList.get(position).getPath();
                    File fDelete = new File(path1);
                    if (fDelete.exists()) {
                        if (fDelete.delete()) {
                            Toast.makeText(context,"FIle successfully deleted.", Toast.LENGTH_SHORT).show();

                        } else {
                            Toast.makeText(context,"File not deleted", Toast.LENGTH_SHORT).show();
                            Log.e("FileFragBind.delete ", "file not delete");
                        }
                    } else {
                        Toast.makeText(context, "File not found.", Toast.LENGTH_SHORT).show();
                        Log.e("FileFragBind.delete ", "file not exists");
                    }
                }
                // Returning true marks every menu click as handled, including items other than
                // share and delete.
                return true;
            });
            popupMenu.show();
        });

        vh.linearLayout.setOnClickListener(v -> {

            File mFile = new File(path);
            // PDF and text files stay in the app and get the decoded path under "file_path"; other
            // types go out as a content Uri with a read grant.
            if (file.getName().contains("pdf")||file.getName().contains("PDF")) {
                Intent intent = new Intent(context, PdfViewActivity.class);
                intent.putExtra("file_path", path);
                context.startActivity(intent);
            } else if (file.getName().contains("txt")) {
                Intent intent = new Intent(context, OpenTxtFileActivity.class);
                intent.putExtra("file_path", path);
                context.startActivity(intent);
            } else {
                Uri fileUri;
                fileUri = FileProvider.getUriForFile(context, "indian.browser.indianbrowser.fileprovider", mFile);
                Intent target = new Intent(Intent.ACTION_VIEW, fileUri);

                target.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // resolveActivity is checked first because startActivity with no matching app
                // would throw ActivityNotFoundException.
                if (target.resolveActivity(context.getPackageManager()) != null) {
                    context.startActivity(target);
                } else {
                    Toast.makeText(context, context.getString(R.string.you_donnot_have_app), Toast.LENGTH_SHORT)
                            .show();

                }

            }
        });

        return vh.view;
    }

    /**
     * Caches the binding and its child views and is stored as the root view's tag, so a recycled
     * row skips the lookups.
     */
    private static class ViewHolder {
        View view;
        DocumentListItemBinding documentListItemBinding;
        ImageView imageViewIcon;
        TextView document_name, document_size, document_date;
        ImageView imageView;
        LinearLayout linearLayout;

        ViewHolder(DocumentListItemBinding documentListItemBinding) {
            this.view = documentListItemBinding.getRoot();
            this.documentListItemBinding = documentListItemBinding;
            this.imageViewIcon = documentListItemBinding.documentIcon;
            this.document_name = documentListItemBinding.documentName;
            this.document_size = documentListItemBinding.documentSize;
            this.document_date = documentListItemBinding.documentDate;
            this.imageView = documentListItemBinding.documentAction;
            this.linearLayout=documentListItemBinding.parentLayout;
        }
    }
}
