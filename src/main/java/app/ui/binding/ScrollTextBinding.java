/*
 * Adapts an inflated ScrollView with an image and four text views to TextAlertBinding, mapping
 * them by id into a six-slot array whose index 0 is the ScrollView. The constructor passes the
 * slots in the base constructor's order, keeps the ScrollView privately and marks the binding
 * dirty. With no variables or observed fields, executeBindings only clears that flag.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.res.IdRes;

public class ScrollTextBinding extends TextAlertBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    // Maps view ids to their index in the bindings array
    static {
        viewIdMap.put(IdRes.image_icon, 1);
        viewIdMap.put(IdRes.scroll_text_2, 2);
        viewIdMap.put(IdRes.scroll_text_1, 3);
        viewIdMap.put(IdRes.primary_text, 4);
        viewIdMap.put(IdRes.secondary_text, 5);
    }

    private final ScrollView scrollView;
    /**
     * All bits are set at the start, so the binding reports pending work until executeBindings
     * first runs.
     */
    private long dirtyFlags = -1L;

    public ScrollTextBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, includes, viewIdMap));
    }

    private ScrollTextBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Assignment by position gives titleText scroll_text_1 (slot 3), articleImage image_icon
        // (slot 1), imageSourceText scroll_text_2 (slot 2), dateText secondary_text (slot 5) and
        // bodyText primary_text (slot 4).
        super(bindingComponent, root, 0, (TextView) bindings[3], (AppCompatImageView) bindings[1],
                (TextView) bindings[2], (TextView) bindings[5], (TextView) bindings[4]);

        this.scrollView = (ScrollView) bindings[0];
        this.scrollView.setTag(null);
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

    /**
     * This layout declares no variables, so no id is set.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }
}
