/*
 * Turns an inflated layout rooted at a LinearLayout into a RecyclerTextBinding by mapping its
 * eight text views and its list into a ten-slot array. It then passes them on in the base
 * constructor's order, and keeps the root privately instead of exposing it. The layout has no
 * variables or observed fields, so the dirty flag only tracks whether a rebind was requested since
 * the last executeBindings, which binds nothing.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.res.IdRes;
import de.selvavel.bbk.mobile.app.ui.FixedRecyclerView;

public class LinearRecyclerTextBinding extends RecyclerTextBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    // Maps view ids to their index in the bindings array
    static {
        // Index 0 is reserved for the root layout, so the mapped ids use slots 1 to 9 and the
        // array is sized 10.
        viewIdMap.put(IdRes.recycler_text_6, 1);
        viewIdMap.put(IdRes.recycler_text_3, 2);
        viewIdMap.put(IdRes.recycler_text_1, 3);
        viewIdMap.put(IdRes.recycler_text_7, 4);
        viewIdMap.put(IdRes.recycler_text_2, 5);
        viewIdMap.put(IdRes.recycler_text_8, 6);
        viewIdMap.put(IdRes.recycler_text_4, 7);
        viewIdMap.put(IdRes.recycler_text_5, 8);
        viewIdMap.put(IdRes.recycler_list, 9);
    }

    private final LinearLayout rootLayout;
    private long dirtyFlags = -1L;

    public LinearRecyclerTextBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, includes, viewIdMap));
    }

    private LinearRecyclerTextBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each recycler_text_n lands in textViewN. For example, slot 3 holds recycler_text_1 and
        // is passed first as textView1, while slot 9 holds recycler_list and goes in sixth as
        // recyclerView.
        super(bindingComponent, root, 0, (TextView) bindings[3], (TextView) bindings[5], (TextView) bindings[2],
                (TextView) bindings[7], (TextView) bindings[8], (FixedRecyclerView) bindings[9],
                (TextView) bindings[1], (TextView) bindings[4], (TextView) bindings[6]);

        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }
}
