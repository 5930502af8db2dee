/*
 * Shows a list of FAQ entries. On creation it asks the application's download manager for the FAQ
 * asynchronously. When the result arrives it builds an adapter and attaches it, on the UI thread,
 * to the recycler view that onViewCreated set up. The index of the expanded entry is written to
 * the saved state and read back in onCreate for the next adapter.
 */
package de.selvavel.bbk.mobile.app.ui.helpfaq;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.selvavel.bbk.mobile.app.BbkApplication;
import de.selvavel.bbk.mobile.app.R;
import de.selvavel.bbk.mobile.app.base.SnackbarUtils;
import de.selvavel.bbk.mobile.app.base.model.FaqModel;
import de.selvavel.bbk.mobile.app.base.net.SimpleCallback;
import de.selvavel.bbk.mobile.app.base.persistence.DownloadManager;
import de.selvavel.bbk.mobile.app.ui.MainActivity;

public class FaqFragment extends Fragment {

    private static final String TAG = FaqFragment.class.getSimpleName();

    private final static String SELECTED_POSITION = "selectedPosition";

    private DownloadManager mDownloadManager;
    private RecyclerView mRecyclerView;

    private int selectedPosition;

    /**
     * Receives the download result. Both branches check getActivity() first because the reply may
     * arrive after the fragment has left its activity, and in that case the result is dropped.
     */
    private final SimpleCallback<FaqModel> mCallback = new SimpleCallback<FaqModel>() {
        @Override
        public void onSuccess(FaqModel faqModel, int statusCode) {
            Log.e(TAG, "onSuccess()");
            if (getActivity() != null) {
                // The adapter is built inside the callback with the position read in onCreate, so
                // a recreated fragment reopens the same answer; only the setAdapter call is posted
                // to the UI thread.
                final FaqAdapter faqAdapter = new FaqAdapter(faqModel.FAQ, getActivity().getApplicationContext(), selectedPosition);
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mRecyclerView.setAdapter(faqAdapter);
                    }
                });
            }

        }

        @Override
        public void onError(int errorCode) {
            if (getActivity() != null) {
                SnackbarUtils.showSnackbar(getActivity(), errorCode);
            }
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The request starts here, so each new instance of this fragment, including one recreated
        // after a configuration change, issues its own download.
        mDownloadManager = ((BbkApplication) getActivity().getApplication()).getDownloadManager();
        mDownloadManager.downloadFaqAsync(mCallback);
        // With no saved state the first entry, index 0, starts expanded; Bundle.getInt also yields
        // 0 when the key was never written.
        if (savedInstanceState != null) {
            selectedPosition = savedInstanceState.getInt(SELECTED_POSITION);
        } else {
            selectedPosition = 0;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.faq_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mRecyclerView = view.findViewById(R.id.recycler_view);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(view.getContext());
        mRecyclerView.setLayoutManager(linearLayoutManager);
    }

    @Override
    public void onResume() {
        super.onResume();
        ((MainActivity) getActivity()).getToolbarHelper().setTitle(R.string.faq);
    }


    /**
     * Stores the adapter's current selection, which is RecyclerView.NO_POSITION if the user
     * collapsed every answer; a restored -1 matches no row, so all answers then start hidden.
     */
    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        try {
            FaqAdapter faqAdapter = (FaqAdapter) mRecyclerView.getAdapter();
            outState.putInt(SELECTED_POSITION, faqAdapter.getSelectedPosition());
        } catch (final Exception e) {
            //No existent adapter to save. Do nothing.
        }

    }


    /**
     * Factory for the fragment; it takes no arguments.
     */
    public static FaqFragment newInstance() {
        return new FaqFragment();
    }
}
