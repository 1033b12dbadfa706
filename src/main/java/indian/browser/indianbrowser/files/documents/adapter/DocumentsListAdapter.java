/*
 * Backs a list of document files: each row shows the file's name, type icon, size and
 * last-modified date, with a popup menu to delete or share and a tap action that opens the file.
 * getView reuses or builds a ViewHolder, then reads the Uri text to get a display name and a
 * filesystem path. It picks the icon from the DocName category and fills size and date through
 * java.nio or through Utils helpers. The listeners keep the row position and path from that bind.
 * Delete shrinks uriList in place, and setUriList swaps in a whole new list; both redraw the list.
 */
package indian.browser.indianbrowser.files.documents.adapter;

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
import indian.browser.indianbrowser.files.documents.activity.OpenTxtFileActivity;
import indian.browser.indianbrowser.files.documents.activity.PdfViewActivity;
import indian.browser.indianbrowser.utils.Utils;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;

public class DocumentsListAdapter extends BaseAdapter {

    /**
     * Chooses the icon rule in getView. Only "Doc", "Pdf", "Excel", "Txt" and "All" set an icon,
     * so any other value leaves a recycled row's old icon in place. It must not be null, because a
     * switch on a null String throws.
     */
    private final String DocName;
    /**
     * May be null, which shows as an empty list. The delete action removes from this same list
     * object, so the list passed in must allow removal.
     */
    private List<Uri> uriList;
    private final LayoutInflater layoutInflater;
    private final Context context;
    /**
     * Holds the most recently opened menu; each tap on a row's action icon builds a new one.
     */
    private PopupMenu popupMenu;

    public DocumentsListAdapter(LayoutInflater layoutInflater, List<Uri> uris, Context context,String docName) {
        this.layoutInflater = layoutInflater;
        uriList = uris;
        this.context = context;
        DocName = docName;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so getView is never asked for an item.
        return uriList != null ? uriList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return uriList != null ? uriList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids do not tell items apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // Only a fresh row is inflated. The holder is stored as the view's tag so that a recycled
        // convertView returns the same cached views.
        if (convertView == null) {
            DocumentListItemBinding documentListItemBinding = DataBindingUtil.inflate(layoutInflater, R.layout.document_list_item, parent, false);
            holder = new ViewHolder(documentListItemBinding);
            holder.view = documentListItemBinding.getRoot();
            //Setting the tag
            holder.view.setTag(holder);
        } else {
            //Taking reference of tag
            holder = (ViewHolder) convertView.getTag();
        }

        // Hands the Uri to the layout's binding variable, alongside the texts set directly below.
        holder.documentListItemBinding.setUris(uriList.get(position));

        Uri uri = uriList.get(position);
        // The Uri text goes through File only to take its last segment. Every escape is turned
        // back, e.g. "My%20Notes%26Plan.pdf" shows as "My Notes&Plan.pdf".
        File file = new File(uri.toString());
        holder.document_name.setText(Uri.decode(file.getName()));


        switch (DocName) {
            case "Doc":
                holder.imageViewIcon.setImageResource(R.drawable.doc);
                break;

            case "Pdf":
                holder.imageViewIcon.setImageResource(R.drawable.pdf);
                break;

            case "Excel":
                holder.imageViewIcon.setImageResource(R.drawable.excel);
                break;

            case "Txt":
                holder.imageViewIcon.setImageResource(R.drawable.text);
                break;
            case "All":
                // "All" guesses the type from a substring anywhere in the name, in this order. For
                // example, "pdf_notes.txt" gets the pdf icon because pdf is checked first, while
                // "REPORT.DOCX" misses the case-sensitive "docx" test and gets the generic
                // document icon.
                if (file.getName().contains("pdf")||file.getName().contains("PDF")) {
                    holder.imageViewIcon.setImageResource(R.drawable.pdf);
                }else if (file.getName().contains("docx")) {
                    holder.imageViewIcon.setImageResource(R.drawable.doc);
                }
                else if (file.getName().contains("xlsx")) {
                    holder.imageViewIcon.setImageResource(R.drawable.excel);
                }
                else if (file.getName().contains("txt")) {
                    holder.imageViewIcon.setImageResource(R.drawable.text);
                }
                else {
                    holder.imageViewIcon.setImageResource(R.drawable.document);
                }
                break;
        }

        String filePath = Uri.decode(file.getPath().replace("file:", ""));
        // java.nio.file is only available from API 26 on
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Path documentPath = Paths.get(filePath);
            String date = null;
            try {
                // FileTime text is ISO-8601, so the first 10 characters keep the yyyy-MM-dd part.
                // If reading fails, date stays null.
                date = String.valueOf(Files.getLastModifiedTime(documentPath));
                date = date.substring(0, 10);
            } catch (IOException e) {
                e.printStackTrace();
            }
            holder.document_date.setText(date);
            holder.document_size.setText(Utils.getFileSize(documentPath));
        }else {
            // On older API levels the same size and date come from File-based helpers instead of
            // Path.
            File documentFile = new File(filePath);
            String lengthWithUnits = Utils.getFileLength(documentFile);
            holder.document_size.setText(lengthWithUnits);

            String lastDate= Utils.getLastDate(documentFile);
            holder.document_date.setText(lastDate);
        }

        ViewHolder finalHolder = holder;
        // The popup's actions use the position and filePath captured in this bind. Rebinding after
        // a data change replaces them with fresh values.
        holder.imageView.setOnClickListener((v) -> {
            popupMenu=new PopupMenu(context, finalHolder.imageView);
            MenuInflater inflater = popupMenu.getMenuInflater();
            inflater.inflate(R.menu.home_menu,popupMenu.getMenu());
            popupMenu.setOnMenuItemClickListener(menuItem -> {
                switch ((menuItem.getItemId())){
                    case R.id.action_delete:
                        // Uses the Uri's already-decoded path rather than filePath. The list entry
                        // is removed only after the disk delete succeeds, so a failed delete
                        // leaves the row shown.
                        String pathname=uriList.get(position).getPath();
                        File fileCheck=new File(pathname);
                        if(fileCheck.exists()){
                            if(fileCheck.delete()){
                                uriList.remove(position);
                                // Redraws the list so that the rows after the removed one rebind
                                // with their new positions.
                                notifyDataSetChanged();
                                Toast.makeText(context, "File successfully deleted.", Toast.LENGTH_SHORT).show();
                            }else {
                                Toast.makeText(context, "File not deleted", Toast.LENGTH_SHORT).show();
                                Log.e("FileFragBind.delete ", "file not delete");
                            }
                        }else {
                            Toast.makeText(context, "File not found.", Toast.LENGTH_SHORT).show();
                            Log.e("FileFragBind.delete ", "file not exists");
                        }
                        break;
                    case R.id.action_share:
                        // A FileProvider content Uri with a read grant, typed by the file's extension.
                        Uri uriToImage = FileProvider.getUriForFile(context, "indian.browser.indianbrowser.fileprovider", new File(filePath));
                        Intent shareIntent = new Intent();
                        shareIntent.setAction(Intent.ACTION_SEND);
                        // Takes the extension after the last dot, so "/sdcard/a.b/report.xlsx"
                        // gives "xlsx". A name with no dot hands the whole path to the lookup.
                        shareIntent.setType(MimeTypeMap.getSingleton().getMimeTypeFromExtension(filePath.substring(filePath.lastIndexOf(".") + 1)));
                        shareIntent.putExtra(Intent.EXTRA_STREAM, uriToImage);
                        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        context.startActivity(shareIntent);
                        break;
                }
                // Reports every menu item as handled, including ones with no case.
                return true;
            });
            popupMenu.show();
        });

        // Opening is chosen by case-sensitive name substrings. Names containing "pdf" or "PDF" and
        // names containing "txt" go to in-app viewers, which get the path as "file_path". Anything
        // else, such as "NOTES.TXT", goes to an ACTION_VIEW intent.
        holder.linearLayout.setOnClickListener((v)->{
            File mediaFile = new File(filePath);

            if(file.getName().contains("pdf")||file.getName().contains("PDF")){
                Intent intent = new Intent(context, PdfViewActivity.class);
                intent.putExtra("file_path", filePath);
                context.startActivity(intent);
            }else if (file.getName().contains("txt")){
                Intent intent = new Intent(context, OpenTxtFileActivity.class);
                intent.putExtra("file_path", filePath);
                context.startActivity(intent);
            }else {
                Uri myUri = FileProvider.getUriForFile(context, "indian.browser.indianbrowser.fileprovider", mediaFile);
                Intent openFileIntent = new Intent(Intent.ACTION_VIEW, myUri);
                openFileIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // Checks for a handling app first, so a missing viewer shows a toast instead of
                // failing in startActivity.
                if (openFileIntent.resolveActivity(context.getPackageManager()) != null) {
                    context.startActivity(openFileIntent);
                } else {
                    Toast.makeText(context, context.getString(R.string.you_donnot_have_app), Toast.LENGTH_SHORT).show();
                }
            }
        });


        return holder.view;
    }

    /**
     * Caches the binding's child views for one row, so a rebind only sets values.
     */
    private static class ViewHolder {
        TextView document_name;
        TextView document_size;
        TextView document_date;
        ImageView imageView;
        ImageView imageViewIcon;
        DocumentListItemBinding documentListItemBinding;
        View view;
        LinearLayout linearLayout;

        ViewHolder(DocumentListItemBinding documentListItemBinding) {
            view = documentListItemBinding.getRoot();
            this.documentListItemBinding = documentListItemBinding;
            imageViewIcon = documentListItemBinding.documentIcon;
            document_name = documentListItemBinding.documentName;
            document_size =documentListItemBinding.documentSize;
            document_date=documentListItemBinding.documentDate;
            imageView=documentListItemBinding.documentAction;
            linearLayout = documentListItemBinding.parentLayout;
        }
    }

    /**
     * Replaces the list reference outright and redraws; a null list shows as empty.
     */
    public void setUriList(List<Uri> uriList) {
        this.uriList = uriList;
        notifyDataSetChanged();
    }


}
