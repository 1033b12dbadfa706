/*
 * Shows the downloads list and a file manager in one activity. The file manager is a category grid
 * above a container that holds DownloadFragment, a category's FileListFragment or a file viewer.
 * Tapping a category pushes a FileListFragment. Each of its list buttons first creates the
 * activity-scoped view models the list depends on, then binds that list's LiveData to a grid.
 * Tapping a file that has a viewer sends its index and a viewer code to the part's static
 * mainActivityHandler. The part's fragmentAddRemove observer, registered once per activity, then
 * calls showViewer with the matching fragment.
 */
package indian.browser.indianbrowser.activity;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import indian.browser.indianbrowser.R;
import indian.browser.indianbrowser.downloads.okDownloader.DownloadFragment;
import indian.browser.indianbrowser.files.archives.adapter.ArchivesListAdapter;
import indian.browser.indianbrowser.files.archives.model.ArchivesListModel;
import indian.browser.indianbrowser.files.documents.adapter.DocumentsListAdapter;
import indian.browser.indianbrowser.files.documents.model.DocListModel;
import indian.browser.indianbrowser.files.documents.model.DocumentListModel;
import indian.browser.indianbrowser.files.documents.model.DocumentsMainModel;
import indian.browser.indianbrowser.files.documents.model.ExcelListModel;
import indian.browser.indianbrowser.files.documents.model.PdfListModel;
import indian.browser.indianbrowser.files.documents.model.TxtListModel;
import indian.browser.indianbrowser.files.downloads.adapter.DownloadDocListAdapter;
import indian.browser.indianbrowser.files.downloads.fragments.DownloadImageFragment;
import indian.browser.indianbrowser.files.downloads.fragments.DownloadVideoFragment;
import indian.browser.indianbrowser.files.downloads.model.DownloadDocumentListModel;
import indian.browser.indianbrowser.files.downloads.model.DownloadImageListModel;
import indian.browser.indianbrowser.files.downloads.model.DownloadMainModel;
import indian.browser.indianbrowser.files.downloads.model.DownloadMusicListModel;
import indian.browser.indianbrowser.files.downloads.model.DownloadVideoListModel;
import indian.browser.indianbrowser.files.images.fragments.ImageAlbumsListFragment;
import indian.browser.indianbrowser.files.images.fragments.ImagesFragment;
import indian.browser.indianbrowser.files.images.model.ImagesMainModel;
import indian.browser.indianbrowser.files.music.adapter.MusicListAdapter;
import indian.browser.indianbrowser.files.music.model.MusicListModel;
import indian.browser.indianbrowser.files.music.model.RecordingListModel;
import indian.browser.indianbrowser.files.status.fragments.StatusImageFragment;
import indian.browser.indianbrowser.files.status.fragments.StatusVideoFragment;
import indian.browser.indianbrowser.files.status.model.MainModel;
import indian.browser.indianbrowser.files.telegramfiles.adapter.TeleDocumentsListAdapter;
import indian.browser.indianbrowser.files.telegramfiles.fragments.TelegramImageFragment;
import indian.browser.indianbrowser.files.telegramfiles.fragments.TelegramVideoFragment;
import indian.browser.indianbrowser.files.telegramfiles.model.TelegramDocumentsListModel;
import indian.browser.indianbrowser.files.telegramfiles.model.TelegramMainModel;
import indian.browser.indianbrowser.files.telegramfiles.model.TelegramVideoListModel;
import indian.browser.indianbrowser.files.videos.fragments.VideosFragment;
import indian.browser.indianbrowser.files.videos.model.VideosListModel;
import indian.browser.indianbrowser.files.videos.model.VideosMainModel;
import indian.browser.indianbrowser.files.whatsappfiles.adapter.WhatsAppDocListAdapter;
import indian.browser.indianbrowser.files.whatsappfiles.fragments.WhatsAppImageFragment;
import indian.browser.indianbrowser.files.whatsappfiles.fragments.WhatsAppVideoFragment;
import indian.browser.indianbrowser.files.whatsappfiles.model.WhatsAppDocumentListModel;
import indian.browser.indianbrowser.files.whatsappfiles.model.WhatsAppMainModel;
import indian.browser.indianbrowser.files.whatsappfiles.model.WhatsAppVideoListModel;
import indian.browser.indianbrowser.utils.StaticArrays;

import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Supplier;

/**
 * The downloads list and the file manager. COME_FROM true opens on the downloads list
 * (DownloadFragment); otherwise the file manager's categories show, as StaticArrays names them.
 * A category opens a FileListFragment with one button per list of that category. Viewers open in
 * the same container with addToBackStack, since their back buttons pop the back stack.
 */
public class DownloadInfo extends AppCompatActivity {
    /**
     * The codes sent with what 1 to a main model's handler: which viewer its fragmentAddRemove
     * observer adds.
     */
    static final int IMAGE_VIEWER = 1;
    /**
     * The observer in viewers picks the image supplier only for IMAGE_VIEWER; any other code, this
     * one included, picks the video supplier.
     */
    static final int VIDEO_VIEWER = 2;

    /**
     * The category grid belongs to the activity layout, not to any fragment. Popping the back
     * stack therefore never changes it, and only showDownloads and showFileManager set its
     * visibility.
     */
    private GridView fileManagerGrid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_info);
        fileManagerGrid = findViewById(R.id.file_manager_grid);
        // Count, label and icon all come from StaticArrays by the same position, so
        // fileManagerIcons needs at least as many entries as fileManagerNames.
        fileManagerGrid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return StaticArrays.fileManagerNames.length;
            }

            @Override
            public Object getItem(int position) {
                return StaticArrays.fileManagerNames[position];
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View view, ViewGroup parent) {
                // The list hands back a recycled row when it can; a new row is inflated only when
                // none is given.
                if (view == null) {
                    view = getLayoutInflater().inflate(R.layout.file_manager_item, parent, false);
                }
                ((ImageView) view.findViewById(R.id.file_manager_icon)).setImageResource(StaticArrays.fileManagerIcons[position]);
                ((TextView) view.findViewById(R.id.file_manager_name)).setText(StaticArrays.fileManagerNames[position]);
                return view;
            }
        });
        // The grid position becomes the category number. The order of fileManagerNames must match
        // the switch in FileListFragment: 0 music, 1 images, 2 videos, 3 documents, 4 archives,
        // and any other position the app's downloads.
        fileManagerGrid.setOnItemClickListener((parent, view, position, id) -> showViewer(FileListFragment.newInstance(position)));
        findViewById(R.id.downloads_tab).setOnClickListener(view -> showDownloads());
        findViewById(R.id.files_tab).setOnClickListener(view -> showFileManager());
        // After recreation the fragment manager restores the container and back stack itself, so
        // the first screen is chosen only on a fresh start.
        if (savedInstanceState == null) {
            // Without the extra the value defaults to false and the file manager opens.
            if (getIntent().getBooleanExtra("COME_FROM", false)) {
                showDownloads();
            } else {
                showFileManager();
            }
        }
    }

    private void showDownloads() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // A null name with POP_BACK_STACK_INCLUSIVE pops every back-stack entry at once. Any open
        // category list or viewer is therefore gone before the downloads list replaces the
        // container.
        fragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        fileManagerGrid.setVisibility(View.GONE);
        // This replace is not added to the back stack, so back leaves the activity instead of
        // returning to the file manager.
        fragmentManager.beginTransaction().replace(R.id.download_info_container, new DownloadFragment()).commit();
    }

    private void showFileManager() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Popping removes only fragments added through showViewer. The downloads list was added
        // without a back-stack entry, so it has to be removed by hand.
        fragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        Fragment downloads = fragmentManager.findFragmentById(R.id.download_info_container);
        if (downloads != null) {
            fragmentManager.beginTransaction().remove(downloads).commit();
        }
        fileManagerGrid.setVisibility(View.VISIBLE);
    }

    /**
     * Shows a category list or a viewer over the file manager; back returns from it.
     */
    void showViewer(Fragment fragment) {
        // Each call adds one back-stack entry. Back pops it and restores whatever the container
        // held before, such as the category list under a viewer.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.download_info_container, fragment)
                .addToBackStack(null)
                .commit();
    }

    /**
     * One category of the file manager: a bar of list buttons and the grid of the list chosen. The
     * list models of a part are created before its main model, whose folder observers send to
     * their handlers.
     */
    public static class FileListFragment extends Fragment {
        /**
         * Holds one Button per list, in the order subList added them; onCreateView clicks child 0.
         */
        private LinearLayout subListBar;
        private GridView fileListGrid;
        /**
         * The list currently bound to the grid, kept so that switching lists can detach its
         * observer. It is reset in onCreateView because observers tied to an earlier view
         * lifecycle are already gone.
         */
        private LiveData<List<Uri>> shownList;

        /**
         * The category travels in the arguments, which the fragment manager keeps when it
         * recreates the fragment.
         */
        static FileListFragment newInstance(int category) {
            FileListFragment fragment = new FileListFragment();
            Bundle arguments = new Bundle();
            arguments.putInt("category", category);
            fragment.setArguments(arguments);
            return fragment;
        }

        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.file_list_frag, container, false);
            subListBar = view.findViewById(R.id.sub_list_bar);
            fileListGrid = view.findViewById(R.id.file_list_grid);
            shownList = null;
            // The models are scoped to the activity, so every FileListFragment and viewer of this
            // activity shares one instance per class. get creates an instance on first request.
            ViewModelProvider models = ViewModelProviders.of(requireActivity());
            switch (requireArguments().getInt("category")) {
                case 0:
                    // Both music lists use the one-column rows and open no viewer.
                    subList("Music", () -> rows(models.get(MusicListModel.class).getListMutableLiveData()));
                    subList("Recordings", () -> rows(models.get(RecordingListModel.class).getListMutableLiveData()));
                    break;
                case 1:
                    // images() runs before grid so the list model, the main model and the viewer
                    // observer all exist before the list is bound.
                    subList("All", () -> {
                        ImagesMainModel main = images(models);
                        // A tap here sends the index of the tapped Uri within the main model's
                        // image list, not its position in this grid.
                        grid(models.get(indian.browser.indianbrowser.files.images.model.ImageListModel.class).getListMutableLiveData(),
                                new indian.browser.indianbrowser.files.downloads.adapter.ImageGridAdapter(getLayoutInflater(), null),
                                indian.browser.indianbrowser.files.downloads.adapter.ImageGridAdapter::setUriList,
                                ImagesMainModel.mainActivityHandler, main.getImageUriListLiveData(), IMAGE_VIEWER);
                    });
                    // Albums opens a separate fragment instead of filling the grid; the grid keeps
                    // whatever list it showed before.
                    subList("Albums", () -> ((DownloadInfo) requireActivity()).showViewer(ImageAlbumsListFragment.getAlbumFragmentInstance()));
                    subList("WhatsApp", () -> {
                        WhatsAppMainModel main = whatsApp(models);
                        grid(models.get(indian.browser.indianbrowser.files.whatsappfiles.model.ImageListModel.class).getListMutableLiveData(),
                                new indian.browser.indianbrowser.files.whatsappfiles.adapter.ImageGridAdapter(getLayoutInflater(), null),
                                indian.browser.indianbrowser.files.whatsappfiles.adapter.ImageGridAdapter::setUriList,
                                WhatsAppMainModel.mainActivityHandler, main.getImageUriListLiveData(), IMAGE_VIEWER);
                    });
                    subList("Telegram", () -> {
                        TelegramMainModel main = telegram(models);
                        grid(models.get(indian.browser.indianbrowser.files.telegramfiles.model.ImageListModel.class).getListMutableLiveData(),
                                new indian.browser.indianbrowser.files.telegramfiles.adapter.ImageGridAdapter(getLayoutInflater(), null),
                                indian.browser.indianbrowser.files.telegramfiles.adapter.ImageGridAdapter::setUriList,
                                TelegramMainModel.mainActivityHandler, main.getImageUriListLiveData(), IMAGE_VIEWER);
                    });
                    subList("Status", () -> {
                        MainModel main = status(models);
                        grid(models.get(indian.browser.indianbrowser.files.status.model.ImageListModel.class).getListMutableLiveData(),
                                new indian.browser.indianbrowser.files.status.adapter.ImageGridAdapter(getLayoutInflater(), null),
                                indian.browser.indianbrowser.files.status.adapter.ImageGridAdapter::setUriList,
                                MainModel.mainActivityHandler, main.getImageUriListLiveData(), IMAGE_VIEWER);
                    });
                    break;
                case 2:
                    subList("All", () -> {
                        // The tap index is looked up in VideosMainModel's video list and the
                        // viewer code is VIDEO_VIEWER, so the video supplier of videos() opens.
                        VideosMainModel main = videos(models);
                        grid(models.get(VideosListModel.class).getUriLiveData(),
                                new indian.browser.indianbrowser.files.whatsappfiles.adapter.VideoGridAdapter(getLayoutInflater(), null, requireContext()),
                                indian.browser.indianbrowser.files.whatsappfiles.adapter.VideoGridAdapter::setUriList,
                                VideosMainModel.mainActivityHandler, main.getVideoUriListLiveData(), VIDEO_VIEWER);
                    });
                    subList("WhatsApp", () -> {
                        WhatsAppMainModel main = whatsApp(models);
                        grid(models.get(WhatsAppVideoListModel.class).getUriLiveData(),
                                new indian.browser.indianbrowser.files.whatsappfiles.adapter.VideoGridAdapter(getLayoutInflater(), null, requireContext()),
                                indian.browser.indianbrowser.files.whatsappfiles.adapter.VideoGridAdapter::setUriList,
                                WhatsAppMainModel.mainActivityHandler, main.getVideoUriListLiveData(), VIDEO_VIEWER);
                    });
                    subList("Telegram", () -> {
                        TelegramMainModel main = telegram(models);
                        grid(models.get(TelegramVideoListModel.class).getUriLiveData(),
                                new indian.browser.indianbrowser.files.telegramfiles.adapter.VideoGridAdapter(getLayoutInflater(), null, requireContext()),
                                indian.browser.indianbrowser.files.telegramfiles.adapter.VideoGridAdapter::setUriList,
                                TelegramMainModel.mainActivityHandler, main.getVideoUriListLiveData(), VIDEO_VIEWER);
                    });
                    subList("Status", () -> {
                        MainModel main = status(models);
                        grid(models.get(indian.browser.indianbrowser.files.status.model.VideoListModel.class).getUriLiveData(),
                                new indian.browser.indianbrowser.files.status.adapter.ImageGridAdapter(getLayoutInflater(), null),
                                indian.browser.indianbrowser.files.status.adapter.ImageGridAdapter::setUriList,
                                MainModel.mainActivityHandler, main.getVideoUriListLiveData(), VIDEO_VIEWER);
                    });
                    break;
                case 3:
                    // Each document button binds its own list model; the name is passed on to
                    // DocumentsListAdapter.
                    subList("All", () -> documents(models.get(DocumentListModel.class).getListMutableLiveData(), "All", models));
                    subList("Doc", () -> documents(models.get(DocListModel.class).getListMutableLiveData(), "Doc", models));
                    subList("Pdf", () -> documents(models.get(PdfListModel.class).getListMutableLiveData(), "Pdf", models));
                    subList("Excel", () -> documents(models.get(ExcelListModel.class).getListMutableLiveData(), "Excel", models));
                    subList("Txt", () -> documents(models.get(TxtListModel.class).getListMutableLiveData(), "Txt", models));
                    subList("WhatsApp", () -> {
                        // Called only for its side effects, creating the WhatsApp models and
                        // observer. Document lists pass no handler, so taps open nothing.
                        whatsApp(models);
                        grid(models.get(WhatsAppDocumentListModel.class).getListMutableLiveData(),
                                new WhatsAppDocListAdapter(getLayoutInflater(), null, requireContext()), WhatsAppDocListAdapter::setUriList, null, null, 0);
                    });
                    subList("Telegram", () -> {
                        telegram(models);
                        grid(models.get(TelegramDocumentsListModel.class).getListMutableLiveData(),
                                new TeleDocumentsListAdapter(getLayoutInflater(), null, requireContext()), TeleDocumentsListAdapter::setUriList, null, null, 0);
                    });
                    break;
                case 4:
                    // Archives have one list and no main model, so no viewer observer is
                    // registered.
                    subList("Zip", () -> grid(models.get(ArchivesListModel.class).getListMutableLiveData(),
                            new ArchivesListAdapter(getLayoutInflater(), null, requireContext()), ArchivesListAdapter::setUriList, null, null, 0));
                    break;
                default:
                    // The app's own downloads in 4GIndianBrowser.
                    subList("Images", () -> {
                        // downloads() creates all four download list models and DownloadMainModel,
                        // whichever of the four lists is chosen.
                        DownloadMainModel main = downloads(models);
                        grid(models.get(DownloadImageListModel.class).getListMutableLiveData(),
                                new indian.browser.indianbrowser.files.downloads.adapter.ImageGridAdapter(getLayoutInflater(), null),
                                indian.browser.indianbrowser.files.downloads.adapter.ImageGridAdapter::setUriList,
                                DownloadMainModel.mainActivityHandler, main.getImageUriListLiveData(), IMAGE_VIEWER);
                    });
                    subList("Videos", () -> {
                        DownloadMainModel main = downloads(models);
                        grid(models.get(DownloadVideoListModel.class).getUriLiveData(),
                                new indian.browser.indianbrowser.files.downloads.adapter.VideoGridAdapter(getLayoutInflater(), null, requireContext()),
                                indian.browser.indianbrowser.files.downloads.adapter.VideoGridAdapter::setUriList,
                                DownloadMainModel.mainActivityHandler, main.getVideoUriListLiveData(), VIDEO_VIEWER);
                    });
                    subList("Documents", () -> {
                        // The main model is created even though documents open no viewer, keeping
                        // the same creation order as the other download lists.
                        downloads(models);
                        grid(models.get(DownloadDocumentListModel.class).getListMutableLiveData(),
                                new DownloadDocListAdapter(getLayoutInflater(), null, requireContext()), DownloadDocListAdapter::setUriList, null, null, 0);
                    });
                    subList("Music", () -> {
                        downloads(models);
                        rows(models.get(DownloadMusicListModel.class).getListMutableLiveData());
                    });
                    break;
            }
            // The first list of the category shows at once.
            subListBar.getChildAt(0).performClick();
            return view;
        }

        /**
         * The Runnable runs on every click. Pressing the same button again rebinds the grid with a
         * fresh adapter.
         */
        private void subList(String name, Runnable show) {
            Button button = new Button(requireContext());
            button.setText(name);
            button.setOnClickListener(view -> show.run());
            subListBar.addView(button);
        }

        /**
         * Shows a list as one-column music rows with no viewer on tap.
         */
        private void rows(LiveData<List<Uri>> list) {
            grid(list, new MusicListAdapter(getLayoutInflater(), null, requireContext()), MusicListAdapter::setUriList, null, null, 0);
        }

        /**
         * All five document list models are created, then DocumentsMainModel, before any list is
         * bound. This keeps the lists-before-main order whichever document list was tapped.
         */
        private void documents(LiveData<List<Uri>> list, String docName, ViewModelProvider models) {
            models.get(DocumentListModel.class);
            models.get(DocListModel.class);
            models.get(PdfListModel.class);
            models.get(ExcelListModel.class);
            models.get(TxtListModel.class);
            models.get(DocumentsMainModel.class);
            grid(list, new DocumentsListAdapter(getLayoutInflater(), null, requireContext(), docName), DocumentsListAdapter::setUriList, null, null, 0);
        }

        /**
         * Shows one list in the grid and keeps the adapter in step with it. Lists with a viewer
         * open it on a tap: the tapped file's index in the list the viewer pages through goes to
         * the main model with what 3, then the viewer code with what 1.
         */
        private <A extends BaseAdapter> void grid(LiveData<List<Uri>> list, A adapter, BiConsumer<A, List<Uri>> update,
                                                  Handler mainHandler, LiveData<List<Uri>> viewerList, int viewer) {
            // Detaches the previous list so that only the shown list keeps calling its update.
            if (shownList != null) {
                shownList.removeObservers(getViewLifecycleOwner());
            }
            shownList = list;
            // Any adapter outside the row-style types gets 3 columns. For example, an
            // ImageGridAdapter shows 3 per row, while a MusicListAdapter or a document adapter
            // shows 1.
            boolean pictures = !(adapter instanceof MusicListAdapter || adapter instanceof DocumentsListAdapter
                    || adapter instanceof ArchivesListAdapter || adapter instanceof DownloadDocListAdapter
                    || adapter instanceof WhatsAppDocListAdapter || adapter instanceof TeleDocumentsListAdapter);
            fileListGrid.setNumColumns(pictures ? 3 : 1);
            fileListGrid.setAdapter(adapter);
            // The adapter gets the list's current value at once, which may still be null before
            // the first load; the observer keeps it in step afterwards.
            update.accept(adapter, list.getValue());
            list.observe(getViewLifecycleOwner(), uris -> update.accept(adapter, uris));
            AdapterView.OnItemClickListener open = (parent, view, position, id) -> {
                // The tapped Uri is found by equality in the viewer's list. If grid position 2
                // holds a Uri that sits at index 5 of the viewer list, 5 is sent. When the viewer
                // list is null or lacks the Uri, the index is -1 and nothing is sent.
                List<Uri> files = viewerList.getValue();
                int index = files == null ? -1 : files.indexOf(list.getValue().get(position));
                if (index >= 0) {
                    // The index is queued before the viewer code, and the handler takes messages
                    // in the order sent, so the index arrives before the viewer is requested.
                    mainHandler.sendMessage(mainHandler.obtainMessage(3, index));
                    mainHandler.sendMessage(mainHandler.obtainMessage(1, viewer));
                }
            };
            // Lists without a handler get a null listener, which also clears the listener left by
            // the list shown before.
            fileListGrid.setOnItemClickListener(mainHandler == null ? null : open);
        }

        /**
         * Registers the viewer observer only when fragmentAddRemove has none. Repeated button
         * clicks or a recreated FileListFragment therefore never add a second observer that would
         * open the viewer twice.
         */
        private void viewers(MutableLiveData<Integer> fragmentAddRemove, Supplier<Fragment> image, Supplier<Fragment> video) {
            DownloadInfo activity = (DownloadInfo) requireActivity();
            if (!fragmentAddRemove.hasObservers()) {
                // The owner is the activity, not this fragment's view, so the observer keeps
                // working while a viewer has replaced this fragment.
                fragmentAddRemove.observe(activity, code -> activity.showViewer(code == IMAGE_VIEWER ? image.get() : video.get()));
            }
        }

        /**
         * The list model is created before the main model, then the viewer is hooked. This part
         * has an image viewer only.
         */
        private ImagesMainModel images(ViewModelProvider models) {
            models.get(indian.browser.indianbrowser.files.images.model.ImageListModel.class);
            ImagesMainModel main = models.get(ImagesMainModel.class);
            viewers(main.getFragmentAddRemoveLiveData(), ImagesFragment::getImageFragmentInstance, null);
            return main;
        }

        private VideosMainModel videos(ViewModelProvider models) {
            models.get(VideosListModel.class);
            VideosMainModel main = models.get(VideosMainModel.class);
            // This part has a video viewer only; its taps always send VIDEO_VIEWER.
            viewers(main.getFragmentAddRemoveLiveData(), null, VideosFragment::new);
            return main;
        }

        /**
         * Creates all three WhatsApp list models before the main model, so any of its lists can be
         * shown first.
         */
        private WhatsAppMainModel whatsApp(ViewModelProvider models) {
            models.get(indian.browser.indianbrowser.files.whatsappfiles.model.ImageListModel.class);
            models.get(WhatsAppVideoListModel.class);
            models.get(WhatsAppDocumentListModel.class);
            WhatsAppMainModel main = models.get(WhatsAppMainModel.class);
            viewers(main.getFragmentAddRemoveLiveData(), WhatsAppImageFragment::new, WhatsAppVideoFragment::getVideoFragmentInstance);
            return main;
        }

        /**
         * Same order as whatsApp(): image, video and document list models, then the main model and
         * its viewers.
         */
        private TelegramMainModel telegram(ViewModelProvider models) {
            models.get(indian.browser.indianbrowser.files.telegramfiles.model.ImageListModel.class);
            models.get(TelegramVideoListModel.class);
            models.get(TelegramDocumentsListModel.class);
            TelegramMainModel main = models.get(TelegramMainModel.class);
            viewers(main.getFragmentAddRemoveLiveData(), TelegramImageFragment::getImageFragmentInstance, TelegramVideoFragment::getVideoFragmentInstance);
            return main;
        }

        /**
         * Status has image and video lists only, both created before MainModel.
         */
        private MainModel status(ViewModelProvider models) {
            models.get(indian.browser.indianbrowser.files.status.model.ImageListModel.class);
            models.get(indian.browser.indianbrowser.files.status.model.VideoListModel.class);
            MainModel main = models.get(MainModel.class);
            viewers(main.getFragmentAddRemoveLiveData(), StatusImageFragment::new, StatusVideoFragment::new);
            return main;
        }

        /**
         * The four download list models come first, then DownloadMainModel, whose observer opens
         * the image or video viewer.
         */
        private DownloadMainModel downloads(ViewModelProvider models) {
            models.get(DownloadImageListModel.class);
            models.get(DownloadVideoListModel.class);
            models.get(DownloadDocumentListModel.class);
            models.get(DownloadMusicListModel.class);
            DownloadMainModel main = models.get(DownloadMainModel.class);
            viewers(main.getFragmentAddRemoveLiveData(), DownloadImageFragment::new, DownloadVideoFragment::new);
            return main;
        }
    }
}
