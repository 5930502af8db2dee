/*
 * Builds a CardImageBinding from an already inflated card view by collecting its views into a
 * five-slot array and handing them to the base constructor. The layout has no variables or
 * observed fields. The dirty-flag cycle therefore only marks the binding as pending on
 * construction and clears the flag when bindings execute, without touching any view.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.res.IdRes;

public class CardImageItemBinding extends CardImageBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Index 0 of the bindings array holds the root CardView; the ids below fill slots 1 to 4.
     */
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    // Maps view ids to their index in the bindings array
    static {
        viewIdMap.put(IdRes.card_container, 1);
        viewIdMap.put(IdRes.image_icon, 2);
        viewIdMap.put(IdRes.primary_text, 3);
        viewIdMap.put(IdRes.card_image, 4);
    }

    private long dirtyFlags = -1L;

    public CardImageItemBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the view tree under root and stores each view whose id appears in
        // viewIdMap at its mapped index, with the root at index 0. The array size of 5 must exceed
        // the highest index, which is 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includes, viewIdMap));
    }

    private CardImageItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 4 (card_image) goes to image and slot 3 (primary_text) goes to title, so the
        // argument order here does not follow the index order.
        super(bindingComponent, root, 0, (CardView) bindings[0], (FrameLayout) bindings[1],
                (AppCompatImageView) bindings[2], (AppCompatImageView) bindings[4], (TextView) bindings[3]);
        // Clearing the root's tag removes the layout marker before setRootTag stores this binding
        // on the root view, where DataBindingUtil.getBinding can find it.
        this.cardView.setTag(null);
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
