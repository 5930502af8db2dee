/*
 * Gives named access to a ConstraintLayout and three text views of the constraint_text layout. A
 * subclass supplies the views through the protected constructor. The static inflate methods create
 * the layout and return it cast to this type, and inflate passes the default binding component.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.res.LayoutRes;

public abstract class ConstraintTextBinding extends ViewDataBinding {

    public final ConstraintLayout container;
    public final TextView textView1;
    public final TextView textView2;
    public final TextView textView3;

    /**
     * Views arrive as the container followed by the three text views, each assigned to the field
     * of the same name.
     */
    protected ConstraintTextBinding(
            Object bindingComponent,
            View root,
            int localFieldCount,
            ConstraintLayout container,
            TextView textView1,
            TextView textView2,
            TextView textView3)
    {
        super(bindingComponent, root, localFieldCount);
        this.container = container;
        this.textView1 = textView1;
        this.textView2 = textView2;
        this.textView3 = textView3;
    }

    public static ConstraintTextBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ConstraintTextBinding inflateWithComponent(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return (ConstraintTextBinding)ViewDataBinding.inflateInternal(inflater, LayoutRes.constraint_text, root, attachToRoot, component);
    }
}
