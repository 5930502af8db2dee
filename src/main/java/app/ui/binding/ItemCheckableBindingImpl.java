/*
 * Binds the checkable item layout by mapping its root, title and check box into an array once,
 * then passing them to the base class. The static id table fixes which slot each view lands in,
 * and the private constructor reads those same slots. dirtyFlags tracks whether a rebind is
 * pending. It is set by invalidateAll in the constructor and cleared by executeBindings, which has
 * no expressions to evaluate.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.res.IdRes;

public class ItemCheckableBindingImpl extends ItemCheckableBinding {

    static private final IncludedLayouts includedLayouts;
    static private final SparseIntArray viewIdsByIndex;

    static {
        includedLayouts = null;
        viewIdsByIndex = new SparseIntArray();
        // Slot numbers here must match the indices cast in the private constructor: title at 1 and
        // check box at 2.
        viewIdsByIndex.put(IdRes.item_title, 1);
        viewIdsByIndex.put(IdRes.item_check_box, 2);
    }

    private long dirtyFlags = -1;

    public ItemCheckableBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Three slots: the tagged root at 0 plus the two id-mapped views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includedLayouts, viewIdsByIndex));
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Stays true from construction until executeBindings resets the flag to 0.
            if (dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Set under the lock so the flag and the scheduled rebind stay consistent with
            // executeBindings on another thread.
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    private ItemCheckableBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // bindings[2] is the check box and bindings[1] the title, swapped relative to the id table
        // order to fit the super constructor's parameter order.
        super(bindingComponent, root, 0, (ConstraintLayout) bindings[0], (AppCompatCheckBox) bindings[2], (TextView) bindings[1]);
        // Drops the tag that mapBindings used to locate the root.
        rootLayout.setTag(null);
        setRootTag(root);
        // Schedules the first binding pass, so hasPendingBindings is true immediately after
        // construction.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Only clears the dirty state, because the layout has no bound expressions.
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
