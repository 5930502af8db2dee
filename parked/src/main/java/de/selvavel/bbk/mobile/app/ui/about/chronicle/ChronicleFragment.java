/*
 * Loads the chronicle through the application's download manager and shows it in a list inside a
 * pull-to-refresh layout. onCreate fetches the manager and restores whether pulling is enabled.
 * onViewCreated sets up the layout, shows the spinner and starts the first download, and each pull
 * starts another one. Both paths report to one shared callback: on success it swaps in a fresh
 * adapter, and on error it shows a snackbar; either way it stops the spinner on the UI thread.
 */
package de.selvavel.bbk.mobile.app.ui.about.chronicle;

import android.app.Activity;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.selvavel.bbk.mobile.app.BbkApplication;
import de.selvavel.bbk.mobile.app.R;
import de.selvavel.bbk.mobile.app.base.SnackbarUtils;
import de.selvavel.bbk.mobile.app.base.model.ChronicleModel;
import de.selvavel.bbk.mobile.app.base.net.SimpleCallback;
import de.selvavel.bbk.mobile.app.base.persistence.DownloadManager;
import de.selvavel.bbk.mobile.app.ui.about.chronicle.adapter.ChronicleAdapter;

public class ChronicleFragment extends Fragment {

    private static final String TAG = "ChronicleFragment";
    /**
     * Bundle key under which mRefreshActive survives recreation.
     */
    private static final String REFRESH_ACTIVE = "refresh";

    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mSwipeRefreshView;

    /**
     * Whether the pull gesture is enabled; true on first creation and restored from saved state
     * otherwise.
     */
    private boolean mRefreshActive;
    private DownloadManager mDownloadManager;

    /**
     * Shared by the first load and every pull; results are handed to the UI thread because the
     * callback is not assumed to arrive on it.
     */
    private SimpleCallback<ChronicleModel> mCallback = new SimpleCallback<ChronicleModel>() {
        @Override
        public void onSuccess(final ChronicleModel chronicle, int statuscode) {

            final Activity activity = getActivity();
            // A null activity means the fragment is no longer attached, so the result is dropped.
            if (activity != null) {
                // The adapter is built here and handed to the list only on the UI thread; each
                // success replaces the previous adapter and its data.
                final ChronicleAdapter adapter = new ChronicleAdapter(chronicle, activity.getApplicationContext());
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mSwipeRefreshView.setRefreshing(false);
                        mRecyclerView.setAdapter(adapter);
                    }
                });
            }
        }

        @Override
        public void onError(final int statusCode) {
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mSwipeRefreshView.setRefreshing(false);
                        SnackbarUtils.showSnackbar(getActivity(), statusCode);
                    }
                });
            }
        }
    };

    public ChronicleFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the download manager from the application object; the fragment is already attached
        // to its activity by the time onCreate runs.
        mDownloadManager = ((BbkApplication) getActivity().getApplication()).getDownloadManager();

        if (savedInstanceState != null) {
            mRefreshActive = savedInstanceState.getBoolean(REFRESH_ACTIVE);
        } else {
            mRefreshActive = true;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.chronicle_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The layout's root must be the SwipeRefreshLayout, since the root view is cast to it
        // directly.
        mSwipeRefreshView = (SwipeRefreshLayout) view;
        mSwipeRefreshView.setColorSchemeResources(R.color.blue);

        // Posted so the spinner is turned on after this method returns and the view is in the
        // hierarchy, rather than during setup.
        mSwipeRefreshView.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshView.setRefreshing(true);
            }
        });

        mSwipeRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mDownloadManager.downloadChronicleAsync(mCallback);
            }
        });

        mRecyclerView = view.findViewById(R.id.recycler_view);

        LinearLayoutManager mlayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mlayoutManager);

        // The first download starts regardless of mRefreshActive; the flag only controls whether
        // the user can pull for another.
        mSwipeRefreshView.setEnabled(mRefreshActive);
        mDownloadManager.downloadChronicleAsync(mCallback);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mSwipeRefreshView.setRefreshing(false);
    }

    public static ChronicleFragment newInstance() {
        return new ChronicleFragment();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(REFRESH_ACTIVE, mRefreshActive);
    }
}
