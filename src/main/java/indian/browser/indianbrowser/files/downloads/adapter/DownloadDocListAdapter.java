package indian.browser.indianbrowser.files.downloads.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;

/**
 * Lists downloaded documents by Uri. Each row shows a name, an icon chosen by extension, a size
 * and, above API 23, a date, plus a share/delete menu.
 */
public class DownloadDocListAdapter extends BaseAdapter {

    private final LayoutInflater layoutInflater;
    private List<Uri> uriList;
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
        // Every row reports id 0, so ids cannot tell items apart.
        return 0;
    }

    /**
     * Keeps the given list reference as is and redraws all rows.
     */
    public void setUriList(List<Uri> uriList) {
        this.uriList = uriList;
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder vh;
        final Uri uri;
        if (view == null) {
            DocumentListItemBinding documentListItemBinding = DataBindingUtil.inflate(layoutInflater, R.layout.document_list_item, viewGroup, false);
            vh = new ViewHolder(documentListItemBinding);
            vh.view = documentListItemBinding.getRoot();
            vh.view.setTag(vh);
        } else {
            vh = (ViewHolder) view.getTag();
        }
        // getCount returns 0 for a null list, so this only runs while a list is present.
        vh.documentListItemBinding.setUris(uriList.get(position));

        uri = uriList.get(position);
        // The File is built from the whole Uri string, so its name is the last segment and is
        // still percent-encoded.
        File file = new File(uri.toString());

        // Only %20 and %26 are decoded. For example, "My%20Doc%26Notes.pdf" is shown as "My
        // Doc&Notes.pdf", and any other escape stays as it is.
        vh.document_name.setText(file.getName().replace("%20", " ").replace("%26", "&"));

        // This matches the text anywhere in the name, and the first match wins, so a name
        // containing both "pdf" and "docx" gets the pdf icon.
        if (file.getName().contains("pdf")||file.getName().contains("PDF")) {
            vh.imageViewIcon.setImageResource(R.drawable.pdf);
        } else if (file.getName().contains("docx")) {
            vh.imageViewIcon.setImageResource(R.drawable.doc);
        } else if (file.getName().contains("xlsx")) {
            vh.imageViewIcon.setImageResource(R.drawable.excel);
        } else {
            vh.imageViewIcon.setImageResource(R.drawable.document);
        }

        final String path = file.getPath().replace("file:", "").replace("%20", " ").replace("%26", "&");

        // The date is only set on this branch. Below it, only the size is written into the row.
        if (Build.VERSION.SDK_INT > 23) {
            Path path1 = Paths.get(path);
            String lastModifiedDate=null;
            try {
                lastModifiedDate = String.valueOf(Files.getLastModifiedTime(path1));
                // FileTime text is ISO-8601, so its first 10 characters are the yyyy-MM-dd part.
                // If the read fails, the date stays null.
                lastModifiedDate = lastModifiedDate.substring(0, 10);
            } catch (IOException e) {
                e.printStackTrace();
            }

            vh.document_date.setText(lastModifiedDate);

            String fileSize = Utils.getFileSize(path1);
            vh.document_size.setText(fileSize);
        } else {
            File mFile = new File(path);
            String fileSize = Utils.getFileLength(mFile);
            vh.document_size.setText(fileSize);
        }

        ViewHolder finalVh = vh;
        // Listeners are rebound on every call, so a recycled row acts on its current position and
        // path.
        vh.imageView.setOnClickListener(view1 -> {
            // The field holds only the most recently opened menu.
            popupMenu = new PopupMenu(context, finalVh.imageView);
            popupMenu.getMenuInflater().inflate(R.menu.home_menu, popupMenu.getMenu());
            popupMenu.setOnMenuItemClickListener(item -> {
                int itemId = item.getItemId();
                if (itemId == R.id.action_share) {
                    String paths = path;
                    // The share Uri is parsed from the decoded path and sent with MIME type
                    // application/pdf.
                    Uri imageUri = Uri.parse(paths);

                    Intent shareIntent = new Intent();
                    shareIntent.setAction(Intent.ACTION_SEND);
                    shareIntent.setType("application/pdf");
                    shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);

                    context.startActivity(shareIntent);
                } else if (itemId == R.id.action_delete) {
                    // Delete uses Uri.getPath(), which is already decoded, rather than the path
                    // string built above.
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
                // Every menu item counts as handled.
                return true;
            });
            popupMenu.show();
        });

        vh.linearLayout.setOnClickListener(v -> {

            File mFile = new File(path);
            // PDF and txt files open in app activities with the decoded path. Everything else goes
            // through a FileProvider content Uri.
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
                // The authority must match the declared provider. getUriForFile throws
                // IllegalArgumentException for a file outside its configured paths.
                fileUri = FileProvider.getUriForFile(context, "indian.browser.indianbrowser.fileprovider", mFile);
                Intent target = new Intent(Intent.ACTION_VIEW, fileUri);

                // Without this grant the receiving app cannot read the content Uri.
                target.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // Checks that some app can handle the intent, so startActivity is never called
                // with no handler, which would throw ActivityNotFoundException.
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
     * Caches the binding's views on the row's tag, so recycled rows skip the lookups.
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
