/*
 * Builds an ItemHeaderBinding from an inflated layout rooted at a RelativeLayout. It maps the
 * banner image and two banner texts into a four-slot array and passes them to the base constructor
 * together with the root. The layout has no variables or observed fields, so the dirty flag only
 * records whether a rebind was requested since executeBindings last ran. setVariable accepts any
 * id without storing anything.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.res.IdRes;

public class RelativeBannerBinding extends ItemHeaderBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    // Maps view ids to their index in the bindings array
    static {
        viewIdMap.put(IdRes.banner_image, 1);
        viewIdMap.put(IdRes.banner_text_1, 2);
        viewIdMap.put(IdRes.banner_text_2, 3);
    }

    private long dirtyFlags = -1L;

    public RelativeBannerBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includes, viewIdMap));
    }

    private RelativeBannerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Views go in as the root (slot 0), banner_text_2 (slot 3), banner_image (slot 1) and
        // banner_text_1 (slot 2), following the base constructor's order rather than the index
        // order.
        super(bindingComponent, root, 0,
                (RelativeLayout) bindings[0], (TextView) bindings[3], (ImageView) bindings[1], (TextView) bindings[2]);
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
