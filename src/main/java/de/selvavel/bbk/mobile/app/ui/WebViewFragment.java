/*
 * Shows an HTML string, passed in through the fragment arguments, in a BaseWebView, and hands that
 * view an optional data-protection callback.
 */
package de.selvavel.bbk.mobile.app.ui;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.selvavel.bbk.mobile.app.R;

public class WebViewFragment extends Fragment {

    private static final String TAG = "WebViewFragment";

    /**
     * Argument key for the HTML; protected so the header subclass can store its content under the
     * same key.
     */
    protected static final String ARG_CONTENT = "Content";

    private BaseWebView mWebView;
    private BaseWebView.OpenDataProtectionCallback callback;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.web_view_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mWebView = view.findViewById(R.id.activity_bbkweb_view);
        // The callback is passed on only here, so setDataProtectionCallback must be called before
        // the view is created for it to reach the web view.
        mWebView.setCallback(callback);
        loadContent(getArguments().getString(ARG_CONTENT));
    }

    /**
     * Callable only after onViewCreated has set mWebView; loads the string as HTML in UTF-8 with
     * no base URL and no history URL.
     */
    public void loadContent(String content) {
        mWebView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
    }

    public void setDataProtectionCallback(BaseWebView.OpenDataProtectionCallback callback) {
        this.callback = callback;
    }

    public static WebViewFragment newInstance(String content) {
        WebViewFragment fragment = new WebViewFragment();

        Bundle arguments = new Bundle();
        arguments.putString(ARG_CONTENT, content);
        fragment.setArguments(arguments);

        return fragment;
    }
}
