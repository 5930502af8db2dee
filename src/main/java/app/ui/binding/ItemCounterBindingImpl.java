/*
 * Binds the counter item layout by mapping its root, label, value and title views into an array
 * once, then handing them to its base class. The static id table determines each view's slot, and
 * the private constructor reads those slots in the order the base constructor expects. dirtyFlags
 * starts fully set, is reset to 1 by invalidateAll, and is cleared by executeBindings.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.res.IdRes;

public class ItemCounterBindingImpl extends ItemCounterBinding {

    static private final IncludedLayouts includedLayouts;
    static private final SparseIntArray viewIdsByIndex;

    static {
        includedLayouts = null;
        viewIdsByIndex = new SparseIntArray();
        // Slots must stay in step with the constructor: counter_label at 1, counter_value at 2,
        // item_title at 3.
        viewIdsByIndex.put(IdRes.counter_label, 1);
        viewIdsByIndex.put(IdRes.counter_value, 2);
        viewIdsByIndex.put(IdRes.item_title, 3);
    }

    private long dirtyFlags = -1;

    public ItemCounterBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Four slots: the tagged root at 0 and the three id-mapped views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, includedLayouts, viewIdsByIndex));
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Reports pending work until executeBindings has zeroed the flag.
            if (dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Updated under the lock so a concurrent executeBindings cannot lose the request.
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    private ItemCounterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's order, not the slot order: value at 2, then
        // title at 3, then label at 1.
        super(bindingComponent, root, 0, (ConstraintLayout) bindings[0], (TextView) bindings[2], (TextView) bindings[3], (TextView) bindings[1]);
        // Clears the mapping tag on the root so it is not mistaken for a bound view later.
        rootLayout.setTag(null);
        setRootTag(root);
        // Requests the initial pass right away.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // No expressions to evaluate, so binding just marks the state clean.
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
