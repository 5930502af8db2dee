/*
 * Declares the view handles for a row item with left and right panels, two icons and a label, plus
 * an int position variable. The subclass fills the views once in its constructor and stores the
 * position through setPosition.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ItemRowBinding extends ViewDataBinding {

    // bindable
    protected int position;
    // views
    @NonNull
    public final android.widget.RelativeLayout leftPanel;
    @NonNull
    public final android.widget.RelativeLayout rightPanel;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView leftIcon;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView rightIcon;
    @NonNull
    public final android.widget.TextView labelText;

    /**
     * Stores each view that the subclass passes in and does nothing else.
     */
    protected ItemRowBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.RelativeLayout leftPanel
        , android.widget.RelativeLayout rightPanel
        , androidx.appcompat.widget.AppCompatImageView leftIcon
        , androidx.appcompat.widget.AppCompatImageView rightIcon
        , android.widget.TextView labelText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.leftPanel = leftPanel;
        this.rightPanel = rightPanel;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.labelText = labelText;
    }

    /**
     * The subclass implements this by storing the value in position.
     */
    public abstract void setPosition(int position);
}
