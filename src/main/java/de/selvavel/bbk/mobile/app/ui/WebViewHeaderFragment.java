/*
 * Adds a title header above the web content. newInstance stores the title and the HTML in the
 * arguments, and onViewCreated lets the parent load the HTML before filling the header.
 */
package de.selvavel.bbk.mobile.app.ui;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.selvavel.bbk.mobile.app.R;
import de.selvavel.bbk.mobile.app.base.util.FontUtil;

public class WebViewHeaderFragment extends WebViewFragment {

    private static final String TAG = "WebViewHeaderFragment";

    protected static final String ARG_TITLE = "argTitle";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This layout must also contain the web view id that the parent looks up, because the
        // parent's onViewCreated runs against it.
        return inflater.inflate(R.layout.web_view_header_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView header = view.findViewById(R.id.header);
        // Read from the same arguments that newInstance filled, alongside the content key the
        // parent reads.
        header.setText(getArguments().getString(ARG_TITLE));
        FontUtil.setBundesSans(header);
    }

    public static WebViewHeaderFragment newInstance(String title, String content) {
        WebViewHeaderFragment fragment = new WebViewHeaderFragment();

        Bundle arguments = new Bundle();
        arguments.putString(ARG_TITLE, title);
        arguments.putString(ARG_CONTENT, content);
        fragment.setArguments(arguments);

        return fragment;
    }
}
