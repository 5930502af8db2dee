/*
 * Builds the help hub screen with three tiles: an introduction, a help page and the FAQ. All three
 * tiles share one inner layout, so onViewCreated fills each tile's title, icon and description
 * through the same child ids, looked up within that tile. The introduction tile opens a pre-dialog
 * and the FAQ tile swaps in FaqFragment. The help tile first downloads help content, then shows
 * the downloaded folder, or the file manager's error page on failure, in a WebViewFragment.
 */
package de.selvavel.bbk.mobile.app.ui.helpfaq;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import de.selvavel.bbk.app.news.pre_dialog.ui.PreDialogViewFactory;
import de.selvavel.bbk.mobile.app.BbkApplication;
import de.selvavel.bbk.mobile.app.R;
import de.selvavel.bbk.mobile.app.base.util.FontUtil;
import de.selvavel.bbk.mobile.app.base.net.SimpleCallback;
import de.selvavel.bbk.mobile.app.base.persistence.DownloadManager;
import de.selvavel.bbk.mobile.app.base.persistence.FileManager;
import de.selvavel.bbk.mobile.app.ui.MainActivity;
import de.selvavel.bbk.mobile.app.ui.WebViewFragment;

public class HelpFaqFragment extends Fragment {

    private static final String TAG = HelpFaqFragment.class.getSimpleName();

    private DownloadManager mDownloadManager;
    private FileManager mFileManager;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both managers are read from the application in onCreate, so they are set before any tile
        // click can reach showHelpFragment.
        mDownloadManager = ((BbkApplication) getActivity().getApplication()).getDownloadManager();
        mFileManager = ((BbkApplication) getActivity().getApplication()).getFileManager();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.help_faq_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        final TextView titleView = view.findViewById(R.id.help_faq_title_view);
        FontUtil.setBundesSans(titleView);

        final View introductionBtn = view.findViewById(R.id.introduction_btn);
        // Lookups go through introductionBtn rather than view because all three tiles reuse the
        // ids title_view, image_view and description_view; searching the whole view would find the
        // first matching child each time.
        final TextView introTitleView = introductionBtn.findViewById(R.id.title_view);
        FontUtil.setBundesSans(introTitleView);
        introTitleView.setText(R.string.introduction);
        final ImageView introImageView = introductionBtn.findViewById(R.id.image_view);
        introImageView.setImageResource(R.drawable.ic_einstieg);
        final TextView introDescView = introductionBtn.findViewById(R.id.description_view);
        FontUtil.setBundesSans(introDescView);
        introDescView.setText(R.string.introduction_description);
        introductionBtn.setOnClickListener(v -> {
            // The factory is built on each click from the shared preferences it supplies, and the
            // dialog is shown over the hosting activity.
            PreDialogViewFactory preDialogViewFactory = new PreDialogViewFactory(PreDialogViewFactory.getSharedPreferences(getContext()));
            preDialogViewFactory.showPreDialog(getActivity());
        });

        final View helpBtn = view.findViewById(R.id.help_btn);
        final TextView helpTitleView = helpBtn.findViewById(R.id.title_view);
        FontUtil.setBundesSans(helpTitleView);
        helpTitleView.setText(R.string.help);
        final ImageView helpImageView = helpBtn.findViewById(R.id.image_view);
        helpImageView.setImageResource(R.drawable.ic_hilfe);
        final TextView helpDescView = helpBtn.findViewById(R.id.description_view);
        FontUtil.setBundesSans(helpDescView);
        helpDescView.setText(R.string.help_description);
        helpBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showHelpFragment();
            }
        });

        final View faqBtn = view.findViewById(R.id.faq_btn);
        final TextView faqTitleView = faqBtn.findViewById(R.id.title_view);
        FontUtil.setBundesSans(faqTitleView);
        faqTitleView.setText(R.string.faq);
        final ImageView faqImageView = faqBtn.findViewById(R.id.image_view);
        faqImageView.setImageResource(R.drawable.ic_faq);
        final TextView faqDescView = faqBtn.findViewById(R.id.description_view);
        FontUtil.setBundesSans(faqDescView);
        faqDescView.setText(R.string.faq_description);
        faqBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Adding to the back stack lets the back button return from the FAQ list to this
                // hub.
                getFragmentManager()
                        .beginTransaction()
                        .addToBackStack(null)
                        .replace(R.id.container, FaqFragment.newInstance())
                        .commit();
            }
        });

    }

    /**
     * Starts an asynchronous help download and navigates only once it finishes. Success passes the
     * downloaded help folder to the web view, and failure passes the file manager's error page, so
     * either callback ends on a web view while an activity is attached.
     */
    private void showHelpFragment() {
        mDownloadManager.downloadHelpAsync(new SimpleCallback<String>() {
            @Override
            public void onSuccess(String helpFolder, int statusCode) {
                if (getActivity() != null) {
                    // The title change and fragment transaction are posted to the UI thread, since
                    // the callback is not assumed to run there.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ((MainActivity) getActivity()).getToolbarHelper().setTitle(R.string.help);
                            final WebViewFragment webViewFragment = WebViewFragment.newInstance(helpFolder);
                            // commitAllowingStateLoss is used because the download can finish
                            // after the activity has saved its state, where a plain commit throws
                            // IllegalStateException; this transaction can then be lost if the
                            // activity is recreated.
                            getFragmentManager()
                                    .beginTransaction()
                                    .addToBackStack(null)
                                    .replace(R.id.container, webViewFragment)
                                    .commitAllowingStateLoss();
                        }
                    });
                }
            }

            @Override
            public void onError(int errorCode) {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ((MainActivity) getActivity()).getToolbarHelper().setTitle(R.string.help);
                            // The same navigation as on success, with the error page in place of
                            // the help folder.
                            final WebViewFragment webViewFragment = WebViewFragment.newInstance(mFileManager.getErrorPage());
                            getFragmentManager()
                                    .beginTransaction()
                                    .addToBackStack(null)
                                    .replace(R.id.container, webViewFragment)
                                    .commitAllowingStateLoss();
                        }
                    });
                }
            }
        });
    }

    /**
     * Resets the toolbar title each time the hub becomes visible again, including on return from
     * the help screen, which set its own title.
     */
    @Override
    public void onResume() {
        super.onResume();
        ((MainActivity) getActivity()).getToolbarHelper().setTitle(R.string.nav_help);
    }

    public static HelpFaqFragment newInstance() {
        return new HelpFaqFragment();
    }
}
