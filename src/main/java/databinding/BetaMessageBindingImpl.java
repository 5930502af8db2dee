/*
 * Binds the beta_message layout, which has no variables and no observed fields, so a rebind only
 * clears the dirty flag. The constructor maps the root and the R.id.button view into an array of
 * two and hands both to PresenceView. invalidateAll marks the binding dirty and requests a rebind,
 * and executeBindings later resets the flag.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.databinding.PresenceView;
import de.selvavel.bbk.mobile.app.R;

/**
 * Binding of beta_message: the root is the banner's background, the button opens the main menu.
 */
public class BetaMessageBindingImpl extends PresenceView {

    @Nullable
    private static final SparseIntArray viewIds;
    static {
        viewIds = new SparseIntArray();
        // The button lands at index 1 of the array that mapBindings fills; the constructor passes
        // index 0 and index 1 to PresenceView.
        viewIds.put(R.id.button, 1);
    }

    /**
     * -1 marks everything dirty until the first executeBindings; the constructor sets it to 1
     * through invalidateAll.
     */
    private long dirtyFlags = -1L;

    public BetaMessageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, viewIds));
    }

    private BetaMessageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (View) bindings[0], (View) bindings[1]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0;
        }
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
            dirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }
}
