package de.selvavel.bbk.mobile.app.ui.about.gallery;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.selvavel.bbk.mobile.app.BbkApplication;
import de.selvavel.bbk.mobile.app.R;
import de.selvavel.bbk.mobile.app.base.model.GalleryModel;
import de.selvavel.bbk.mobile.app.base.persistence.FileManager;
import de.selvavel.bbk.mobile.app.ui.about.gallery.adapter.GalleryAdapter;

/**
 * This Fragment holds the overview for all gallery categories.
 */

public class GalleryOverviewFragment extends Fragment implements GalleryFragment.Refreshable {

    private static final String TAG = "GalleryOverviewFragment";

    // The listener that handles the clicks on the RecyclerView
    private GalleryAdapter.GalleryClickListener mGalleryListener;

    private FileManager mFileManager;

    private RecyclerView mRecyclerView;
    private GalleryAdapter mAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mFileManager = ((BbkApplication) getActivity().getApplication()).getFileManager();

        // The parent must implement GalleryClickListener; GalleryFragment does. Any other parent
        // makes this cast throw.
        mGalleryListener = (GalleryAdapter.GalleryClickListener) getParentFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.gallery_view, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);

        // enable swipe refresh layout only if the RecyclerView is scrolled to the top
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                // An empty list counts as top 0, which enables refresh. A negative top means the
                // first laid-out row is partly scrolled off.
                int firstChildTop = 0;

                if (recyclerView != null && recyclerView.getChildCount() != 0) {
                    firstChildTop = recyclerView.getChildAt(0 ).getTop();
                }
                ((GalleryFragment) getParentFragment()).getSwipeRefreshView().setEnabled(firstChildTop >= 0);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);

        // Starts from the locally stored gallery; galleryUpdated later replaces the adapter with
        // downloaded data.
        GalleryModel.Gallery galleryModel = mFileManager.getGallery();

        mAdapter = new GalleryAdapter(galleryModel, getActivity(), mGalleryListener, mFileManager);
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Instantiates a new instance of this class.
     *
     * @return new instance of GalleryOverviewFragment.
     */
    public static GalleryOverviewFragment newInstance() {
        return new GalleryOverviewFragment();
    }

    /**
     * The  {@link GalleryFragment} will notify this method if
     * the gallery was successfully refreshed. When this happens
     * the new Gallery is used to instantiate the {@link #mAdapter}
     * and reset it on the {@link #mRecyclerView}. We need to run
     * this on the ui thread.
     *
     * @param gallery the most recent downloaded gallery
     */
    @Override
    public void galleryUpdated(final GalleryModel.Gallery gallery) {
        // Called from the download thread, so the work is posted to the UI thread. It is skipped
        // once detached.
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mAdapter = new GalleryAdapter(gallery, getActivity(), mGalleryListener, mFileManager);
                    mRecyclerView.setAdapter(mAdapter);
                }
            });
        }
    }

    /**
     * The {@link GalleryFragment} will notify this method if a new image has been
     * downloaded. Since this fragment holds the Overview in which the downloaded images
     * will be visible, it will notify the {@link #mAdapter} about this change.
     */
    @Override
    public void imageDownloaded() {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // An image notification can arrive before onViewCreated has created the
                    // adapter.
                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    }
                }
            });
        }
    }
}
