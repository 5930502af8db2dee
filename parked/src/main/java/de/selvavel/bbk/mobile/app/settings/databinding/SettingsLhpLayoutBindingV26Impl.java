/*
 * Binds the variant of settings_lhp_layout whose include is element_notification_settings inside a
 * ConstraintLayout; here severityUnknownSoundChoose is null. mapBindings fills seven slots from
 * the static tables, the private constructor passes them to the base class, and invalidateAll
 * schedules the first rebind. onFieldChange, invalidateAll, hasPendingBindings and executeBindings
 * share the mDirtyFlags bits. Each pass clears those bits under the lock and then runs the
 * included binding's pending work.
 */
package de.selvavel.bbk.mobile.app.settings.databinding;

import androidx.lifecycle.LifecycleOwner;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.view.View;
import android.widget.TextView;

import de.selvavel.bbk.mobile.app.settings.BR;

public class SettingsLhpLayoutBindingV26Impl extends SettingsLhpLayoutBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root, 1 the ConstraintLayout holding the include, 2 the
        // element_notification_settings binding, and 3 to 6 the views listed by id.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(1, 
            new String[] {"element_notification_settings"},
            new int[] {2},
            new int[] {de.selvavel.bbk.mobile.app.settings.R.layout.element_notification_settings});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(de.selvavel.bbk.mobile.app.settings.R.id.description, 3);
        sViewsWithIds.put(de.selvavel.bbk.mobile.app.settings.R.id.push_switch_description, 4);
        sViewsWithIds.put(de.selvavel.bbk.mobile.app.settings.R.id.push_switch, 5);
        sViewsWithIds.put(de.selvavel.bbk.mobile.app.settings.R.id.view4, 6);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView1;

    public SettingsLhpLayoutBindingV26Impl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The slots must be filled before the super call, so mapping happens in this public
        // constructor and the array is passed to the private one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private SettingsLhpLayoutBindingV26Impl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The sixth view argument is null here, the reverse of SettingsLhpLayoutBindingImpl, so
        // this class dereferences only notificationSettingsInclude.
        super(bindingComponent, root, 2
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (TextView) bindings[3]
            , (de.selvavel.bbk.mobile.app.settings.databinding.ElementNotificationSettingsBinding) bindings[2]
            , (androidx.appcompat.widget.SwitchCompat) bindings[5]
            , (TextView) bindings[4]
            , null
            , (View) bindings[6]
            );
        this.coordinatorLayout.setTag(null);
        // Slot 1 is cast to ConstraintLayout; the inflated layout must have one there, or the cast
        // throws.
        this.mboundView1 = (ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Runs last, after every field is assigned, because it dereferences
        // notificationSettingsInclude.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 4 is the bit above the two mapped flags and stands for a full rebind.
                // hasPendingBindings sees 4 != 0 and returns true until executeBindings clears it.
                mDirtyFlags = 4;
        }
        // Only the non-null include is invalidated; severityUnknownSoundChoose is null in this
        // variant, so calling it there would throw.
        notificationSettingsInclude.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Also asks the element_notification_settings binding, because its pending state is not
        // reflected in this binding's flags.
        if (notificationSettingsInclude.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // This layout declares no variables, so nothing is stored and true is returned for any id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Keeps the included layout on the same lifecycle owner as this binding.
        notificationSettingsInclude.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The ids are the same as in SettingsLhpLayoutBindingImpl: 0 for
        // notificationSettingsInclude and 1 for severityUnknownSoundChoose.
        switch (localFieldId) {
            case 0 :
                return onChangeNotificationSettingsInclude((de.selvavel.bbk.mobile.app.settings.databinding.ElementNotificationSettingsBinding) object, fieldId);
            case 1 :
                return onChangeSeverityUnknownSoundChoose((de.selvavel.bbk.mobile.app.settings.databinding.SoundChooseRadioBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeNotificationSettingsInclude(de.selvavel.bbk.mobile.app.settings.databinding.ElementNotificationSettingsBinding NotificationSettingsInclude, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Sets bit 0 (0x1). A BR._all change from the notification include turns flags
                    // of 0 into 1, which schedules a pass that runs executeBindingsOn for it.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSeverityUnknownSoundChoose(de.selvavel.bbk.mobile.app.settings.databinding.SoundChooseRadioBinding SeverityUnknownSoundChoose, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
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
            // Copy and reset happen under the lock, so a change made during the pass is kept for
            // the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // This is the only work in a pass; no view in this layout has its own bound expression.
        executeBindingsOn(notificationSettingsInclude);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): notificationSettingsInclude
        flag 1 (0x2L): severityUnknownSoundChoose
    flag mapping end*/
}
