/*
 * Shows images full screen in a pager fed by the list of Uris in ImageModel, opening at the
 * position held in ImagesMainModel, with a back button and a floating menu whose share and delete
 * actions act on the image currently shown. ImageModel is scoped to this fragment, while
 * ImagesMainModel is scoped to the activity, so the selected position is shared with other
 * fragments of that activity. The adapter is built in onActivityCreated from the list value at
 * that moment, attached in onStart and kept current by an observer added in onResume. The back
 * button and a successful delete pop the back stack through the static fragment manager stored in
 * onCreateView.
 */
package indian.browser.indianbrowser.files.images.fragments;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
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
import indian.browser.indianbrowser.files.images.adapter.ImagePagerAdapter;
import indian.browser.indianbrowser.files.images.model.ImageModel;
import indian.browser.indianbrowser.files.images.model.ImagesMainModel;
import indian.browser.indianbrowser.utils.Utils;

import java.io.File;

public class ImagesFragment extends Fragment implements View.OnTouchListener {

    ImageFragBinding imageFragBinding;
    ImagePagerAdapter imagePagerAdapter;
    /**
     * Static and overwritten by each instance's onCreateView, so it holds the manager of the
     * activity that created the latest view.
     */
    static FragmentManager fragmentManager;
    ImageModel imageModel;
    private ImagesMainModel imagesMainModel;

    /**
     * Changed only by openSubMenusFab and closeSubMenusFab, keeping it in step with the icon and
     * the visibility of the share and delete buttons.
     */
    private boolean fabExpanded = false;


    public static ImagesFragment getImageFragmentInstance() {
        return new ImagesFragment();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to this fragment, so each instance has its own list model.
        imageModel = ViewModelProviders.of(this).get(ImageModel.class);
        // Scoped to the activity, so the selected position set elsewhere in that activity is read
        // here.
        imagesMainModel = ViewModelProviders.of(requireActivity()).get(ImagesMainModel.class);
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
        // Takes the list value present now, which ImageModel's constructor filled from the
        // repository; later changes arrive through the observer in onResume.
        imagePagerAdapter = new ImagePagerAdapter(imageModel.getListMutableLiveData().getValue(), getLayoutInflater());
    }

    @Override
    public void onStart() {
        super.onStart();
        imageFragBinding.imageViewPager.setAdapter(imagePagerAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // LiveData delivers its current value when the observer becomes active and later values
        // while the fragment is started, each passed to updateList.
        imageModel.getListMutableLiveData().observe(this, uris -> imagePagerAdapter.updateList(uris));
        // ImagesMainModel starts this at 0, so the pager opens at the first image unless a
        // position was posted; a posted 3 opens the fourth image.
        if (imagesMainModel.getSelectedFileNumber().getValue() != null) {
            imageFragBinding.imageViewPager.setCurrentItem(imagesMainModel.getSelectedFileNumber().getValue());
        } else {
            imageFragBinding.imageViewPager.setCurrentItem(0);
        }


        imageFragBinding.fabLayout.fabSetting.setOnClickListener(v -> {
            // Toggles the menu, so the same button both opens and closes it.
            if (fabExpanded) {
                closeSubMenusFab();
            } else {
                openSubMenusFab();
            }
        });
        imageFragBinding.backBtn.setOnClickListener(v -> {
            requireActivity().overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
            // Pops the top back stack entry synchronously, returning to whatever screen added this
            // fragment.
            fragmentManager.popBackStackImmediate();
        });

        imageFragBinding.fabLayout.fabShare.setOnClickListener(v -> {
            // The pager's current index is used as an index into the LiveData list, so both must
            // hold the same order; Uri.getPath() is treated as a filesystem path.
            String strResolvedPath = imageModel.getListMutableLiveData().getValue().get(imageFragBinding.imageViewPager.getCurrentItem()).getPath();
            File file = new File(strResolvedPath);

            // FileProvider only serves files under paths declared for this authority in the
            // manifest's provider entry; otherwise getUriForFile throws IllegalArgumentException.
            Uri uri = FileProvider.getUriForFile(requireContext(), "indian.browser.indianbrowser.fileprovider", file);
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            // Lets the receiving app read the content Uri without holding storage permission
            // itself.
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            // For sharing

            if (intent.resolveActivity(requireContext().getPackageManager()) != null) {
                // Reached only when the resolveActivity check found an app that can handle
                // ACTION_SEND.
                requireContext().startActivity(intent);
            }
        });

        imageFragBinding.fabLayout.fabDelete.setOnClickListener(v -> {
            String strResolvedPath = imageModel.getListMutableLiveData().getValue().get(imageFragBinding.imageViewPager.getCurrentItem()).getPath();
            File file = new File(strResolvedPath);
            // On success the pager's screen is left at once; on failure it stays open and only a
            // message is shown.
            if (Utils.deleteRequestedFile(requireContext(), file)) {
                Toast.makeText(getContext(), "Image successfully deleted", Toast.LENGTH_SHORT).show();
                fragmentManager.popBackStackImmediate();
            } else {
                Toast.makeText(getContext(), "Image not deleted", Toast.LENGTH_SHORT).show();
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
     * Hides both sub-buttons with INVISIBLE, which keeps their space in the layout, and restores
     * the plus icon.
     */
    private void closeSubMenusFab() {
        imageFragBinding.fabLayout.layoutFabDelete.setVisibility(View.INVISIBLE);
        imageFragBinding.fabLayout.layoutFabShare.setVisibility(View.INVISIBLE);
        imageFragBinding.fabLayout.fabSetting.setImageResource(R.drawable.ic_plus);
        fabExpanded = false;
    }

    //Opens FAB submenus
    private void openSubMenusFab() {
        // Shows the share and delete buttons that closeSubMenusFab hides.
        imageFragBinding.fabLayout.layoutFabDelete.setVisibility(View.VISIBLE);
        imageFragBinding.fabLayout.layoutFabShare.setVisibility(View.VISIBLE);

        //Change settings icon to 'X' icon
        imageFragBinding.fabLayout.fabSetting.setImageResource(R.drawable.ic_close_black_24dp);
        fabExpanded = true;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false leaves the touch event unconsumed, so the view's normal handling goes
        // on.
        return false;
    }


}
