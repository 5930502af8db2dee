/*
 * Shows the emergency-tips list. onViewCreated starts an async download through the application's
 * DownloadManager, and swipe-to-refresh starts another. Both report to one callback, which on the
 * UI thread stops the spinner and then installs a new adapter or shows a snackbar. shouldRefresh
 * marks a pending download, so the spinner can be turned on after view setup. Tapping a tip joins
 * its articles into HTML and opens them in a WebViewFragment on the back stack.
 */
package de.selvavel.bbk.mobile.app.ui.sydatia;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.selvavel.bbk.mobile.app.BbkApplication;
import de.selvavel.bbk.mobile.app.R;
import de.selvavel.bbk.mobile.app.base.util.FontUtil;
import de.selvavel.bbk.mobile.app.base.SnackbarUtils;
import de.selvavel.bbk.mobile.app.base.model.SydaTiaModel;
import de.selvavel.bbk.mobile.app.base.net.SimpleCallback;
import de.selvavel.bbk.mobile.app.base.persistence.DownloadManager;
import de.selvavel.bbk.mobile.app.ui.MainActivity;
import de.selvavel.bbk.mobile.app.ui.WebViewFragment;

public class SydaTiaFragment extends Fragment implements SydaTiaAdapter.TipListener {

    private static final String TAG = SydaTiaFragment.class.getSimpleName();
    private DownloadManager mDownloadManager;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    /**
     * Set true whenever a download is started and cleared in both callback branches; read by the
     * runnable posted in onViewCreated.
     */
    private boolean shouldRefresh;

    private SimpleCallback<SydaTiaModel> mCallback = new SimpleCallback<SydaTiaModel>() {
        @Override
        public void onSuccess(final SydaTiaModel response, int responseCode) {
            // View work is moved to the UI thread with runOnUiThread; when the fragment is
            // detached, getActivity is null and the result is dropped.
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        shouldRefresh = false;
                        // Checked again because the fragment may be detached between posting and
                        // running.
                        if (getActivity() != null) {
                            mSwipeRefreshLayout.setRefreshing(false);
                            // Each success installs a fresh adapter, replacing the whole list.
                            mRecyclerView.setAdapter(new SydaTiaAdapter(response.notfalltipps, ((BbkApplication) getActivity().getApplication()).getFileManager(), getActivity(), SydaTiaFragment.this));
                        }
                    }
                });
            }
        }

        @Override
        public void onError(final int resId) {
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        shouldRefresh = false;
                        mSwipeRefreshLayout.setRefreshing(false);
                        // -1 carries no string resource, so a fixed message is shown instead.
                        if (resId == -1) {
                            SnackbarUtils.showSnackbar(getActivity(), "Die Notfalltipps konnten nicht geladen werden.");
                        } else {
                            SnackbarUtils.showSnackbar(getActivity(), resId);
                        }
                    }
                });
            }
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity is already attached by onCreate, so getActivity is not null here.
        mDownloadManager = ((BbkApplication) getActivity().getApplication()).getDownloadManager();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.emergency_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh_layout);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.blue);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                shouldRefresh = true;
                mDownloadManager.downloadSydaTiaAsync(mCallback);
            }
        });

        // Posted, so it runs after onViewCreated returns, when shouldRefresh has been set below,
        // unless the callback has cleared it again.
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                if (shouldRefresh) {
                    mSwipeRefreshLayout.setRefreshing(true);
                }
            }
        });
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        FontUtil.setBundesSansBold((TextView) view.findViewById(R.id.header));

        // Runs again each time the view is recreated, for example when returning from a tip
        // through the back stack.
        mDownloadManager.downloadSydaTiaAsync(mCallback);
        shouldRefresh = true;
    }

    public static SydaTiaFragment newInstance() {
        return new SydaTiaFragment();
    }

    @Override
    public void onTipClick(String title, SydaTiaModel.Tips tips) {
        StringBuilder text = new StringBuilder();
        // Each article becomes its bold title followed by its body; two articles A and B give
        // "<strong>A</strong>bodyA<strong>B</strong>bodyB".
        for (SydaTiaModel.Article article : tips.articles) {
            text.append("<strong>" + article.title + "</strong>");
            text.append(article.bodytext);
        }
        // addToBackStack lets Back return to the list, and onResume then resets the toolbar title.
        getFragmentManager().beginTransaction().addToBackStack(null).replace(R.id.container, WebViewFragment.newInstance(text.toString())).commit();

        ((MainActivity) getActivity()).getToolbarHelper().setTitle(title);
    }

    @Override
    public void onResume() {
        super.onResume();
        ((MainActivity) getActivity()).getToolbarHelper().setTitle(R.string.nav_emergency_tips);
    }

    @Override
    public void onDetach() {
        // Stops a running refresh spinner when the fragment leaves its activity.
        super.onDetach();
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }
}
