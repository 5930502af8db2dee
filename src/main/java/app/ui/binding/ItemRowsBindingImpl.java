/*
 * Binds the rows layout by mapping its container, three rows and four labels into an eight-slot
 * array once, then passing them to the base class. The static id table decides the slot of each
 * view, and the private constructor reorders those slots into the base constructor's alternating
 * label and row order. dirtyFlags is set by invalidateAll at construction and cleared by
 * executeBindings, which evaluates nothing.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.res.IdRes;

public class ItemRowsBindingImpl extends ItemRowsBinding {

    static private final IncludedLayouts includedLayouts;
    static private final SparseIntArray viewIdsByIndex;

    static {
        includedLayouts = null;
        viewIdsByIndex = new SparseIntArray();
        // Slots are not in row order, so the constructor's indices must be read against this table
        // rather than assumed sequential.
        viewIdsByIndex.put(IdRes.row_2, 1);
        viewIdsByIndex.put(IdRes.subtitle, 2);
        viewIdsByIndex.put(IdRes.label_1, 3);
        viewIdsByIndex.put(IdRes.row_3, 4);
        viewIdsByIndex.put(IdRes.label_4, 5);
        viewIdsByIndex.put(IdRes.label_3, 6);
        viewIdsByIndex.put(IdRes.row_1, 7);
    }

    private long dirtyFlags = -1;

    public ItemRowsBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Eight slots: the tagged container at 0 and seven id-mapped views at 1 to 7.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, includedLayouts, viewIdsByIndex));
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Pending until executeBindings zeroes the flag.
            if (dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Set under the lock shared with executeBindings.
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    private ItemRowsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot trace: 0 container, 3 label_1 to label1, 7 row_1 to row1, 2 subtitle to label2, 1
        // row_2 to row2, 6 label_3 to label3, 4 row_3 to row3, 5 label_4 to label4.
        super(bindingComponent, root, 0, (RelativeLayout) bindings[0], (TextView) bindings[3], (RelativeLayout) bindings[7], (TextView) bindings[2], (RelativeLayout) bindings[1], (TextView) bindings[6], (RelativeLayout) bindings[4], (TextView) bindings[5]);
        // Clears the tag mapBindings used to find the container.
        container.setTag(null);
        setRootTag(root);
        // Starts with a pending pass.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Only marks the binding clean, since no expressions exist.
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
