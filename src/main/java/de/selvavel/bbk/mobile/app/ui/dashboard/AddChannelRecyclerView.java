/*
 * Provides a fast-scroll RecyclerView whose constructors only forward to the superclass, so it
 * behaves exactly like its parent.
 */
package de.selvavel.bbk.mobile.app.ui.dashboard;

import android.content.Context;
import android.util.AttributeSet;

import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

public class AddChannelRecyclerView extends FastScrollRecyclerView {


    public AddChannelRecyclerView(Context context) {
        super(context);
    }

    /**
     * This override only delegates, leaving click handling unchanged.
     */
    @Override
    public boolean performClick() {
        return super.performClick();
    }

    public AddChannelRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AddChannelRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
