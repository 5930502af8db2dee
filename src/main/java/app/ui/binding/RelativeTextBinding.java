/*
 * Keeps a RelativeLayout container and two text views as public final fields, assigned once from
 * the protected constructor in the order container, textView1, textView2. It has no inflate
 * method, so only subclasses built on an inflated view create it.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class RelativeTextBinding extends ViewDataBinding {

    public final RelativeLayout container;
    public final TextView textView1;
    public final TextView textView2;

    protected RelativeTextBinding(
            Object bindingComponent,
            View root,
            int localFieldCount,
            RelativeLayout container,
            TextView textView1,
            TextView textView2)
    {
        super(bindingComponent, root, localFieldCount);
        this.container = container;
        this.textView1 = textView1;
        this.textView2 = textView2;
    }
}
