/*
 * Wires the settings_dwd_layout variant whose section container is a RelativeLayout holding an
 * included sound_choose_radio layout. Construction walks the inflated view tree once with
 * mapBindings into a 21-slot array, hands the slots to the base constructor, and schedules a first
 * rebind. After that, the work is only dirty-bit bookkeeping and forwarding of invalidation,
 * pending checks, lifecycle owner and execution to the nested sound chooser, because this layout
 * binds no values of its own.
 */
package de.selvavel.bbk.mobile.app.settings.databinding;

import androidx.lifecycle.LifecycleOwner;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.appcompat.widget.SwitchCompat;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.selvavel.bbk.mobile.app.settings.BR;
import de.selvavel.bbk.mobile.app.settings.R;

public class SettingsDwdLayoutBindingImpl extends SettingsDwdLayoutBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // The 21 slots are: index 0 is the root, index 1 the container holding the include, index 2
    // the included sound_choose_radio binding, and indexes 3 to 20 the views looked up by id
    // below.
    sIncludes = new ViewDataBinding.IncludedLayouts(21);
    sIncludes.setIncludes(1, 
        new String[] {"sound_choose_radio"},
        new int[] {2},
        new int[] {R.layout.sound_choose_radio});
    // Maps each view id to its slot; the slot numbers must match the indexes the private
    // constructor reads, or views land in the wrong fields.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.description, 3);
    sViewsWithIds.put(R.id.push_switch_description, 4);
    sViewsWithIds.put(R.id.push_switch, 5);
    sViewsWithIds.put(R.id.divider_1, 6);
    sViewsWithIds.put(R.id.severity_title, 7);
    sViewsWithIds.put(R.id.severity_unknown_icon, 8);
    sViewsWithIds.put(R.id.severity_unknown_title, 9);
    sViewsWithIds.put(R.id.severity_unknown_des, 10);
    sViewsWithIds.put(R.id.severity_severe_icon, 11);
    sViewsWithIds.put(R.id.severity_severe_title, 12);
    sViewsWithIds.put(R.id.severity_severe_des, 13);
    sViewsWithIds.put(R.id.severity_extreme_icon, 14);
    sViewsWithIds.put(R.id.severity_extreme_title, 15);
    sViewsWithIds.put(R.id.severity_extreme_des, 16);
    sViewsWithIds.put(R.id.severity_unknown_cbx, 17);
    sViewsWithIds.put(R.id.severity_severe_cbx, 18);
    sViewsWithIds.put(R.id.severity_extreme_cbx, 19);
    sViewsWithIds.put(R.id.divider_3, 20);
  }
  // views
  @NonNull
  private final RelativeLayout mboundView1;

  public SettingsDwdLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
  }
  private SettingsDwdLayoutBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // devider1, devider2 and notificationSettingsInclude get null because this variant's layout
    // contains none of them.
    super(bindingComponent, root, 2
        , (CoordinatorLayout) bindings[0]
        , (TextView) bindings[3]
        , null
        , null
        , (View) bindings[6]
        , (View) bindings[20]
        , null
        , (SwitchCompat) bindings[5]
        , (TextView) bindings[4]
        , (CheckBox) bindings[19]
        , (TextView) bindings[16]
        , (View) bindings[14]
        , (TextView) bindings[15]
        , (CheckBox) bindings[18]
        , (TextView) bindings[13]
        , (View) bindings[11]
        , (TextView) bindings[12]
        , (TextView) bindings[7]
        , (CheckBox) bindings[17]
        , (TextView) bindings[10]
        , (View) bindings[8]
        , (SoundChooseRadioBinding) bindings[2]
        , (TextView) bindings[9]
        );
    // These views were found by their binding tag rather than by id, so the tag is cleared after
    // mapping; setRootTag then stores this binding on the root so a later bind() can find it.
    this.coordinatorLayout.setTag(null);
    this.mboundView1 = (RelativeLayout) bindings[1];
    this.mboundView1.setTag(null);
    setRootTag(root);
    // Leaves the new binding with pending work, so the first executeBindings pass runs.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x4 is the bit above the per-include bits 0x1 and 0x2 and marks a full invalidation; the
      // nested binding is invalidated too, so both rebind.
      mDirtyFlags = 0x4L;
    }
    severityUnknownSoundChoose.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Pending if any own bit is set or the nested binding still has work; right after
      // construction the flags are 0x4, so this returns true until executeBindings clears them.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    if (severityUnknownSoundChoose.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Stores nothing and returns true for any id and value.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Passing the owner down lets the nested binding observe lifecycle-aware data with the same
    // lifecycle.
    severityUnknownSoundChoose.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId 0 and 1 are the two observed slots declared by the count of 2; any other id
    // returns false.
    switch (localFieldId) {
      case 0 :
        return onChangeNotificationSettingsInclude((ElementNotificationSettingsBinding) object, fieldId);
      case 1 :
        return onChangeSeverityUnknownSoundChoose((SoundChooseRadioBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeNotificationSettingsInclude(ElementNotificationSettingsBinding NotificationSettingsInclude, int fieldId) {
    // Only a whole-object change (BR._all) marks this binding dirty and returns true so a rebind
    // is scheduled; specific property ids return false.
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeSeverityUnknownSoundChoose(SoundChooseRadioBinding SeverityUnknownSoundChoose, int fieldId) {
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
      // Reading and clearing inside the lock means an invalidation that arrives after this point
      // stays set for the next pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // This layout binds nothing itself, so the pass consists of running the nested sound chooser's
    // pending bindings synchronously.
    executeBindingsOn(severityUnknownSoundChoose);
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
