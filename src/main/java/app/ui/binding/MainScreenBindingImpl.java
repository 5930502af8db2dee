/*
 * Binds the main screen layout by walking its view tree once into a forty-slot array. The array
 * holds a header animation, info sections, three repeated entry rows, a footer, a main list and
 * toolbar controls. The static id table fixes each view's slot. The private constructor casts
 * those slots into the long argument list of MainListBinding and keeps the root RelativeLayout
 * privately. dirtyFlags tracks a pending rebind from construction until executeBindings, which
 * evaluates nothing and only clears it.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

import de.selvavel.bbk.mobile.app.ui.FixedRecyclerView;

import app.res.IdRes;

public class MainScreenBindingImpl extends MainListBinding {

    /**
     * No included layouts, so every slot holds a plain view and none holds a nested binding.
     */
    static private final IncludedLayouts includedLayouts;
    static private final SparseIntArray viewIdsByIndex;

    static {
        includedLayouts = null;
        viewIdsByIndex = new SparseIntArray();
        // Thirty-nine ids fill slots 1 to 39 with no gaps. Slot 0 is reserved for the tagged root.
        // Adding a view means taking slot 40 and raising the size passed to mapBindings.
        viewIdsByIndex.put(IdRes.header_animation, 1);
        viewIdsByIndex.put(IdRes.header_layout, 2);
        viewIdsByIndex.put(IdRes.subtitle, 3);
        viewIdsByIndex.put(IdRes.info_layout, 4);
        viewIdsByIndex.put(IdRes.info_text, 5);
        viewIdsByIndex.put(IdRes.info_detail_layout, 6);
        viewIdsByIndex.put(IdRes.info_detail_text, 7);
        viewIdsByIndex.put(IdRes.info_list, 8);
        viewIdsByIndex.put(IdRes.entries_layout, 9);
        viewIdsByIndex.put(IdRes.first_entry_layout, 10);
        viewIdsByIndex.put(IdRes.first_entry_icon, 11);
        viewIdsByIndex.put(IdRes.first_entry_end_icon, 12);
        viewIdsByIndex.put(IdRes.first_entry_title, 13);
        viewIdsByIndex.put(IdRes.first_entry_subtitle, 14);
        viewIdsByIndex.put(IdRes.first_entry_divider, 15);
        viewIdsByIndex.put(IdRes.second_entry_layout, 16);
        viewIdsByIndex.put(IdRes.second_entry_icon, 17);
        viewIdsByIndex.put(IdRes.second_entry_end_icon, 18);
        viewIdsByIndex.put(IdRes.second_entry_title, 19);
        viewIdsByIndex.put(IdRes.second_entry_subtitle, 20);
        viewIdsByIndex.put(IdRes.second_entry_divider, 21);
        viewIdsByIndex.put(IdRes.third_entry_layout, 22);
        viewIdsByIndex.put(IdRes.third_entry_icon, 23);
        viewIdsByIndex.put(IdRes.third_entry_end_icon, 24);
        viewIdsByIndex.put(IdRes.third_entry_title, 25);
        viewIdsByIndex.put(IdRes.third_entry_subtitle, 26);
        viewIdsByIndex.put(IdRes.footer_layout, 27);
        viewIdsByIndex.put(IdRes.third_entry_divider, 28);
        viewIdsByIndex.put(IdRes.footer_text, 29);
        viewIdsByIndex.put(IdRes.footer_content, 30);
        viewIdsByIndex.put(IdRes.footer_icon, 31);
        viewIdsByIndex.put(IdRes.footer_title, 32);
        viewIdsByIndex.put(IdRes.list_divider, 33);
        viewIdsByIndex.put(IdRes.main_list, 34);
        viewIdsByIndex.put(IdRes.main_list_title, 35);
        viewIdsByIndex.put(IdRes.main_list_subtitle, 36);
        viewIdsByIndex.put(IdRes.toolbar_icon, 37);
        viewIdsByIndex.put(IdRes.toolbar_title, 38);
        viewIdsByIndex.put(IdRes.toolbar_button, 39);
    }

    /**
     * All bits set until the first executeBindings, so the screen reports pending work right after
     * construction.
     */
    private long dirtyFlags = -1;
    /**
     * Kept here because MainListBinding's constructor receives no root view, yet its tag must
     * still be cleared.
     */
    private final RelativeLayout rootLayout;

    public MainScreenBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Size 40 must equal the highest slot in the id table plus one, or the highest-numbered
        // view would not fit.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 40, includedLayouts, viewIdsByIndex));
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True until executeBindings resets the flag.
            if (dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Set under the lock before scheduling, so a concurrent executeBindings cannot drop
            // the request.
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (local field count 0), so no notification marks this
        // binding dirty.
        return false;
    }

    private MainScreenBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow MainListBinding's parameter order, not slot order. For example, the
        // toolbar title (38), icon (37) and button (39) come first, and the subtitle (3) comes
        // last. Each cast must match the view class in the layout, or construction throws
        // ClassCastException.
        super(bindingComponent, root, 0, (TextView) bindings[38], (ImageView) bindings[37], (ImageButton) bindings[39], (FixedRecyclerView) bindings[34], (TextView) bindings[36], (TextView) bindings[35], (TextView) bindings[32], (ConstraintLayout) bindings[30], (RelativeLayout) bindings[27], (TextView) bindings[29], (RelativeLayout) bindings[2], (AppCompatImageView) bindings[31], (LottieAnimationView) bindings[1], (AppCompatImageView) bindings[23], (AppCompatImageView) bindings[24], (RelativeLayout) bindings[22], (TextView) bindings[25], (TextView) bindings[26], (View) bindings[15], (View) bindings[21], (View) bindings[28], (View) bindings[33], (AppCompatImageView) bindings[11], (AppCompatImageView) bindings[12], (RelativeLayout) bindings[10], (TextView) bindings[13], (TextView) bindings[14], (AppCompatImageView) bindings[17], (AppCompatImageView) bindings[18], (RelativeLayout) bindings[16], (TextView) bindings[19], (TextView) bindings[20], (RelativeLayout) bindings[9], (FixedRecyclerView) bindings[8], (RelativeLayout) bindings[4], (TextView) bindings[5], (TextView) bindings[7], (RelativeLayout) bindings[6], (TextView) bindings[3]);
        // A layout root other than RelativeLayout fails this cast.
        rootLayout = (RelativeLayout) bindings[0];
        // Removes the tag mapBindings used to identify the root.
        rootLayout.setTag(null);
        setRootTag(root);
        // Schedules the initial pass.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clears the dirty state only.
            dirtyFlags = 0;
        }
    }

    /**
     * This layout declares no variables, so there is nothing to set.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }
}
