/*
 * Declares the view handles and two boolean layout variables for a card item: a container, a
 * content panel, a title, a subtitle and two icons. The subclass stores the variables in the
 * protected fields and applies them to the views during a rebind.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ItemCardBinding extends ViewDataBinding {

    // bindable
    protected boolean showSubtitle;
    protected boolean showIcon;
    // views
    @NonNull
    public final android.widget.LinearLayout container;
    @NonNull
    public final android.widget.TextView titleText;
    @NonNull
    public final android.widget.RelativeLayout contentPanel;
    @NonNull
    public final android.widget.ImageView startIcon;
    @NonNull
    public final android.widget.ImageView endIcon;
    @NonNull
    public final android.widget.TextView subtitleText;

    /**
     * Stores each looked-up view, and this is the only place the final fields are assigned.
     */
    protected ItemCardBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.LinearLayout container
        , android.widget.TextView titleText
        , android.widget.RelativeLayout contentPanel
        , android.widget.ImageView startIcon
        , android.widget.ImageView endIcon
        , android.widget.TextView subtitleText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.titleText = titleText;
        this.contentPanel = contentPanel;
        this.startIcon = startIcon;
        this.endIcon = endIcon;
        this.subtitleText = subtitleText;
    }

    /**
     * Implementations record the value, set a dirty bit and schedule a rebind.
     */
    public abstract void setShowIcon(boolean ShowIcon);
    public abstract void setShowSubtitle(boolean ShowSubtitle);
}
