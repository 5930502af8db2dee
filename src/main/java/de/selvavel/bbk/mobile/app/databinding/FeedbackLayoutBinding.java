/*
 * inflate builds the view tree and then the private constructor looks up the children by id, so
 * inflate is the only way to get a binding.
 */
package de.selvavel.bbk.mobile.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.viewbinding.ViewBinding;

import de.selvavel.bbk.mobile.app.R;

/**
 * View binding of layout/feedback_layout, as the view-binding build step would write it.
 */
public final class FeedbackLayoutBinding implements ViewBinding {

    private final View rootView;
    public final EditText comment;
    public final Button sendBtn;

    private FeedbackLayoutBinding(View rootView) {
        this.rootView = rootView;
        // findViewById gives null if the layout has no such id, and the field then stays null.
        comment = rootView.findViewById(R.id.comment);
        sendBtn = rootView.findViewById(R.id.send_btn);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static FeedbackLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The root is inflated unattached and added afterwards, so parent must be non-null when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.feedback_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new FeedbackLayoutBinding(root);
    }
}
