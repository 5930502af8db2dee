/*
 * Holds a FixedRecyclerView and eight text views as public final fields, set once by a subclass
 * through the protected constructor. It offers no inflate method of its own, so instances come
 * only from subclasses built on an already inflated view.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import de.selvavel.bbk.mobile.app.ui.FixedRecyclerView;

public abstract class RecyclerTextBinding extends ViewDataBinding {

    public final FixedRecyclerView recyclerView;
    public final TextView textView1;
    public final TextView textView2;
    public final TextView textView3;
    public final TextView textView4;
    public final TextView textView5;
    public final TextView textView6;
    public final TextView textView7;
    public final TextView textView8;

    /**
     * The list sits sixth, after textView5 and before textView6, so callers must pass views in
     * that order, as LinearRecyclerTextBinding does.
     */
    protected RecyclerTextBinding(
            Object bindingComponent,
            View root,
            int localFieldCount,
            TextView textView1,
            TextView textView2,
            TextView textView3,
            TextView textView4,
            TextView textView5,
            FixedRecyclerView recyclerView,
            TextView textView6,
            TextView textView7,
            TextView textView8)
    {
        super(bindingComponent, root, localFieldCount);
        this.textView1 = textView1;
        this.textView2 = textView2;
        this.textView3 = textView3;
        this.textView4 = textView4;
        this.textView5 = textView5;
        this.recyclerView = recyclerView;
        this.textView6 = textView6;
        this.textView7 = textView7;
        this.textView8 = textView8;
    }
}
