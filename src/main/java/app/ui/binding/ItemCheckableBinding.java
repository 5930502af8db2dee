/*
 * Holds the typed view references for the checkable item layout, namely its root, check box and
 * title, plus static entry points that inflate it. inflate passes the default binding component to
 * inflateInternal, which has the library inflate the layout and casts the binding it returns to
 * this type.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.res.LayoutRes;

public abstract class ItemCheckableBinding extends ViewDataBinding {

    public final AppCompatCheckBox checkBox;
    public final ConstraintLayout rootLayout;
    public final TextView titleText;

    /**
     * Arguments are taken positionally, so a subclass must pass root, check box and title in
     * exactly this order.
     */
    protected ItemCheckableBinding(Object bindingComponent, View root, int localFieldCount, ConstraintLayout rootLayout, AppCompatCheckBox checkBox, TextView titleText) {
        super(bindingComponent, root, localFieldCount);
        this.rootLayout = rootLayout;
        this.checkBox = checkBox;
        this.titleText = titleText;
    }

    public static ItemCheckableBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Falls back to the global default binding component.
        return inflateInternal(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemCheckableBinding inflateInternal(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // Throws ClassCastException if the layout's binding does not extend this class.
        return (ItemCheckableBinding) ViewDataBinding.inflateInternal(inflater, LayoutRes.item_checkable, root, attachToRoot, bindingComponent);
    }
}
