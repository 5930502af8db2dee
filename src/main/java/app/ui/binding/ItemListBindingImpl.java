/*
 * Binds the list item layout by pulling its root, title and recycler view out of the view tree
 * once. The title and recycler go to the base class, and the root is kept in a private field. The
 * static id table fixes the slot positions that the private constructor reads. dirtyFlags marks a
 * pending rebind from construction until executeBindings, which has nothing to evaluate and only
 * clears it.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import de.selvavel.bbk.mobile.app.ui.FixedRecyclerView;

import app.res.IdRes;

public class ItemListBindingImpl extends ItemListBinding {

    static private final IncludedLayouts includedLayouts;
    static private final SparseIntArray viewIdsByIndex;

    static {
        includedLayouts = null;
        viewIdsByIndex = new SparseIntArray();
        // list_title goes to slot 1 and recycler_view to slot 2, matching the constructor's casts.
        viewIdsByIndex.put(IdRes.list_title, 1);
        viewIdsByIndex.put(IdRes.recycler_view, 2);
    }

    private long dirtyFlags = -1;
    /**
     * The base class exposes no root field, so the root view is kept here to clear its tag.
     */
    private final LinearLayout rootLayout;

    public ItemListBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Three slots: the tagged root LinearLayout at 0 and the two id-mapped views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includedLayouts, viewIdsByIndex));
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True until executeBindings has run once after construction or after invalidateAll.
            if (dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Guarded by the same lock as executeBindings, so a request and a reset cannot
            // interleave.
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    private ItemListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // bindings[1] becomes the title and bindings[2] the recycler view, matching the id table.
        super(bindingComponent, root, 0, (TextView) bindings[1], (FixedRecyclerView) bindings[2]);
        // A ClassCastException here means the layout's root is not a LinearLayout.
        rootLayout = (LinearLayout) bindings[0];
        rootLayout.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules the first pass.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Resets the state only, because the layout has no bound values.
            dirtyFlags = 0;
        }
    }

    /**
     * This layout declares no variables, so there is nothing to set.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }
}
