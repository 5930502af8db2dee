/*
 * Binds a settings layout with two sound_choose_radio includes inside a RelativeLayout, plus
 * seventeen views found by id. mapBindings fills a 21-slot array from the static tables. The
 * private constructor passes those slots in the base class's parameter order, with two arguments
 * set to null. Three local fields are observed, and mDirtyFlags is shared by onFieldChange,
 * invalidateAll, hasPendingBindings and executeBindings. Each pass clears the flags and then runs
 * both included bindings in turn.
 */
package de.selvavel.bbk.mobile.app.settings.databinding;

import androidx.lifecycle.LifecycleOwner;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.selvavel.bbk.mobile.app.settings.BR;

public class SettingsRalsavioLayoutBindingImpl extends SettingsRalsavioLayoutBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 21 slots: 0 is the root, 1 the RelativeLayout holding both includes, 2 and 3 the two
        // sound_choose_radio bindings, and 4 to 20 the views listed by id.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(21);
        // Both includes sit inside the view at slot 1; the first gets slot 2 and the second slot
        // 3.
        sIncludes.setIncludes(1, 
            new String[] {"sound_choose_radio", "sound_choose_radio"},
            new int[] {2, 3},
            new int[] {de.selvavel.bbk.mobile.app.settings.R.layout.sound_choose_radio, de.selvavel.bbk.mobile.app.settings.R.layout.sound_choose_radio});
        sViewsWithIds = new android.util.SparseIntArray();
        // Ids map to slots in the order listed, but the constructor reads the slots out of that
        // order. For example, slot 7 (devider1) is its third argument and slot 8
        // (warning_level_headline) its last.
        sViewsWithIds.put(de.selvavel.bbk.mobile.app.settings.R.id.description, 4);
        sViewsWithIds.put(de.selvavel.bbk.mobile.app.settings.R.id.push_switch_description, 5);
        sViewsWithIds.put(de.selvavel.bbk.mobile.app.settings.R.id.push_switch, 6);
        sViewsWithIds.put(de.selvavel.bbk.mobile.app.settings.R.id.devider1, 7);
        sViewsWithIds.put(de.selvavel.bbk.mobile.app.settings.R.id.warning_level_headline, 8);
        sViewsWithIds.put(de.selvavel.bbk.mobile.app.settings.R.id.imageView6, 9);
        sViewsWithIds.put(de.selvavel.bbk.mobile.app.settings.R.id.gefahreninfo_title, 10);
        sViewsWithIds.put(de.selvavel.bbk.mobile.app.settings.R.id.gefahreninfo_text, 11);
        sViewsWithIds.put(de.selvavel.bbk.mobile.app.settings.R.id.imageView7, 12);
        sViewsWithIds.put(de.selvavel.bbk.mobile.app.settings.R.id.gefahrendurchsage_title, 13);
        sViewsWithIds.put(de.selvavel.bbk.mobile.app.settings.R.id.gefahrendurchsage_text, 14);
        sViewsWithIds.put(de.selvavel.bbk.mobile.app.settings.R.id.severity_unknown_cbx, 15);
        sViewsWithIds.put(de.selvavel.bbk.mobile.app.settings.R.id.severity_extreme_cbx, 16);
        sViewsWithIds.put(de.selvavel.bbk.mobile.app.settings.R.id.view33, 17);
        sViewsWithIds.put(de.selvavel.bbk.mobile.app.settings.R.id.soundTitle1, 18);
        sViewsWithIds.put(de.selvavel.bbk.mobile.app.settings.R.id.view40, 19);
        sViewsWithIds.put(de.selvavel.bbk.mobile.app.settings.R.id.soundTitle2, 20);
    }
    // views
    @NonNull
    private final RelativeLayout mboundView1;

    public SettingsRalsavioLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The slots are filled here because the super call needs them before any field can be set.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private SettingsRalsavioLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 3 matches the three ids in onFieldChange. Arguments follow the
        // base class constructor, not slot order, and the fourth and eleventh are null, so the
        // base class receives no object for those positions.
        super(bindingComponent, root, 3
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (TextView) bindings[4]
            , (android.view.View) bindings[7]
            , null
            , (TextView) bindings[14]
            , (TextView) bindings[13]
            , (TextView) bindings[11]
            , (TextView) bindings[10]
            , (android.view.View) bindings[9]
            , (android.view.View) bindings[12]
            , null
            , (androidx.appcompat.widget.SwitchCompat) bindings[6]
            , (TextView) bindings[5]
            , (android.widget.CheckBox) bindings[16]
            , (de.selvavel.bbk.mobile.app.settings.databinding.SoundChooseRadioBinding) bindings[3]
            , (android.widget.CheckBox) bindings[15]
            , (de.selvavel.bbk.mobile.app.settings.databinding.SoundChooseRadioBinding) bindings[2]
            , (TextView) bindings[18]
            , (TextView) bindings[20]
            , (android.view.View) bindings[17]
            , (android.view.View) bindings[19]
            , (TextView) bindings[8]
            );
        this.coordinatorLayout.setTag(null);
        this.mboundView1 = (RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Called once every field is set, because it dereferences both included bindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 8 is bit 3, just above the three mapped flags (0x1, 0x2 and 0x4), and marks a
                // full rebind; assigning it replaces any earlier bits rather than adding to them.
                mDirtyFlags = 8;
        }
        // Both includes are invalidated, because executeBindings forwards to each of them and each
        // keeps its own pending state.
        severityUnknownSoundChoose.invalidateAll();
        severityExtremeSoundChoose.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Checked after this binding's own flags; the first child with pending work ends the check
        // with true.
        if (severityUnknownSoundChoose.hasPendingBindings()) {
            return true;
        }
        if (severityExtremeSoundChoose.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // This layout declares no variables; any id yields true with nothing stored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Forwarded to both includes, so all three bindings share one lifecycle owner.
        super.setLifecycleOwner(lifecycleOwner);
        severityUnknownSoundChoose.setLifecycleOwner(lifecycleOwner);
        severityExtremeSoundChoose.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // These ids differ from the Lhp bindings: 0 is severityExtremeSoundChoose, 1 is
        // notificationSettingsInclude and 2 is severityUnknownSoundChoose, matching bits 0x1, 0x2
        // and 0x4.
        switch (localFieldId) {
            case 0 :
                return onChangeSeverityExtremeSoundChoose((de.selvavel.bbk.mobile.app.settings.databinding.SoundChooseRadioBinding) object, fieldId);
            case 1 :
                return onChangeNotificationSettingsInclude((de.selvavel.bbk.mobile.app.settings.databinding.ElementNotificationSettingsBinding) object, fieldId);
            case 2 :
                return onChangeSeverityUnknownSoundChoose((de.selvavel.bbk.mobile.app.settings.databinding.SoundChooseRadioBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSeverityExtremeSoundChoose(de.selvavel.bbk.mobile.app.settings.databinding.SoundChooseRadioBinding SeverityExtremeSoundChoose, int fieldId) {
        // Only a BR._all change sets a bit; a change to a single property returns false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeNotificationSettingsInclude(de.selvavel.bbk.mobile.app.settings.databinding.ElementNotificationSettingsBinding NotificationSettingsInclude, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSeverityUnknownSoundChoose(de.selvavel.bbk.mobile.app.settings.databinding.SoundChooseRadioBinding SeverityUnknownSoundChoose, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // For example, flags are 0 after a pass. A BR._all change on the
                    // unknown-severity chooser gives 0 | 4 = 4, and a later one on the extreme
                    // chooser gives 4 | 1 = 5.
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and resetting together under the lock keeps any bit set during the pass for
            // the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs the unknown-severity include first and the extreme one second; no other view has a
        // bound expression.
        executeBindingsOn(severityUnknownSoundChoose);
        executeBindingsOn(severityExtremeSoundChoose);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): severityExtremeSoundChoose
        flag 1 (0x2L): notificationSettingsInclude
        flag 2 (0x4L): severityUnknownSoundChoose
    flag mapping end*/
}
