/*
 * Shows one intro page whose layout is chosen by the caller. newInstance stores a layout resource
 * id in the arguments. onCreateView inflates that layout, and onViewCreated binds a title and a
 * text view, renders the text as HTML with clickable links, and applies the fonts. The binding is
 * released when the view is destroyed.
 */
package de.selvavel.bbk.mobile.app.ui.predialog;

import android.os.Bundle;
import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import de.selvavel.bbk.mobile.app.R;
import de.selvavel.bbk.mobile.app.base.util.FontUtil;

public class ContentFragment extends Fragment {

    private static final String ARG_LAYOUT_ID = "argLayout";

    @BindView(R.id.title)
    TextView titleView;

    @BindView(R.id.text)
    TextView textView;

    private Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Requires creation through newInstance, because without arguments getArguments returns
        // null and this call throws.
        int layoutId = getArguments().getInt(ARG_LAYOUT_ID);
        return inflater.inflate(layoutId, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        unbinder = ButterKnife.bind(this, view);

        // The text the layout supplies is read back and parsed as HTML, and the LinkMovementMethod
        // makes its links respond to taps.
        textView.setText(Html.fromHtml(textView.getText().toString()));
        textView.setMovementMethod(LinkMovementMethod.getInstance());

        FontUtil.setBundesSansBold(titleView);
        FontUtil.setBundesSans(textView);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Setting unbinder to null lets a later onDestroyView skip unbinding a second time.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    /**
     * Passing the layout id through the arguments lets the framework rebuild the fragment with the
     * same page.
     */
    public static ContentFragment newInstance(@LayoutRes int resId) {
        ContentFragment fragment = new ContentFragment();

        Bundle args = new Bundle();
        args.putInt(ARG_LAYOUT_ID, resId);
        fragment.setArguments(args);

        return fragment;
    }
}
