/*
 * Binds the variant of settings_lhp_layout whose include is a sound_choose_radio layout inside a
 * RelativeLayout. The static tables tell mapBindings where each view lands in a seven-slot array,
 * and the constructor hands those slots to the base class with notificationSettingsInclude left
 * null. The methods share the mDirtyFlags bits: onFieldChange sets bits when a child reports a
 * change, invalidateAll sets the full-rebind bit, and hasPendingBindings reads them together with
 * the child's state. executeBindings clears the bits and then runs the included binding.
 */
package de.selvavel.bbk.mobile.app.settings.databinding;

import androidx.lifecycle.LifecycleOwner;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.selvavel.bbk.mobile.app.settings.BR;

public class SettingsLhpLayoutBindingImpl extends SettingsLhpLayoutBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Seven slots: 0 is the root, 1 the RelativeLayout holding the include, 2 the included
        // binding, and 3 to 6 the views found by id below.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(7);
        // The include sits inside the view at slot 1 and receives slot 2.
        sIncludes.setIncludes(1, 
            new String[] {"sound_choose_radio"},
            new int[] {2},
            new int[] {de.selvavel.bbk.mobile.app.settings.R.layout.sound_choose_radio});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(de.selvavel.bbk.mobile.app.settings.R.id.description, 3);
        sViewsWithIds.put(de.selvavel.bbk.mobile.app.settings.R.id.push_switch_description, 4);
        sViewsWithIds.put(de.selvavel.bbk.mobile.app.settings.R.id.push_switch, 5);
        sViewsWithIds.put(de.selvavel.bbk.mobile.app.settings.R.id.view4, 6);
    }
    // views
    @NonNull
    private final RelativeLayout mboundView1;

    public SettingsLhpLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree and fills the slots array before the private
        // constructor runs, because the super call needs those views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private SettingsLhpLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 2 matches the two ids handled by onFieldChange. The third view
        // argument is null because this layout has no element_notification_settings include.
        super(bindingComponent, root, 2
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (TextView) bindings[3]
            , null
            , (androidx.appcompat.widget.SwitchCompat) bindings[5]
            , (TextView) bindings[4]
            , (de.selvavel.bbk.mobile.app.settings.databinding.SoundChooseRadioBinding) bindings[2]
            , (View) bindings[6]
            );
        // Clears the tags that were set on these views for lookup. setRootTag then records this
        // binding on the root view, so a later bind on the same view can find it.
        this.coordinatorLayout.setTag(null);
        this.mboundView1 = (RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Marks everything dirty, so the first executeBindings pass also reaches the child
        // binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 4 is bit 2, just above the two bits in the flag mapping, and marks a full rebind
                // without naming a child. Any non-zero value makes hasPendingBindings return true.
                mDirtyFlags = 4;
        }
        // The child is invalidated too, because executeBindings only forwards to it and the child
        // tracks its own pending state.
        severityUnknownSoundChoose.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work can sit in the child even when this binding's flags are zero, for example
        // after the child's own state changed.
        if (severityUnknownSoundChoose.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // This layout declares no variables, so nothing is stored and true is returned for every
        // id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the included layout observes the same lifecycle as this one.
        severityUnknownSoundChoose.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is notificationSettingsInclude and 1 is severityUnknownSoundChoose,
        // matching the flag mapping below; any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeNotificationSettingsInclude((de.selvavel.bbk.mobile.app.settings.databinding.ElementNotificationSettingsBinding) object, fieldId);
            case 1 :
                return onChangeSeverityUnknownSoundChoose((de.selvavel.bbk.mobile.app.settings.databinding.SoundChooseRadioBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeNotificationSettingsInclude(de.selvavel.bbk.mobile.app.settings.databinding.ElementNotificationSettingsBinding NotificationSettingsInclude, int fieldId) {
        // Only a whole-object change (BR._all) dirties this binding; a change to a single property
        // of the child returns false and sets no bit.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSeverityUnknownSoundChoose(de.selvavel.bbk.mobile.app.settings.databinding.SoundChooseRadioBinding SeverityUnknownSoundChoose, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Sets bit 1 (0x2). For example, with flags at 0 after a pass, a BR._all
                    // change from the sound chooser leaves them at 2, so hasPendingBindings
                    // returns true.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are read and reset under the lock, so a change arriving during the pass
            // sets a fresh bit for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // No view here has a bound expression, so the pass consists only of running the included
        // binding's pending work.
        executeBindingsOn(severityUnknownSoundChoose);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): notificationSettingsInclude
        flag 1 (0x2L): severityUnknownSoundChoose
    flag mapping end*/
}
