/*
 * Shows images one per page in a pager and lets the user go back, share or delete the image on
 * screen. The image list lives in a fragment-scoped ImageModel. The starting page comes from the
 * activity-scoped MainModel that the fragments share. The adapter is built from the list's
 * current value in onActivityCreated and attached in onStart. It is kept in step by an observer
 * added in onResume, where the page is also selected and all button listeners are set. A floating
 * button shows or hides the share and delete buttons, and fabExpanded tracks which state is shown.
 */
package indian.browser.indianbrowser.files.status.fragments;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProviders;

import indian.browser.indianbrowser.R;
import indian.browser.indianbrowser.databinding.ImageFragBinding;
import indian.browser.indianbrowser.files.status.adapter.ImagePagerAdapter;
import indian.browser.indianbrowser.files.status.model.ImageModel;
import indian.browser.indianbrowser.files.status.model.MainModel;

import java.io.File;

public class StatusImageFragment extends Fragment implements View.OnTouchListener {
    ImageFragBinding imageFragBinding;
    /**
     * Static, so it holds the manager of whichever instance last created its view. It is set in
     * onCreateView and used by the back and delete handlers.
     */
    static FragmentManager fragmentManager;
    ImageModel imageModel;
    MainModel mainModel;
    ImagePagerAdapter imagePagerAdapter;

    /**
     * True while the share and delete buttons are shown. Only openSubMenusFab and closeSubMenusFab
     * change it.
     */
    private boolean fabExpanded = false;

    public static StatusImageFragment getImageFragmentInstance(){
        return new StatusImageFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Scoped to this fragment, so each instance gets its own image list.
        imageModel =  ViewModelProviders.of(this).get(ImageModel.class);
        mainModel = ViewModelProviders.of(requireActivity()).get(MainModel.class);//shared data with all fragment
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        imageFragBinding = ImageFragBinding.inflate(inflater, container, false);
        fragmentManager = requireActivity().getSupportFragmentManager();
       return imageFragBinding.getRoot();

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Built from the list value at this moment, which may be null. Later changes reach the
        // adapter through the observer registered in onResume.
        imagePagerAdapter = new ImagePagerAdapter(imageModel.getListMutableLiveData().getValue(),getLayoutInflater());
    }

    @Override
    public void onStart() {

        super.onStart();
        // Attaching in onStart gives the pager an adapter before onResume selects a page.
        imageFragBinding.imageViewPager.setAdapter(imagePagerAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        imageModel.getListMutableLiveData().observe(this,uris -> imagePagerAdapter.updateList(uris));

        // A null selection in the shared model falls back to the first page.
        if (mainModel.getSelectedFileNumber().getValue()!=null){
            imageFragBinding.imageViewPager.setCurrentItem(mainModel.getSelectedFileNumber().getValue());
        }else {
            imageFragBinding.imageViewPager.setCurrentItem(0);
        }
        imageFragBinding.backBtn.setOnClickListener(view -> {
            // Plays a slide animation when leaving the viewer.
            requireActivity().overridePendingTransition(android.R.anim.slide_in_left,android.R.anim.slide_out_right);
            fragmentManager.popBackStackImmediate();
        });
        imageFragBinding.fabLayout.fabSetting.setOnClickListener(view -> {
           if (fabExpanded){
               closeSubMenusFab();
           }else {
               openSubMenusFab();
           }
        });
        imageFragBinding.fabLayout.fabShare.setOnClickListener(view -> {
            // Takes the image on the current pager page. The list index matches the pager position
            // because the adapter is fed from this same list.
            Uri uriImage = imageModel.getListMutableLiveData().getValue().get(imageFragBinding.imageViewPager.getCurrentItem());
            String imageFilePath = uriImage.getPath();
            File imageFile = new File(imageFilePath);
            // Wraps the file in a content URI through the app's FileProvider authority so another
            // app can open it. The read-grant flag below gives that app permission for this URI
            // only.
            Uri imageUri = FileProvider.getUriForFile(requireContext(), "indian.browser.indianbrowser.fileprovider", imageFile);

            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("image/*");
            shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
            shareIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // Starting only when some app handles the intent avoids an ActivityNotFoundException
            // when none does.
            if (shareIntent.resolveActivity(requireContext().getPackageManager()) != null) {
                requireContext().startActivity(shareIntent);
            }
        });
        imageFragBinding.fabLayout.fabDelete.setOnClickListener(view -> {
            String imageFilePath = imageModel.getListMutableLiveData().getValue().get(imageFragBinding.imageViewPager.getCurrentItem()).getPath();

            File imageFile = new File(imageFilePath);
            // A missing file is only logged, and no message is shown to the user.
            if (imageFile.exists()){
                boolean deleted = imageFile.delete();
                if (deleted){
                   // Leaves the viewer after a successful delete. The pager's list is not updated
                   // here.
                   Toast.makeText(getContext(),"Image successfully deleted",Toast.LENGTH_SHORT).show();
                   fragmentManager.popBackStackImmediate();
                }else {
                    Toast.makeText(getContext(),"Image not deleted",Toast.LENGTH_SHORT).show();
                    Log.e("imageFragBind.delete ","Image not delete");
                }
            }else {
                Log.e("imageFragBind.delete ","Image not found");
            }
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

    /**
     * Hides the share and delete buttons and puts back the plus icon, undoing openSubMenusFab.
     */
    private void closeSubMenusFab(){
        imageFragBinding.fabLayout.layoutFabDelete.setVisibility(View.INVISIBLE);
        imageFragBinding.fabLayout.layoutFabShare.setVisibility(View.INVISIBLE);
        imageFragBinding.fabLayout.fabSetting.setImageResource(R.drawable.ic_plus);
        fabExpanded = false;
    }
    //Opens FAB submenus
    private void openSubMenusFab(){
        imageFragBinding.fabLayout.layoutFabDelete.setVisibility(View.VISIBLE);
        imageFragBinding.fabLayout.layoutFabShare.setVisibility(View.VISIBLE);
        //Change settings icon to 'X' icon
        imageFragBinding.fabLayout.fabSetting.setImageResource(R.drawable.ic_close_black_24dp);
        fabExpanded = true;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false leaves the event to other handlers.
        return false;
    }
}
