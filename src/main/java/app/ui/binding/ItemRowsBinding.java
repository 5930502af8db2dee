/*
 * Holds typed references to the rows layout, namely a container, three row containers and four
 * labels, plus static inflation entry points. The protected constructor stores views passed in an
 * interleaved container, label, row, label order. inflateInternal has the library inflate the rows
 * layout and casts the result to this type.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.res.LayoutRes;

public abstract class ItemRowsBinding extends ViewDataBinding {

    public final TextView label1;
    public final TextView label2;
    public final TextView label3;
    public final TextView label4;
    public final RelativeLayout container;
    public final RelativeLayout row1;
    public final RelativeLayout row2;
    public final RelativeLayout row3;

    /**
     * Parameters alternate label and row (label1, row1, label2, row2, and so on), which differs
     * from the field order. A subclass must follow this sequence.
     */
    protected ItemRowsBinding(Object bindingComponent, View root, int localFieldCount, RelativeLayout container, TextView label1, RelativeLayout row1, TextView label2, RelativeLayout row2, TextView label3, RelativeLayout row3, TextView label4) {
        super(bindingComponent, root, localFieldCount);
        this.container = container;
        this.label1 = label1;
        this.row1 = row1;
        this.label2 = label2;
        this.row2 = row2;
        this.label3 = label3;
        this.row3 = row3;
        this.label4 = label4;
    }

    public static ItemRowsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Delegates with the default binding component.
        return inflateInternal(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemRowsBinding inflateInternal(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // Throws ClassCastException if the layout's binding does not extend this class.
        return (ItemRowsBinding) ViewDataBinding.inflateInternal(inflater, LayoutRes.item_rows, root, attachToRoot, bindingComponent);
    }
}
