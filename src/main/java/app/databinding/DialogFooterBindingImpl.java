/*
 * Binds the dialog footer layout to its views: the static table maps four view ids to slots in a
 * bindings array, the constructor takes the views out of that array, and the dirty-flag methods
 * drive the rebind cycle. The layout has no variables, so a rebind only clears the pending flag
 * and never changes a view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.main.ViewIds;

public class DialogFooterBindingImpl extends DialogFooterBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes;
    @Nullable
    private static final SparseIntArray viewIds;
    static {
        includes = null;
        // Slot numbers must stay below the size of 5 passed to mapBindings, because slot 0 is kept
        // for the root view.
        viewIds = new SparseIntArray();
        viewIds.put(ViewIds.messageText, 1);
        viewIds.put(ViewIds.titleText, 2);
        viewIds.put(ViewIds.confirmButton, 3);
        viewIds.put(ViewIds.cancelButton, 4);
    }

    /**
     * Starts with every bit set, so the binding counts as pending even before invalidateAll runs.
     */
    private long dirtyFlags = -1L;
    public DialogFooterBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, includes, viewIds));
    }
    private DialogFooterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is the root and is cast to CoordinatorLayout, so the layout root must be that
        // type or construction throws ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[4]
            , (android.widget.Button) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (android.widget.TextView) bindings[1]
            );
        // Clears the tag used to find the root, then setRootTag records this binding on the root
        // view so DataBindingUtil.getBinding can find it from there.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until executeBindings resets the flags to 0.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 0x1 is the only flag because there are no variables; requestRebind schedules
            // executeBindings.
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There is nothing to bind, so clearing the flag under the lock is the whole update.
            this.dirtyFlags = 0;
        }
    }

    /**
     * This layout declares no variables, so there is nothing to set.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for every id, although nothing is stored.
        return true;
    }
}
