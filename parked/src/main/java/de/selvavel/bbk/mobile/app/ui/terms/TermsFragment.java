/*
 * Shows a screen with two buttons, one for the data protection text and one for the terms of use,
 * and opens the chosen text in a WebViewFragment. onCreate takes the download and file managers
 * from the application, and onViewCreated styles both buttons and wires their clicks. A click
 * starts an asynchronous download whose callback swaps in the web view on the UI thread. A failed
 * download still opens the web view, filled with the file manager's error page instead of
 * downloaded content. onResume restores this screen's own title, so returning from a text via Back
 * resets the title the callback changed.
 */
package de.selvavel.bbk.mobile.app.ui.terms;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import de.selvavel.bbk.mobile.app.BbkApplication;
import de.selvavel.bbk.mobile.app.R;
import de.selvavel.bbk.mobile.app.net.DownloadManager;
import de.selvavel.bbk.mobile.app.net.SimpleCallback;
import de.selvavel.bbk.mobile.app.persistence.FileManager;
import de.selvavel.bbk.mobile.app.ui.MainActivity;
import de.selvavel.bbk.mobile.app.ui.WebViewFragment;
import de.selvavel.bbk.mobile.app.base.util.FontUtil;

public class TermsFragment extends Fragment {

    /**
     * Used by both click handlers to fetch the text; set in onCreate, which runs before the view
     * and its click listeners exist.
     */
    private DownloadManager mDownloadManager;
    /**
     * Supplies the page shown in place of the text when a download fails.
     */
    private FileManager mFileManager;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both casts require the hosting activity's application to be a BbkApplication;
        // getActivity() is non-null here because onCreate runs while the fragment is attached.
        mDownloadManager = ((BbkApplication) getActivity().getApplication()).getDownloadManager();
        mFileManager = ((BbkApplication) getActivity().getApplication()).getFileManager();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.terms_layout, container, false);
    }

    @Override
    public void onResume() {
        // Setting the title on every resume undoes the title a text screen set, once Back returns
        // here; the cast requires the activity to be a MainActivity.
        super.onResume();
        ((MainActivity) getActivity()).getNavHelper().setTitle(R.string.terms);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        FontUtil.setBundesSans((TextView) view.findViewById(R.id.title_view));

        // Each button is a row that carries its own title_view and image_view, so looking them up
        // inside the button's subtree keeps the two buttons' children apart even though they share
        // ids.
        View dataProtectionBtn = view.findViewById(R.id.data_protection_btn);
        TextView title = dataProtectionBtn.findViewById(R.id.title_view);
        FontUtil.setBundesSans(title);
        title.setText(R.string.data_protection);

        ImageView imageView = dataProtectionBtn.findViewById(R.id.image_view);
        imageView.setImageResource(R.drawable.ic_datenschutz);

        dataProtectionBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDataProtectionFragment();
            }
        });

        View tosBtn = view.findViewById(R.id.terms_of_use_btn);
        TextView tosTitle = tosBtn.findViewById(R.id.title_view);
        FontUtil.setBundesSans(tosTitle);
        tosTitle.setText(R.string.terms_of_use);

        ImageView tosImageView = tosBtn.findViewById(R.id.image_view);
        tosImageView.setImageResource(R.drawable.ic_nutzung);

        tosBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTermsOfUseFragment();
            }
        });

    }

    private void showTermsOfUseFragment() {
        // The callback can arrive on a worker thread and after the user has left, so each branch
        // first checks that the fragment is still attached and then moves the fragment work onto
        // the UI thread.
        mDownloadManager.downloadTermsOfUseAsync(new SimpleCallback<String>() {
            @Override
            public void onSuccess(final String content, int status) {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ((MainActivity) getActivity()).getNavHelper().setTitle(R.string.terms_of_use);
                            WebViewFragment fragment = WebViewFragment.newInstance(content);
                            // addToBackStack lets Back return to this list;
                            // commitAllowingStateLoss lets the swap go through even when the
                            // download finishes after the activity has saved its state, at the
                            // cost of that transaction not being restored.
                            getFragmentManager().beginTransaction()
                                    .addToBackStack(null)
                                    .replace(R.id.container, fragment)
                                    .commitAllowingStateLoss();
                        }
                    });
                }
            }

            @Override
            public void onError(int status) {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ((MainActivity) getActivity()).getNavHelper().setTitle(R.string.terms_of_use);
                            // On any failure status the same web view opens with the error page,
                            // so the user sees an explanation rather than an unchanged screen.
                            WebViewFragment fragment = WebViewFragment.newInstance(mFileManager.getErrorPage());
                            getFragmentManager().beginTransaction()
                                    .addToBackStack(null)
                                    .replace(R.id.container, fragment)
                                    .commitAllowingStateLoss();
                        }
                    });
                }
            }
        });
    }

    private void showDataProtectionFragment() {
        // Follows showTermsOfUseFragment step for step; only the download call and the title
        // differ.
        mDownloadManager.downloadDataProtectionAsync(new SimpleCallback<String>() {
            @Override
            public void onSuccess(final String content, int status) {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ((MainActivity) getActivity()).getNavHelper().setTitle(R.string.data_protection);
                            WebViewFragment fragment = WebViewFragment.newInstance(content);
                            getFragmentManager().beginTransaction()
                                    .addToBackStack(null)
                                    .replace(R.id.container, fragment)
                                    .commitAllowingStateLoss();
                        }
                    });
                }
            }

            @Override
            public void onError(int status) {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ((MainActivity) getActivity()).getNavHelper().setTitle(R.string.data_protection);
                            WebViewFragment fragment = WebViewFragment.newInstance(mFileManager.getErrorPage());
                            getFragmentManager().beginTransaction()
                                    .addToBackStack(null)
                                    .replace(R.id.container, fragment)
                                    .commitAllowingStateLoss();
                        }
                    });
                }
            }
        });
    }

    /**
     * Needs no arguments Bundle, since the content is fetched anew on each click.
     */
    public static TermsFragment newInstance() {
        return new TermsFragment();
    }
}
