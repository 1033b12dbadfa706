/*
 * Builds the album list for the image browser by reading the file path and bucket (folder) name of
 * every image in MediaStore's external images table, newest first by date taken, and grouping the
 * paths into one AlbumListModel per bucket name. The scan runs in onCreateView before the view is
 * returned. It fills the static al_images, which is handed to AlbumAdapter for the grid. A click
 * listener set in onResume opens AlbumPhotosActivity and passes the clicked grid position as the
 * "value" extra.
 */
package indian.browser.indianbrowser.files.images.fragments;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import indian.browser.indianbrowser.databinding.AlbumsListFragBinding;
import indian.browser.indianbrowser.files.images.activity.AlbumPhotosActivity;
import indian.browser.indianbrowser.files.images.adapter.AlbumAdapter;
import indian.browser.indianbrowser.files.images.model.AlbumListModel;

import java.util.ArrayList;

public class ImageAlbumsListFragment extends Fragment {

    /**
     * Static, so one list is shared by every instance of this fragment and outlives any single
     * one; albums appear in the order their newest image was met, because rows arrive sorted by
     * date taken descending.
     */
    public static ArrayList<AlbumListModel> al_images = new ArrayList<>();
    /**
     * Set by the bucket search in fn_imagesPath: true when the current row's bucket already has an
     * album, with a_i pointing at it.
     */
    boolean boolean_folder;
    private AlbumsListFragBinding albumsListFragBinding;

    /**
     * Factory with no arguments; the fragment carries no state in a Bundle.
     */
    public static ImageAlbumsListFragment getAlbumFragmentInstance() {
        return new ImageAlbumsListFragment();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        albumsListFragBinding = AlbumsListFragBinding.inflate(inflater, container, false);

        // The grid gets its adapter here, so the albums are in place before the view is returned.
        fn_imagesPath();

        return albumsListFragBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set on every resume; setOnItemClickListener replaces the earlier listener rather than
        // adding a second one.
        albumsListFragBinding.albumListGrid.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent(requireContext(), AlbumPhotosActivity.class);
            intent.putExtra("value", position);
            startActivity(intent);
        });
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    // Groups all images on external storage into albums by their bucket (folder) name
    public void fn_imagesPath() {
        // Cleared first so that scanning again does not add each album a second time, and the
        // first row of a new scan finds no album yet.
        al_images.clear();
        // Needed for the first row: with al_images empty the search loop below does not run, so
        // this false is what sends that row to the new-album branch.
        boolean_folder = false;

        Uri uri;
        Cursor cursor;
        int column_index_data, column_index_folder_name;

        uri = android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

        String[] projection = {MediaStore.MediaColumns.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};

        // No selection arguments, so every image row is returned; the sort order is what makes
        // each album's paths newest first.
        cursor = requireContext().getContentResolver().query(uri, projection, null, null, MediaStore.Images.Media.DATE_TAKEN + " DESC");

        // getColumnIndexOrThrow throws IllegalArgumentException if a requested column is absent
        // from the result, rather than returning -1.
        column_index_data = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
        column_index_folder_name = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);

        // Index of the matching album; it is read only when boolean_folder is true, so a stale
        // value from an earlier row is never used.
        int a_i = 0;
        while (cursor.moveToNext()) {
            String absolutePathOfImage = cursor.getString(column_index_data);

            // Linear search by bucket name. Trace with rows Camera, Screenshots, Camera: row 1
            // finds no albums and creates Camera at 0; row 2 misses Camera, so the flag is false
            // and Screenshots is created at 1; row 3 matches index 0 and breaks with a_i 0, so its
            // path joins Camera.
            for (int i = 0; i < al_images.size(); i++) {
                if (al_images.get(i).getStr_folder().equals(cursor.getString(column_index_folder_name))) {
                    boolean_folder = true;
                    a_i = i;
                    break;
                } else {
                    // Reset on each mismatch so that a loop that ends without a break leaves the
                    // flag false for this row.
                    boolean_folder = false;
                }
            }


            if (boolean_folder) {

                // Copies the album's current paths, appends the new one and stores the copy
                // through the setter; the net effect is one more path at the end.
                ArrayList<String> al_path = new ArrayList<>(al_images.get(a_i).getAl_imagepath());
                al_path.add(absolutePathOfImage);
                al_images.get(a_i).setAl_imagepath(al_path);

            } else {
                ArrayList<String> al_path = new ArrayList<>();
                al_path.add(absolutePathOfImage);
                AlbumListModel obj_model = new AlbumListModel();
                obj_model.setStr_folder(cursor.getString(column_index_folder_name));
                obj_model.setAl_imagepath(al_path);

                al_images.add(obj_model);
            }
        }
        // Safe to close here because every value needed was already copied out into Strings.
        cursor.close();

        // The adapter is given the static list itself, so later changes to al_images are the same
        // data the adapter holds.
        AlbumAdapter obj_adapter = new AlbumAdapter(requireContext(), al_images);
        albumsListFragBinding.albumListGrid.setAdapter(obj_adapter);
    }
}
