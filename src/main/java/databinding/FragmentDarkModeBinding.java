/*
 * Gives typed access to the views of the fragment_dark_mode layout. inflate builds the view tree
 * and attaches it when asked; the private constructor then looks up the header and the design-mode
 * item, with its label, value and description, once by id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import de.selvavel.bbk.mobile.app.R;

/**
 * View binding of layout/fragment_dark_mode, as the view-binding build step would write it.
 */
public final class FragmentDarkModeBinding implements ViewBinding {

    private final LinearLayout rootView;
    public final TextView darkModeHeader;
    public final LinearLayout designmodeItem;
    public final TextView designmodeLabel;
    public final TextView designmodeValue;
    public final TextView designmodeDescription;

    /**
     * findViewById returns null for an id the layout lacks, so a missing view leaves its field
     * null instead of failing here.
     */
    private FragmentDarkModeBinding(LinearLayout rootView) {
        this.rootView = rootView;
        darkModeHeader = rootView.findViewById(R.id.dark_mode_header);
        designmodeItem = rootView.findViewById(R.id.designmode_item);
        designmodeLabel = rootView.findViewById(R.id.designmode_label);
        designmodeValue = rootView.findViewById(R.id.designmode_value);
        designmodeDescription = rootView.findViewById(R.id.designmode_description);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static FragmentDarkModeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false makes inflate return the layout's own root, which is
        // cast to LinearLayout. When attaching, parent must not be null.
        View root = inflater.inflate(R.layout.fragment_dark_mode, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new FragmentDarkModeBinding((LinearLayout) root);
    }
}
