/*
 * Binds the presence screen, which contains one included row layout with its own binding. The
 * static tables tell mapBindings where each view and the included binding land in an eleven-slot
 * array, and the private constructor casts them into the base class. The nested binding is
 * registered as a contained binding and as local field 0. invalidateAll and executeBindings
 * therefore always act on both it and this binding. Change notifications from the nested binding
 * set bit 0 of dirtyFlags through onFieldChange.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingComponent;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

import de.selvavel.bbk.mobile.app.ui.FixedRecyclerView;
import de.selvavel.bbk.mobile.app.base.ui.LottiePullToRefreshLayout;

import app.databinding.ItemRowBinding;
import app.presence.PresenceLayoutRes;
import app.res.IdRes;

public class ScreenPresenceBindingImpl extends ScreenPresenceBinding {

    static private final IncludedLayouts includedLayouts;
    static private final SparseIntArray viewIdsByIndex;

    static {
        // Eleven entries, one per slot. Slot 1, the header layout, is the parent of the included
        // row.
        includedLayouts = new IncludedLayouts(11);
        // The include tagged presence_button under slot 1 is bound into slot 2 using the presence
        // button layout, so bindings[2] is an ItemRowBinding rather than a view.
        includedLayouts.setIncludes(1, new String[]{"presence_button"}, new int[]{2}, new int[]{PresenceLayoutRes.presence_button});
        viewIdsByIndex = new SparseIntArray();
        // Ids fill slots 3 to 10. Slots 0 to 2 are the tagged footer, the header and the include.
        viewIdsByIndex.put(IdRes.content_layout, 3);
        viewIdsByIndex.put(IdRes.root_layout, 4);
        viewIdsByIndex.put(IdRes.presence_title, 5);
        viewIdsByIndex.put(IdRes.presence_toggle, 6);
        viewIdsByIndex.put(IdRes.action_button, 7);
        viewIdsByIndex.put(IdRes.loading_animation, 8);
        viewIdsByIndex.put(IdRes.refresh_layout, 9);
        viewIdsByIndex.put(IdRes.recycler_view, 10);
    }

    // Bit 0: included presence button changed; bit 1: full rebind requested.
    private long dirtyFlags = -1;

    public ScreenPresenceBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Size 11 equals the highest slot, 10, plus one.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, includedLayouts, viewIdsByIndex));
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Also consults the nested binding, so a pending change inside the included row keeps this
        // screen pending even after its own flag is clear.
        if (presenceButton.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets only the full-rebind bit. Bit 0 is set only through onPresenceChanged.
            dirtyFlags = 2;
        }
        // Invalidates the nested row too, so a full rebind also refreshes the included layout.
        presenceButton.invalidateAll();
        requestRebind();
    }

    private boolean onPresenceChanged(ItemRowBinding binding, int fieldId) {
        // Field id 0 is the id the library uses for a change to the whole object. Any other field
        // id is ignored and returns false, so no rebind is requested.
        if (fieldId == 0) {
            synchronized (this) {
                // ORs the bit in, so a full rebind already requested by invalidateAll is kept.
                dirtyFlags = dirtyFlags | 1;
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the only slot, allocated by passing 1 to the base constructor. Any
        // other id returns false.
        switch (localFieldId) {
            case 0:
                return onPresenceChanged((ItemRowBinding) object, fieldId);
            default:
                return false;
        }
    }

    private ScreenPresenceBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot trace: 4 root_layout to rootLayout, 6 toggle, 5 title, 3 content, 1 header, 0
        // footer, 8 animation, 2 nested row binding, 10 recycler, 9 refresh layout, 7 action
        // button.
        super(bindingComponent, root, 1, (RelativeLayout) bindings[4], (SwitchCompat) bindings[6], (TextView) bindings[5], (RelativeLayout) bindings[3], (RelativeLayout) bindings[1], (LinearLayout) bindings[0], (LottieAnimationView) bindings[8], (ItemRowBinding) bindings[2], (FixedRecyclerView) bindings[10], (LottiePullToRefreshLayout) bindings[9], (AppCompatButton) bindings[7]);
        // Header and footer carried the layout tags mapBindings used to find them, so both are
        // cleared.
        headerLayout.setTag(null);
        footerLayout.setTag(null);
        // Links the nested binding to this one, so its rebinds run through this binding's pass.
        setContainedBinding(presenceButton);
        setRootTag(root);
        // Marks both bindings dirty and schedules the first pass.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The flag is cleared before the nested pass runs, so a change the nested binding
            // reports during it leaves this binding pending again.
            dirtyFlags = 0;
        }
        // Runs any pending bindings on the included row after this binding's own state is reset.
        executeBindingsOn(presenceButton);
    }

    /**
     * This layout declares no variables, so there is nothing to set.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }
}
