/*
 * Adapts an inflated RelativeLayout holding two text views to TwoTextBinding, which exposes only
 * the text views, so the root is kept here in a private field. The constructor maps the views into
 * a three-slot array and hands slots 2 and 1 to the base class. It then clears the root's tag,
 * registers this binding on the root and marks the binding dirty.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.res.IdRes;

public class RelativeTwoTextRootBinding extends TwoTextBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    // Maps view ids to their index in the bindings array
    static {
        viewIdMap.put(IdRes.primary_text, 1);
        viewIdMap.put(IdRes.secondary_text, 2);
    }

    private final RelativeLayout rootLayout;
    private long dirtyFlags = -1L;

    public RelativeTwoTextRootBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includes, viewIdMap));
    }

    private RelativeTwoTextRootBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // secondary_text (slot 2) becomes textLabel and primary_text (slot 1) becomes titleLabel,
        // because TwoTextBinding assigns its first text parameter to textLabel.
        super(bindingComponent, root, 0, (TextView) bindings[2], (TextView) bindings[1]);
        this.rootLayout = (RelativeLayout) bindings[0];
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
        // The lock is held only for the flag write; requestRebind runs after it is released.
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
