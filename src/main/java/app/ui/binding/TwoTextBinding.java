/*
 * Exposes two text views of the two_text layout as textLabel and titleLabel. A subclass supplies
 * them through the protected constructor, and the static inflate methods create the layout and
 * return its binding cast to this type.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.res.LayoutRes;

public abstract class TwoTextBinding extends ViewDataBinding {

    public final TextView textLabel;
    public final TextView titleLabel;

    /**
     * The first text parameter becomes textLabel and the second becomes titleLabel, so callers
     * pass the label view before the title view.
     */
    protected TwoTextBinding(
            Object bindingComponent,
            View root,
            int localFieldCount,
            TextView textView1,
            TextView textView2)
    {
        super(bindingComponent, root, localFieldCount);
        this.textLabel = textView1;
        this.titleLabel = textView2;
    }

    public static TwoTextBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static TwoTextBinding inflateWithComponent(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return (TwoTextBinding)ViewDataBinding.inflateInternal(inflater, LayoutRes.two_text, root, attachToRoot, component);
    }
}
