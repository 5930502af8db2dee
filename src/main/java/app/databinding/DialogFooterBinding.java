/*
 * Declares the view handles for a dialog footer layout with a title, a message and two buttons
 * under a CoordinatorLayout root, and inflates that layout. A subclass fills the final fields once
 * in its constructor, and callers reach the views through them after inflate returns.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.main.MenuIds;

public abstract class DialogFooterBinding extends ViewDataBinding {

    // views
    @NonNull
    public final android.widget.Button cancelButton;
    @NonNull
    public final android.widget.Button confirmButton;
    @NonNull
    public final android.widget.TextView titleText;
    @NonNull
    public final androidx.coordinatorlayout.widget.CoordinatorLayout rootLayout;
    @NonNull
    public final android.widget.TextView messageText;

    /**
     * Stores each view that the subclass has already looked up; the three leading arguments go
     * straight to ViewDataBinding.
     */
    protected DialogFooterBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.Button cancelButton
        , android.widget.Button confirmButton
        , android.widget.TextView titleText
        , androidx.coordinatorlayout.widget.CoordinatorLayout rootLayout
        , android.widget.TextView messageText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cancelButton = cancelButton;
        this.confirmButton = confirmButton;
        this.titleText = titleText;
        this.rootLayout = rootLayout;
        this.messageText = messageText;
    }


    @NonNull
    public static DialogFooterBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses the binding component set as the default in DataBindingUtil, which is null when
        // none has been set.
        return inflateWithComponent(inflater, (Object) androidx.databinding.DataBindingUtil.getDefaultComponent());
    }


    @Deprecated
    @NonNull
    public static DialogFooterBinding inflateWithComponent(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and without attaching, so the caller must add the returned root
        // view to a container itself; MenuIds.dialogFooter is passed as the layout resource.
        return ViewDataBinding.inflateInternal(inflater, MenuIds.dialogFooter, null, false, component);
    }

}
