/*
 * Implements the map layout binding by locating its views once and passing them to the base
 * constructor. sViewsWithIds gives slots 1 to 4 of a five-slot array to the map, menu and buttons.
 * mapBindings fills that array, and the root takes slot 0. The layout declares no variables or
 * observed fields. So setVariable and onFieldChange change nothing, and executeBindings only
 * clears the dirty flags that invalidateAll sets. The synchronized blocks keep flag reads and
 * writes consistent between the thread that requests a rebind and the one that runs it.
 */
package de.selvavel.bbk.mobile.app.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;

import de.selvavel.bbk.mobile.app.R;

public class MapViewLayoutBindingImpl extends MapViewLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot numbers here must match the bindings[] indexes used in the private constructor
        // below.
        sViewsWithIds.put(de.selvavel.bbk.mobile.app.R.id.map, 1);
        sViewsWithIds.put(de.selvavel.bbk.mobile.app.R.id.fab_menu, 2);
        sViewsWithIds.put(de.selvavel.bbk.mobile.app.R.id.btn_1, 3);
        sViewsWithIds.put(de.selvavel.bbk.mobile.app.R.id.btn_3, 4);
    }

    public MapViewLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private MapViewLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.github.clans.fab.FloatingActionButton) bindings[3]
            , (com.github.clans.fab.FloatingActionButton) bindings[4]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (com.github.clans.fab.FloatingActionMenu) bindings[2]
            , (android.widget.FrameLayout) bindings[1]
            );
        // Clearing the root's tag and then setting the root tag marks the view as owned by this
        // binding, so a later bind call can find it.
        this.coordinatorLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any id even though nothing is stored, because the layout has no
        // variables.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
