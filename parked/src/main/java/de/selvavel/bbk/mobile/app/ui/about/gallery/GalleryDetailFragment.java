/*
 * Shows one gallery image full-size with its caption, as a page of the image pager. newInstance
 * packs the image hash, caption, adapter position and a shared TextVisibleCallback into the
 * arguments, and onCreate reads them back together with the FileManager and DownloadManager held
 * by the application. onViewCreated binds the views and sets the caption visibility from the
 * callback. It then looks up the Image by hash and starts an async download whose callback fills
 * the view. Tapping the image toggles the caption and reports the new state, with this page's
 * position, to the shared callback.
 */
package de.selvavel.bbk.mobile.app.ui.about.gallery;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import de.selvavel.bbk.mobile.app.BbkApplication;
import de.selvavel.bbk.mobile.app.R;
import de.selvavel.bbk.mobile.app.base.SnackbarUtils;
import de.selvavel.bbk.mobile.app.base.model.Image;
import de.selvavel.bbk.mobile.app.base.net.SimpleCallback;
import de.selvavel.bbk.mobile.app.base.persistence.DownloadManager;
import de.selvavel.bbk.mobile.app.base.persistence.FileManager;
import de.selvavel.bbk.mobile.app.ui.BackStackFragment;
import de.selvavel.bbk.mobile.app.ui.about.gallery.adapter.TextVisibleCallback;

public class GalleryDetailFragment extends Fragment implements BackStackFragment {

    private static final String TAG = "GalleryDetailFragment";

    /**
     * Bundle keys shared by newInstance and onCreate; each value must be written and read with the
     * same constant.
     */
    private static final String ARG_IMAGE_HASH = "argImageHash";
    private static final String ARG_IMAGE_TEXT = "argImageText";
    private static final String ARG_SHOW_TITLE = "argShowTitle";
    private static final String ARG_ADAPTER_POSITION = "argAdapterPosition";

    private FileManager mFileManager;
    private DownloadManager mDownloadManager;
    private TextVisibleCallback mTextShowCallback;

    private String mImageHash;
    private String mImageText;
    private int mPosition;

    private ImageView mImageView;
    private TextView mTextView;
    private ProgressBar mProgressBar;

    /**
     * Results are applied through runOnUiThread because the download manager reports from a
     * background thread; if the fragment is detached, getActivity() is null and the result is
     * dropped.
     */
    private SimpleCallback<Void> mDownloadCallback = new SimpleCallback<Void>() {
        @Override
        public void onSuccess(Void data, int code) {
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The caption is set only here, so it stays unfilled when the download
                        // fails.
                        mFileManager.loadImage(mImageHash,  mImageView);
                        mTextView.setText(mImageText);
                        mProgressBar.setVisibility(View.GONE);
                    }
                });
            }
        }

        @Override
        public void onError(final int resId) {
            Log.e(TAG, "Error");
            if (getActivity() != null) {
                // getString needs an attached fragment, which is why logging the message sits
                // inside the null check.
                Log.e(TAG, "Msg: " + getString(resId));
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mProgressBar.setVisibility(View.GONE);
                        SnackbarUtils.showSnackbar(getActivity(), resId);
                    }
                });
            }
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs in onCreate, where the fragment is attached, so getActivity() is available for the
        // application cast.
        mFileManager = ((BbkApplication) getActivity().getApplication()).getFileManager();
        mDownloadManager = ((BbkApplication) getActivity().getApplication()).getDownloadManager();

        mImageHash = getArguments().getString(ARG_IMAGE_HASH);
        mImageText = getArguments().getString(ARG_IMAGE_TEXT);
        // The callback travels through the arguments as a Serializable, so any implementation
        // passed to newInstance must be serializable.
        mTextShowCallback = (TextVisibleCallback) getArguments().getSerializable(ARG_SHOW_TITLE);
        mPosition = getArguments().getInt(ARG_ADAPTER_POSITION);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.gallery_detail_view, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View v, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

        mTextView = (TextView) v.findViewById(R.id.text_view);

        mImageView = (ImageView) v.findViewById(R.id.imageView);
        mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles between VISIBLE and INVISIBLE rather than GONE, so the caption keeps its
                // space and the layout does not jump.
                mTextView.setVisibility(mTextView.getVisibility() == View.VISIBLE ? View.INVISIBLE : View.VISIBLE);

                // The position lets the shared callback tell which page changed the caption state.
                mTextShowCallback.isTitleVisible(mTextView.getVisibility() == View.VISIBLE, mPosition);

            }
        });

        // Reads the shared flag, so a page created after a toggle starts with the same caption
        // state as the last one.
        mTextView.setVisibility(mTextShowCallback.isTitleVisible()? View.VISIBLE : View.INVISIBLE);

        mProgressBar = (ProgressBar) v.findViewById(R.id.progressBar);

        // The download starts each time the view is created, for example again after rotation.
        Image image = mFileManager.getGalleryImage(mImageHash);
        mDownloadManager.downloadImageAsync(image, mDownloadCallback);
    }

    /**
     * Lets the host set the caption state; it only works after onViewCreated has assigned
     * mTextView.
     */
    public void isTitleVisible(boolean b) {
        mTextView.setVisibility(b ? View.VISIBLE : View.INVISIBLE);
    }

    public static Fragment newInstance(String hash, String text, int position, TextVisibleCallback textVisibleCallback) {
        GalleryDetailFragment fragment = new GalleryDetailFragment();

        Bundle arguments = new Bundle();
        arguments.putString(ARG_IMAGE_HASH, hash);
        arguments.putString(ARG_IMAGE_TEXT, text);
        arguments.putInt(ARG_ADAPTER_POSITION, position);
        arguments.putSerializable(ARG_SHOW_TITLE, textVisibleCallback);

        fragment.setArguments(arguments);

        return fragment;
    }

    /**
     * Returning false lets GalleryFragment pop its child back stack and re-enable
     * swipe-to-refresh.
     */
    @Override
    public boolean onBackPressed() {
        return false;
    }
}
