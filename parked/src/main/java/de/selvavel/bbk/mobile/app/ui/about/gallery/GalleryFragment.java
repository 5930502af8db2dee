package de.selvavel.bbk.mobile.app.ui.about.gallery;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.selvavel.bbk.mobile.app.BbkApplication;
import de.selvavel.bbk.mobile.app.R;
import de.selvavel.bbk.mobile.app.base.SnackbarUtils;
import de.selvavel.bbk.mobile.app.base.model.GalleryModel;
import de.selvavel.bbk.mobile.app.base.net.GalleryCallback;
import de.selvavel.bbk.mobile.app.base.persistence.DownloadManager;
import de.selvavel.bbk.mobile.app.ui.BackStackFragment;
import de.selvavel.bbk.mobile.app.ui.about.gallery.adapter.GalleryAdapter;
import de.selvavel.bbk.mobile.app.ui.about.gallery.adapter.GalleryGridAdapter;

/**
 * The main fragment that holds the whole gallery module.
 */

public class GalleryFragment extends Fragment implements GalleryAdapter.GalleryClickListener, BackStackFragment, GalleryGridAdapter.OnImageClickListener {

    private static final String TAG = "GalleryFragment";

    /**
     * Bundle key for mRefreshActive across configuration changes.
     */
    private static final String REFRESH_ACTIVE = "refresh";

    /**
     * Helper Interface which defines two methods that the GalleryFragment will call if
     * some infos have been updated.
     */
    public interface Refreshable {

        /**
         * This Method will be called in case the gallery
         * has been successfully updated
         *
         * @param gallery The new gallery Model
         */
        void galleryUpdated(GalleryModel.Gallery gallery);

        /**
         * Method will be called if a new image has been downloaded
         */
        void imageDownloaded();
    }

    // indicates if gallery is currently updating
    private boolean mIsRefreshing;

    // indicates if refresh is allowed
    // must be persisted to handle rotation
    private boolean mRefreshActive;

    // the manager that handles the downloading process
    private DownloadManager mDownloadManager;

    // the swipeRefreshView that wraps the container where the other
    // fragments are attached to
    private SwipeRefreshLayout mSwipeRefreshView;

    /**
     * Instantiates a new instance of this class.
     *
     * @return new instance of GalleryFragment.
     */
    public static GalleryFragment newInstance() {
        return new GalleryFragment();
    }

    /**
     * Lifecycle method to initialize data
     *
     * @param savedInstanceState state of the last instance
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // get a reference to the downloadManager
        mDownloadManager = ((BbkApplication) getActivity().getApplication()).getDownloadManager();

        // the gallery is initially refreshable
        // if we have a saved instance, check if it was
        // refreshable before rotation
        if (savedInstanceState != null) {
            mRefreshActive = savedInstanceState.getBoolean(REFRESH_ACTIVE);
        } else {
            mRefreshActive = true;
        }
    }

    /**
     * Lifecycle method that inflates the view for this fragment
     *
     * @param inflater  The Layout Inflater
     * @param container The ViewGroup (This holds this view)
     * @param savedInstanceState The last state of this instance
     *
     * @return the inflated View
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // inflate the view which is a swipe refresh layout
        // it wraps the actual container where all the fragments are attached to.
        View view = inflater.inflate(R.layout.fragment_container, container, false);
        return view;
    }

    /**
     * Lifecycle method to configure the inflated view
     *
     * @param view The inflated view
     * @param savedInstanceState The last state of this instance
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mSwipeRefreshView = (SwipeRefreshLayout) view;
        mSwipeRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                doRefresh();
            }
        });

        // configure the swipe refresh layout
        mSwipeRefreshView.setColorSchemeResources(R.color.blue);
        // Applies the restored flag, so a detail view shown before rotation stays non-refreshable
        // afterwards.
        mSwipeRefreshView.setEnabled(mRefreshActive);

        // if we have no saved state, initialize the view with the
        // overview fragment and immediately start updating the gallery
        if (savedInstanceState == null) {
            // Runs only on first creation. After rotation the child fragment manager restores the
            // visible child itself, and no new download is started.
            getChildFragmentManager().beginTransaction().replace(R.id.fragment_container,
                    GalleryOverviewFragment.newInstance()).commit();

            // start the downloading
            doRefresh();
        }
    }

    /**
     * Lifecycle Method to save the persistent data (= mRefreshActive) to a {@link Bundle}
     *
     * @param outState the bundle that will be saved
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putBoolean(REFRESH_ACTIVE, mRefreshActive);
    }

    /**
     * Method to swap the fragment with the thumbnail view of a category.
     *
     * @param title the title of the clicked category
     */
    @Override
    public void onGalleryClick(String title) {
        // Added to the back stack so back returns to the overview. Swipe to refresh stays enabled
        // for the thumbnails.
        getChildFragmentManager().beginTransaction().addToBackStack(null).replace(R.id.fragment_container,
                GalleryThumbFragment.newInstance(title)).commit();
    }

    /**
     * Method to handle click events on the gallery Overview
     * Currently this means: swap fragments
     *
     * @param gallery the gallery that holds the current images
     * @param imageHash the hash of the clicked image
     */
    @Override
    public void onImageClick(GalleryModel.Category gallery, String imageHash) {

        // disable swipe to refresh in detail view
        mRefreshActive = false;
        // Only re-posts the current mIsRefreshing. A running download is not cancelled, and its
        // completion still ends the animation.
        manageRefreshAnimation();
        mSwipeRefreshView.setEnabled(mRefreshActive);

        // swap fragments
        getChildFragmentManager().beginTransaction().addToBackStack(null).replace(R.id.fragment_container,
                GalleryPagerFragment.newInstance(gallery, imageHash)).commit();
    }

    /**
     * Used to bind the callback of the DownloadManager
     * The first interface methods notifies the {@link #mSwipeRefreshView}, if the
     * downloading process is finished. These methods are called from the download manager
     * which runs on a background thread, therefore we need to call them in the ui
     * thread.
     *
     * If a new image has been downloaded, the active Fragment will be notified.
     */
    private final GalleryCallback mCallback = new GalleryCallback() {

        /**
         * Method that notifies the updating mechanism that the
         * download has been finished.
         */
        @Override
        public void updateFinished() {
            // set the isRefreshing boolean to false
            // and manage the refresh animation
            mIsRefreshing = false;
            // No runOnUiThread is needed here: manageRefreshAnimation posts to the view, so
            // setRefreshing runs on the UI thread.
            manageRefreshAnimation();
        }

        /**
         * Method that notifies the current visible fragment that a new image
         * has been downloaded. The currently visible Fragment will be used
         * to trigger an update on the corresponding image view.
         */
        @Override
        public void imageDownloaded() {
            // a detached fragment has no child fragments to notify
            if (!isAdded()) {
                return;
            }
            // get the currently visible fragment
            Fragment currentFragment = getChildFragmentManager().findFragmentById(R.id.fragment_container);

            // if the fragment can be refreshed, call the imageDownloaded() Method
            if (currentFragment instanceof Refreshable) {
                ((Refreshable) currentFragment).imageDownloaded();
            }
        }

        // Only results with code -1 are forwarded; other success codes leave the children
        // unchanged. Refreshable implementations are called on the download thread and must switch
        // to the UI thread themselves.
        @Override
        public void onSuccess(GalleryModel.Gallery data, int code) {
            // check if source is gallery file
            if (code == -1 && isAdded()) {
                // get current fragment
                Fragment currentFragment = getChildFragmentManager().findFragmentById(R.id.fragment_container);

                // send gallery model to fragment
                if (currentFragment instanceof Refreshable) {
                    ((Refreshable) currentFragment).galleryUpdated(data);
                }
            }
        }

        @Override
        public void onError(final int resId) {
            // update finished (with error)
            // stop refresh animation
            mIsRefreshing = false;
            // The flag is cleared even when detached, so any later manageRefreshAnimation call
            // shows no spinner.
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // stop the animation and show the error msg
                        mSwipeRefreshView.setRefreshing(false);
                        SnackbarUtils.showSnackbar(getActivity(), resId);
                    }
                });
            }
        }
    };

    /**
     * Relies on onViewCreated having assigned mSwipeRefreshView.
     */
    @Override
    public void onDetach() {
        super.onDetach();

        // stop the refresh animation when leaving this fragment
        mSwipeRefreshView.setRefreshing(false);
    }

    /**
     * Launches a new Gallery update and starts the refresh animation
     */
    public void doRefresh() {
        // gallery update started
        // trigger refresh animation
        mIsRefreshing = true;
        // The flag is set before the download starts, so an early updateFinished or onError cannot
        // be overwritten by this call.
        manageRefreshAnimation();

        // start the background download
        mDownloadManager.downloadGalleryAsync(mCallback);
    }

    /**
     * Helper method to manage the refresh animation
     * according to the {@code mIsRefreshing} Flag.
     */
    private void manageRefreshAnimation() {
        // post to the view so the refresh state is applied
        // once the layout is ready
        mSwipeRefreshView.post(new Runnable() {
            @Override
            public void run() {
                // mIsRefreshing is read when the runnable executes, not when it is posted, so the
                // latest value wins if several posts are queued.
                mSwipeRefreshView.setRefreshing(mIsRefreshing);
            }
        });
    }

    /**
     * Getter method for getting the swipeRefreshLayout
     *
     * @return the {@link SwipeRefreshLayout} for the gallery
     */
    public SwipeRefreshLayout getSwipeRefreshView() {
        // Children use this to enable swipe refresh only while their list is scrolled to the top.
        return mSwipeRefreshView;
    }

    /**
     * Calls the onBackPressed() Method of the current Fragment
     * @return true if the back stack was popped, false otherwise
     */
    @Override
    public boolean onBackPressed() {
        FragmentManager fragmentManager = getChildFragmentManager();

        Fragment currentFragment = fragmentManager.findFragmentById(R.id.fragment_container);

        // GalleryOverviewFragment is not a BackStackFragment, so back on the overview returns
        // false and leaves handling to the host.
        if (currentFragment instanceof BackStackFragment) {
            if (!((BackStackFragment) currentFragment).onBackPressed()) {
                // pop the back stack and allow swipe to refresh again
                fragmentManager.popBackStackImmediate();
                manageRefreshAnimation();

                // Reset so swipe to refresh, and the value saved on rotation, allow refreshing
                // again.
                mRefreshActive = true;
                mSwipeRefreshView.setEnabled(mRefreshActive);
                manageRefreshAnimation();

                // Backstack handled Backpress
                return true;
            }
        }

        return false;
    }
}
