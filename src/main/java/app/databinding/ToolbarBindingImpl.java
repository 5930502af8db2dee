/*
 * Binds the toolbar layout: the static table maps seven view ids to slots 1 to 7, and mapBindings
 * fills an 8-slot array whose slot 0 is the root LinearLayout. The constructor passes the slots to
 * the superclass and keeps the root in its own field. With no variables, the rebind cycle only
 * sets and clears a pending flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.main.ViewIds;

public class ToolbarBindingImpl extends ToolbarBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes;
    @Nullable
    private static final SparseIntArray viewIds;
    static {
        includes = null;
        viewIds = new SparseIntArray();
        // Both text views are listed under toolbar-specific ids and reach the titleText and
        // subtitleText fields through slots 6 and 5; every slot must stay below 8.
        viewIds.put(ViewIds.appBar, 1);
        viewIds.put(ViewIds.toolbar, 2);
        viewIds.put(ViewIds.menuButton, 3);
        viewIds.put(ViewIds.backButton, 4);
        viewIds.put(ViewIds.toolbarSubtitleText, 5);
        viewIds.put(ViewIds.toolbarTitleText, 6);
        viewIds.put(ViewIds.searchButton, 7);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    /**
     * All bits are set at first, then replaced by 1 when the constructor calls invalidateAll.
     */
    private long dirtyFlags = -1L;
    public ToolbarBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, includes, viewIds));
    }
    private ToolbarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The three ImageButtons come from slots 4, 7 and 3 in the order back, search, menu;
        // swapping two of these slots would compile and run but bind the wrong buttons.
        super(bindingComponent, root, 0
            , (com.google.android.material.appbar.AppBarLayout) bindings[1]
            , (android.widget.ImageButton) bindings[4]
            , (android.widget.ImageButton) bindings[7]
            , (android.widget.ImageButton) bindings[3]
            , (androidx.appcompat.widget.Toolbar) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the root's lookup tag, then attaches this binding to the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending from construction until the first executeBindings.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
            // Nothing to bind, so clearing the flag ends the rebind.
            this.dirtyFlags = 0;
        }
    }

    /**
     * This layout declares no variables, so there is nothing to set.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Reports success for any id, although nothing is stored.
        return true;
    }
}
