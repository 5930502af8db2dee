/*
 * Holds the title and recycler view of the list item layout and provides static inflation that
 * uses the default binding component. The protected constructor stores the two views.
 * inflateInternal has the library inflate the list layout and casts the resulting binding to this
 * type.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.selvavel.bbk.mobile.app.ui.FixedRecyclerView;

import app.res.LayoutRes;

public abstract class ItemListBinding extends ViewDataBinding {

    public final FixedRecyclerView recyclerView;
    public final TextView titleText;

    /**
     * Title comes before the recycler view here, the reverse of the field declarations.
     */
    protected ItemListBinding(Object bindingComponent, View root, int localFieldCount, TextView titleText, FixedRecyclerView recyclerView) {
        super(bindingComponent, root, localFieldCount);
        this.titleText = titleText;
        this.recyclerView = recyclerView;
    }

    public static ItemListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Supplies the default binding component so plain callers need none.
        return inflateInternal(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemListBinding inflateInternal(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // The cast fails if the layout's binding is not a subclass of this type.
        return (ItemListBinding) ViewDataBinding.inflateInternal(inflater, LayoutRes.item_list, root, attachToRoot, bindingComponent);
    }
}
