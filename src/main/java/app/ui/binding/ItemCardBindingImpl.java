/*
 * Binds the item card layout by locating its views once and handing them to the base class, then
 * lets two boolean layout variables toggle icon and subtitle visibility. The static id table tells
 * mapBindings which array slot each view goes into, and the private constructor casts those slots
 * into the base class fields. dirtyFlags records whether a rebind is pending. The constructor's
 * invalidateAll call sets it, and executeBindings clears it. The visibility setters change the
 * views directly instead of going through that flag.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.main.Constants;
import app.res.IdRes;

public class ItemCardBindingImpl extends ItemCardBinding {

    static private final IncludedLayouts includedLayouts;
    /**
     * Maps each view id in the card layout to its slot in the bindings array, so slot numbers here
     * must match the indices read in the private constructor.
     */
    static private final SparseIntArray viewIdsByIndex;

    static {
        // No layouts are included in the card, so there is no nested binding to create.
        includedLayouts = null;
        viewIdsByIndex = new SparseIntArray();
        viewIdsByIndex.put(IdRes.card_title, 1);
        viewIdsByIndex.put(IdRes.subtitle, 2);
        viewIdsByIndex.put(IdRes.card_detail, 3);
        viewIdsByIndex.put(IdRes.card_icon, 4);
    }

    /**
     * Starts with every bit set, so hasPendingBindings reports true until the first
     * executeBindings.
     */
    private long dirtyFlags = -1;

    public ItemCardBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Asks for five slots. Slot 0 is the tagged root card and slots 1 to 4 come from the id
        // table.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, includedLayouts, viewIdsByIndex));
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any non-zero flag means a rebind is still owed. executeBindings is the only place
            // that resets it.
            if (dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Marks the binding dirty under the lock before scheduling, so a concurrent
            // executeBindings cannot clear the flag between the two steps.
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, since the base constructor receives a local field
        // count of 0, so no change notification can mark this binding dirty.
        return false;
    }

    private ItemCardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot trace: card_detail is put at 3, so bindings[3] becomes headlineText. card_icon at 4
        // becomes iconImage, and subtitle at 2 becomes subtitleText.
        super(bindingComponent, root, 0, (CardView) bindings[0], (TextView) bindings[1], (AppCompatImageView) bindings[4], (TextView) bindings[3], (TextView) bindings[2]);
        // Clears the layout tag that mapBindings used to find the root card.
        cardView.setTag(null);
        setRootTag(root);
        // Forces an initial pass, so the binding counts as pending right after construction.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Binding only resets the flag, because no layout expression writes to a view.
            dirtyFlags = 0;
        }
    }

    /**
     * Sets a layout variable by its id; returns false for an id this layout does not declare.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (Constants.showIcon == variableId) {
            // A null variable fails when unboxed to boolean and throws NullPointerException. A
            // non-Boolean value throws ClassCastException.
            setShowIcon((Boolean) variable);
            return true;
        }
        if (Constants.showSubtitle == variableId) {
            setShowSubtitle((Boolean) variable);
            return true;
        }
        return false;
    }

    /**
     * Shows the icon, or removes it from the layout.
     */
    public void setShowIcon(boolean showIcon) {
        // Writes straight to the view, so the change is visible without waiting for a rebind and
        // must run on the main thread like any view update.
        iconImage.setVisibility(showIcon ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows the subtitle, or removes it from the layout.
     */
    public void setShowSubtitle(boolean showSubtitle) {
        subtitleText.setVisibility(showSubtitle ? View.VISIBLE : View.GONE);
    }
}
