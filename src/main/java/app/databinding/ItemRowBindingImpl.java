/*
 * Binds the row item layout, whose root serves as the right panel. Four child views are found by
 * id. The position variable arrives through setPosition or setVariable and is kept in the base
 * field. executeBindings reads no variables and only clears the pending flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.main.Constants;
import app.main.ViewIds;

public class ItemRowBindingImpl extends ItemRowBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes;
    @Nullable
    private static final SparseIntArray viewIds;
    static {
        includes = null;
        viewIds = new SparseIntArray();
        // Slots 1 to 4 hold the left panel, left icon, label and right icon; slot 0 is the root,
        // and the size passed to mapBindings is 5.
        viewIds.put(ViewIds.leftPanel, 1);
        viewIds.put(ViewIds.leftIcon, 2);
        viewIds.put(ViewIds.labelText, 3);
        viewIds.put(ViewIds.rightIcon, 4);
    }

    private long dirtyFlags = -1L;
    public ItemRowBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, includes, viewIds));
    }
    private ItemRowBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The root in slot 0 is passed as rightPanel, so the layout root must be a RelativeLayout.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.RelativeLayout) bindings[0]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        // Clears the lookup tag on the root, which is found by tag rather than through the id
        // table.
        this.rightPanel.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // invalidateAll uses bit 0x2; once set, it keeps hasPendingBindings true until
            // executeBindings clears it.
            dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setPosition(int Position) {
        // Only stores the value: it sets no dirty bit and requests no rebind, so
        // hasPendingBindings is unaffected.
        this.position = Position;
    }
    @Override
    protected void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }

    /**
     * Sets a layout variable by its id; returns false for an id this layout does not declare.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (Constants.position == variableId) {
            // variable must be a non-null Integer, since it is unboxed; null throws
            // NullPointerException.
            setPosition((Integer) variable);
            return true;
        }
        return false;
    }
}
