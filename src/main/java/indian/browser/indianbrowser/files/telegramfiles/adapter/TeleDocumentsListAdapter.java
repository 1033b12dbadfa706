/*
 * Lists documents given as file Uris, one data-bound row each, showing name, type icon, date and
 * size, with a popup menu to share or delete the file. getView recycles rows through a ViewHolder
 * kept in the row's tag. On every call it refills the texts and installs fresh click listeners
 * that capture that position's Uri and decoded path. Tapping a row picks a viewer by substring of
 * the file name: the app's PDF, text, image or video screens receive the path as an extra, and
 * other types go to outside apps through a FileProvider content Uri. setUriList replaces the list
 * and redraws.
 */
package indian.browser.indianbrowser.files.telegramfiles.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.webkit.MimeTypeMap;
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
import indian.browser.indianbrowser.files.storage.activity.PlayVideoActivity;
import indian.browser.indianbrowser.files.telegramfiles.activity.ImageViewActivity;
import indian.browser.indianbrowser.utils.Utils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.TimeZone;

public class TeleDocumentsListAdapter extends BaseAdapter {

    private final LayoutInflater layoutInflater;
    private List<Uri> uriList;
    private final Context context;
    /**
     * Holds only the most recently opened popup; each tap on any row's action icon replaces it.
     */
    private PopupMenu popupMenu;

    public TeleDocumentsListAdapter(LayoutInflater layoutInflater, List<Uri> uriList, Context context) {
        this.layoutInflater = layoutInflater;
        this.uriList = uriList;
        this.context = context;
    }

    @Override
    public int getCount() {
        if (uriList != null) {
            return uriList.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        if (uriList != null) {
            return uriList.get(position);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    public void setUriList(List<Uri> uriList) {
        this.uriList = uriList;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            DocumentListItemBinding documentListItemBinding = DataBindingUtil.inflate(layoutInflater, R.layout.document_list_item, parent, false);
            holder = new ViewHolder(documentListItemBinding);
            holder.view = documentListItemBinding.getRoot();
            // The holder rides in the tag so a recycled convertView skips inflation and view
            // lookups.
            holder.view.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The binding gets the Uri, but the name, icon, date and size below are set by hand
        // through the holder's cached views.
        holder.documentListItemBinding.setUris(uriList.get(position));

        Uri uri = uriList.get(position);
        File documentFile = new File(uri.toString());
        // The File is built from the Uri string, so the name keeps its percent escapes until it is
        // decoded; e.g. "my%20notes.pdf" shows as "my notes.pdf". Icons match a
        // substring anywhere in the name, in this order, so "a.pdf.docx" gets the PDF icon.
        holder.document_name.setText(Uri.decode(documentFile.getName()));
        //for document type image
        if (documentFile.getName().contains("pdf")) {
            holder.imageViewIcon.setImageResource(R.drawable.pdf);
        } else if (documentFile.getName().contains("docx")) {
            holder.imageViewIcon.setImageResource(R.drawable.doc);
        } else if (documentFile.getName().contains("xlsx")) {
            holder.imageViewIcon.setImageResource(R.drawable.excel);
        } else {
            holder.imageViewIcon.setImageResource(R.drawable.document);
        }
        //find out the time
        String documentPath = Uri.decode(documentFile.getPath().replace("file:", ""));
        // Above M the date is formatted here in UTC, while older versions use Utils.getLastDate.
        // Both branches take the size text from Utils.getFileLength.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {

            File file = new File(documentPath);
            // The date shows as yyyy-MM-dd in UTC. For a missing file the date stays null and the
            // field is cleared.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            String lastDate = file.exists() ? dateFormat.format(file.lastModified()) : null;
            holder.document_date.setText(lastDate);

            String fileSize = Utils.getFileLength(file);
            holder.document_size.setText(fileSize);

        } else {

            File file = new File(documentPath);
            String fileSize = Utils.getFileLength(file);
            holder.document_size.setText(fileSize);

            String lastDate = Utils.getLastDate(file);
            holder.document_date.setText(lastDate);
        }
        // The listener is set on every bind so a recycled row's menu acts on its current position,
        // not the one it was first inflated for.
        holder.imageView.setOnClickListener(v -> {
            popupMenu = new PopupMenu(context, holder.imageView);
            // The menu comes from home_menu; only share and delete are handled, and any other item
            // is consumed with no action.
            popupMenu.getMenuInflater().inflate(R.menu.home_menu, popupMenu.getMenu());
            popupMenu.setOnMenuItemClickListener(item -> {
                switch (item.getItemId()) {
                    case R.id.action_share:
                        // The stream is the file's content Uri with a read grant, typed by the
                        // file's extension.
                        Uri contentUri = FileProvider.getUriForFile(context, "indian.browser.indianbrowser.fileprovider", new File(documentPath));
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_SEND);
                        // The MIME type comes from the extension of the original Uri string; for
                        // example, a name ending .pdf gives application/pdf, and an unknown
                        // extension leaves the type null.
                        intent.setType(MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(uri.toString())));
                        intent.putExtra(Intent.EXTRA_STREAM, contentUri);
                        // The read grant lets the receiving app open the content Uri without
                        // storage access of its own.
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        context.startActivity(intent);
                        break;

                    case R.id.action_delete:
                        // Uses the decoded path from the Uri rather than documentPath. The row
                        // stays listed until setUriList supplies a new list.
                        String filePath = uriList.get(position).getPath();
                        assert filePath != null;
                        File file = new File(filePath);
                        if (file.exists()) {
                            if (file.delete()) {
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
                }
                return true;
            });
            popupMenu.show();
        });
        // Names are tested in this order: pdf, txt, jpg/webp/png, then .mp4, .3gp, .webm or .mp3.
        // The first three tests have no leading dot, so pdfguide.txt opens in the PDF viewer.
        holder.linearLayout.setOnClickListener(v -> {

            File file = new File(documentPath);
            if (documentFile.getName().contains("pdf")) {
                Intent intent = new Intent(context, PdfViewActivity.class);
                intent.putExtra("file_path", documentPath);
                context.startActivity(intent);
            } else if (documentFile.getName().contains("txt")) {
                Intent txtIntent = new Intent(context, OpenTxtFileActivity.class);
                txtIntent.putExtra("file_path", documentPath);
                context.startActivity(txtIntent);
            } else if (documentFile.getName().contains("jpg") || documentFile.getName().contains("webp") || documentFile.getName().contains("png")) {
                Intent intent = new Intent(context, ImageViewActivity.class);
                intent.putExtra("file_path", documentPath);
                context.startActivity(intent);
            } else if (documentFile.getName().contains(".mp4") || documentFile.getName().contains(".3gp") || documentFile.getName().contains(".webm") || documentFile.getName().contains(".mp3")) {
                Intent intent = new Intent(context, PlayVideoActivity.class);
                // The video screen takes the path under video_url, while the other screens read
                // file_path.
                intent.putExtra("video_url", documentPath);
                context.startActivity(intent);
            } else {
                // getUriForFile throws if the file lies outside the paths configured for this
                // FileProvider authority.
                Uri contentUri = FileProvider.getUriForFile(context, "indian.browser.indianbrowser.fileprovider", file);
                Intent intent = new Intent(Intent.ACTION_VIEW, contentUri);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // Checking for a handler first turns a missing viewer app into a short message
                // instead of an exception from startActivity.
                if (intent.resolveActivity(context.getPackageManager()) != null) {
                    context.startActivity(intent);
                } else {
                    Toast.makeText(context, context.getString(R.string.you_donnot_have_app), Toast.LENGTH_SHORT).show();
                }
            }
        });

        return holder.view;
    }


    /**
     * Takes the row's views from the binding once, when the row is inflated, so each rebind reuses
     * them.
     */
    private static class ViewHolder {
        View view;
        ImageView imageView, imageViewIcon;
        TextView document_name, document_date, document_size;
        DocumentListItemBinding documentListItemBinding;
        LinearLayout linearLayout;

        ViewHolder(DocumentListItemBinding documentListItemBinding) {
            this.view = documentListItemBinding.getRoot();
            this.documentListItemBinding = documentListItemBinding;

            imageViewIcon = documentListItemBinding.documentIcon;
            document_name = documentListItemBinding.documentName;
            document_size = documentListItemBinding.documentSize;
            document_date = documentListItemBinding.documentDate;
            imageView = documentListItemBinding.documentAction;
            linearLayout = documentListItemBinding.parentLayout;
        }
    }
}
