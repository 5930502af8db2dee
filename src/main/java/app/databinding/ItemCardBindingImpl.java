/*
 * Binds the card item layout and turns its two boolean variables into view visibility. Each setter
 * stores its value, sets its own dirty bit and requests a rebind. executeBindings then copies and
 * clears the bits under the lock and updates only the views whose bits are set: showIcon drives
 * container and showSubtitle drives contentPanel, each as VISIBLE or GONE. setVariable routes
 * generic updates to the same setters.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.main.Constants;
import app.main.ViewIds;

public class ItemCardBindingImpl extends ItemCardBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes;
    @Nullable
    private static final SparseIntArray viewIds;
    static {
        includes = null;
        viewIds = new SparseIntArray();
        // Slots 1 and 2 are not listed, so container and contentPanel are found through their
        // layout tags, which the constructor then clears; every slot must stay below the size of
        // 7.
        viewIds.put(ViewIds.endIcon, 3);
        viewIds.put(ViewIds.startIcon, 4);
        viewIds.put(ViewIds.subtitleText, 5);
        viewIds.put(ViewIds.cardTitleText, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    /**
     * Bits: 0x1 showIcon, 0x2 showSubtitle, and 0x4 set by invalidateAll for all views; starting
     * at -1 marks everything pending.
     */
    private long dirtyFlags = -1L;
    public ItemCardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, includes, viewIds));
    }
    private ItemCardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[5]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Clears the lookup tags on the two views that were found by tag rather than by id.
        this.container.setTag(null);
        this.contentPanel.setTag(null);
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
            // 0x4 is in both masks used by executeBindings, so a full rebind refreshes both
            // visibilities.
            dirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setShowIcon(boolean ShowIcon) {
        this.showIcon = ShowIcon;
        synchronized(this) {
            // OR keeps bits that other setters left unbound, so two setter calls before one rebind
            // both take effect.
            dirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding, using the property id from Constants, before the
        // rebind is scheduled.
        notifyPropertyChanged(Constants.showIcon);
        super.requestRebind();
    }
    @Override
    public void setShowSubtitle(boolean ShowSubtitle) {
        this.showSubtitle = ShowSubtitle;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(Constants.showSubtitle);
        super.requestRebind();
    }
    @Override
    protected void executeBindings() {
        // The flags are copied and zeroed in one locked step, so a bit set by a concurrent setter
        // after the copy stays for the next rebind and is not lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        boolean showIcon = this.showIcon;
        boolean showSubtitle = this.showSubtitle;
        int showIconViewVISIBLEViewGONE = 0;
        int showSubtitleViewVISIBLEViewGONE = 0;

        // 0x5 means the showIcon bit or the all-views bit. For example, after only
        // setShowIcon(false) the flags are 0x1: 0x1 & 0x5 is 1, so container becomes GONE, while
        // 0x1 & 0x6 is 0, so contentPanel keeps its current visibility.
        if ((dirtyFlags & 0x5L) != 0) {
            // read showIcon ? View.VISIBLE : View.GONE
            showIconViewVISIBLEViewGONE = (showIcon) ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // read showSubtitle ? View.VISIBLE : View.GONE
            showSubtitleViewVISIBLEViewGONE = (showSubtitle) ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        if ((dirtyFlags & 0x5L) != 0) {
            this.container.setVisibility(showIconViewVISIBLEViewGONE);
        }
        // contentPanel follows showSubtitle; the subtitleText view itself is never changed here.
        if ((dirtyFlags & 0x6L) != 0) {
            this.contentPanel.setVisibility(showSubtitleViewVISIBLEViewGONE);
        }
    }

    /**
     * Sets a layout variable by its id; returns false for an id this layout does not declare.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // variable must be a non-null Boolean, since it is unboxed: null throws
        // NullPointerException and any other type throws ClassCastException.
        if (Constants.showIcon == variableId) {
            setShowIcon((Boolean) variable);
            return true;
        }
        if (Constants.showSubtitle == variableId) {
            setShowSubtitle((Boolean) variable);
            return true;
        }
        return false;
    }
}
