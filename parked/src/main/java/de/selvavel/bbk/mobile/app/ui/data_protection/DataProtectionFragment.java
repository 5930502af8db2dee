/*
 * Shows the data-protection text in the web view this fragment inherits. On creation it gets a
 * view model scoped to the fragment and observes its wrapped string. Each update loads any data
 * through loadContent and shows a snackbar for any error other than no_error. On resume it sets
 * the toolbar title through the hosting MainActivity.
 */
package de.selvavel.bbk.mobile.app.ui.data_protection;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import android.os.Bundle;
import androidx.annotation.Nullable;

import de.selvavel.bbk.mobile.app.R;
import de.selvavel.bbk.mobile.app.base.SnackbarUtils;
import de.selvavel.bbk.mobile.app.base.net.NetworkError;
import de.selvavel.bbk.mobile.app.base.net.RepositoryResponseWrapper;
import de.selvavel.bbk.mobile.app.ui.MainActivity;
import de.selvavel.bbk.mobile.app.ui.WebViewFragment;

public class DataProtectionFragment extends WebViewFragment {

    private static final String TAG = DataProtectionFragment.class.getSimpleName();

    private DataProtectionViewModel dataProtectionViewModel;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Because the provider is scoped to this fragment, the view model and the repository it
        // builds outlive configuration changes instead of being rebuilt.
        dataProtectionViewModel = new ViewModelProvider(this).get(DataProtectionViewModel.class);
        // The fragment is the lifecycle owner here, so updates arrive while this fragment is
        // started and the observer is removed when it is destroyed.
        dataProtectionViewModel.getDataProtection().observe(this, new Observer<RepositoryResponseWrapper<String>>() {
            @Override
            public void onChanged(@Nullable RepositoryResponseWrapper<String> content) {
                // Data and error are checked independently, so one update can both load content
                // and show a snackbar.
                if (content.getData() != null) {
                    loadContent(content.getData());
                }
                // no_error counts as success; any other error is shown through its string resource
                // id.
                if (content.getError() != null && !content.getError().equals(NetworkError.no_error)) {
                    SnackbarUtils.showSnackbar(getActivity(), content.getError().getResId());
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        getMainActivity().getToolbarHelper().setTitle(R.string.nav_data_protection);
    }

    private MainActivity getMainActivity() {
        // The cast throws ClassCastException when the fragment is attached to any other activity.
        return (MainActivity) super.getActivity();
    }

    /**
     * Attaches an empty argument bundle, since the fragment takes no parameters.
     */
    public static DataProtectionFragment newInstance() {
        Bundle args = new Bundle();
        DataProtectionFragment fragment = new DataProtectionFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
