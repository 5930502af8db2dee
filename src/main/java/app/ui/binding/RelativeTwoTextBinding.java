/*
 * Adapts an inflated RelativeLayout with two text views to RelativeTextBinding. mapBindings fills
 * a three-slot array with the root at index 0 and the mapped ids at 1 and 2, and the constructor
 * passes them on. With no variables or observed fields, the dirty flag only marks that a rebind is
 * due, and executeBindings clears it without updating views.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.res.IdRes;

public class RelativeTwoTextBinding extends RelativeTextBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    // Maps view ids to their index in the bindings array
    static {
        viewIdMap.put(IdRes.primary_text, 1);
        viewIdMap.put(IdRes.relative_text, 2);
    }

    private long dirtyFlags = -1L;

    public RelativeTwoTextBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includes, viewIdMap));
    }

    private RelativeTwoTextBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order is swapped against the indexes: relative_text (slot 2) becomes textView1 and
        // primary_text (slot 1) becomes textView2.
        super(bindingComponent, root, 0, (RelativeLayout) bindings[0], (TextView) bindings[2], (TextView) bindings[1]);
        // container is the root passed from slot 0. Its tag is cleared before setRootTag stores
        // this binding on the root view.
        this.container.setTag(null);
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
