/*
 * Shows one category's images as a thumbnail grid inside GalleryFragment. newInstance stores the
 * category title, and onCreate resolves the category once through FileManager. onViewCreated
 * builds a grid whose column count comes from a resource and adds a small spacing decoration.
 * Thumbnail clicks go to the parent fragment, which must be a GalleryFragment because it is cast
 * to that type for both the swipe layout and the click listener. As a Refreshable, the grid
 * redraws when an image finishes downloading and ignores gallery updates.
 */
package de.selvavel.bbk.mobile.app.ui.about.gallery;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.selvavel.bbk.mobile.app.BbkApplication;
import de.selvavel.bbk.mobile.app.R;
import de.selvavel.bbk.mobile.app.base.model.GalleryModel;
import de.selvavel.bbk.mobile.app.base.persistence.FileManager;
import de.selvavel.bbk.mobile.app.ui.BackStackFragment;
import de.selvavel.bbk.mobile.app.ui.SpacesItemDecoration;
import de.selvavel.bbk.mobile.app.ui.about.gallery.adapter.GalleryGridAdapter;

public class GalleryThumbFragment extends Fragment implements BackStackFragment, GalleryFragment.Refreshable {

    private static final String ARG_TITLE = "argTitle";
    private GalleryModel.Category mGallery;
    private FileManager mFileManager;
    private GalleryGridAdapter mAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mFileManager = ((BbkApplication) getActivity().getApplication()).getFileManager();

        String title = getArguments().getString(ARG_TITLE);

        // The category is read only at creation; later downloads of the gallery do not replace it.
        mGallery = mFileManager.getGallery(title);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.gallery_thumb_view, container, false);
    }

    @Override
    public void onViewCreated(View v, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

        RecyclerView recyclerView = (RecyclerView) v.findViewById(R.id.recycler_view);

        // enable swipe refresh layout only if the RecyclerView is scrolled to the top
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                // Stays 0 when no rows are attached, so an empty grid keeps refresh enabled;
                // scrolled down, the first child's top is negative (for example -40 px) and
                // refresh is disabled.
                int firstChildTop = 0;

                if (recyclerView != null && recyclerView.getChildCount() != 0) {
                    firstChildTop = recyclerView.getChildAt(0 ).getTop();
                }
                ((GalleryFragment) getParentFragment()).getSwipeRefreshView().setEnabled(firstChildTop >= 0);
            }

            // Only delegates to super; the enabled state is decided in onScrolled alone.
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });

        // The column count is an integer resource, so it can differ per screen configuration.
        int numberOfColumns = getActivity().getResources().getInteger(R.integer.gallery_span_count);

        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(getActivity(), numberOfColumns);
        recyclerView.setLayoutManager(layoutManager);

        // Converts 2 dp to pixels, truncating: density 3.0 gives 6 px, density 0.75 gives 1.5,
        // which truncates to 1 px.
        float offsetDp = 2;
        float scale = getActivity().getResources().getDisplayMetrics().density;
        int offset = (int) (offsetDp * scale);
        recyclerView.addItemDecoration(new SpacesItemDecoration(offset));

        // GalleryFragment receives the clicks and swaps in the image pager.
        mAdapter = new GalleryGridAdapter(getActivity(), mGallery, mFileManager, (GalleryGridAdapter.OnImageClickListener) getParentFragment());
        recyclerView.setAdapter(mAdapter);
    }

    /**
     * Instantiates a new instance of this class.
     *
     * @param title the title of the category to show
     * @return new instance of GalleryThumbFragment.
     */
    public static GalleryThumbFragment newInstance(String title) {
        GalleryThumbFragment fragment = new GalleryThumbFragment();

        Bundle arguments = new Bundle();
        arguments.putString(ARG_TITLE, title);

        fragment.setArguments(arguments);

        return fragment;
    }

    /**
     * Called from GalleryFragment's download callback off the UI thread; mAdapter is null until
     * onViewCreated has run, so the check skips early calls.
     */
    @Override
    public void imageDownloaded() {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    }
                }
            });
        }
    }

    /**
     * Left empty because the grid keeps the category loaded in onCreate.
     */
    @Override
    public void galleryUpdated(GalleryModel.Gallery gallery) {}

    /**
     * Returning false lets GalleryFragment pop back to the category overview.
     */
    @Override
    public boolean onBackPressed() {
        return false;
    }
}
