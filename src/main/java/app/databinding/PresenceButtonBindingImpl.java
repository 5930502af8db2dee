/*
 * Concrete binding for presence_button. At construction, mapBindings walks the inflated tree once
 * and fills a seven-slot array: slot 0 is the root and slots 1 to 6 are found by id through the
 * viewIds table. The constructor casts each slot into the typed fields of the base classes. The
 * layout has no observable fields, so the dirty flags only record whether a rebind was requested,
 * and executeBindings clears them.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.main.Constants;
import app.main.ViewIds;

import de.selvavel.bbk.mobile.app.R;

public class PresenceButtonBindingImpl extends PresenceButtonBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes;
    @Nullable
    private static final SparseIntArray viewIds;
    static {
        includes = null;
        // Keys are view ids and values are slot indices. The 7 passed to mapBindings is the slot
        // count, so adding a view needs both a new entry here and a larger count.
        viewIds = new SparseIntArray();
        // rightPanel is the root at slot 0.
        viewIds.put(ViewIds.leftPanel, 1);
        viewIds.put(ViewIds.leftIcon, 2);
        viewIds.put(ViewIds.labelText, 3);
        viewIds.put(ViewIds.rightIcon, 4);
        viewIds.put(R.id.title, 5);
        viewIds.put(R.id.text, 6);
    }

    /**
     * Minus one sets every bit, so the binding counts as pending even before the constructor's
     * invalidateAll sets the single flag.
     */
    private long dirtyFlags = -1L;
    public PresenceButtonBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, includes, viewIds));
    }
    private PresenceButtonBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 matches onFieldChange always returning false. Slot 1 becomes
        // leftPanel and slot 0, the root, becomes rightPanel.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.RelativeLayout) bindings[0]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            );
        this.rightPanel.setTag(null);
        // Stores this binding on the root view so that a lookup from that view returns it.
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
            // 2 is the only flag bit this binding uses; any nonzero value makes hasPendingBindings
            // return true.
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
        this.position = Position;
    }
    @Override
    protected void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any other variable id returns false, telling the caller that this layout does not
        // declare that variable.
        if (Constants.position == variableId) {
            // A null variable fails here with a NullPointerException when the Integer is unboxed
            // to int.
            setPosition((Integer) variable);
            return true;
        }
        return false;
    }
}
