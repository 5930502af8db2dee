/*
 * Wires the settings_dwd_layout variant whose section container is a ConstraintLayout holding an
 * included element_notification_settings layout and two dividers with devider_ ids. The view tree
 * is mapped once into 21 slots, the slots are passed to the base constructor, and a first rebind
 * is scheduled. Invalidation, pending checks, lifecycle owner and execution are then forwarded to
 * the nested notification settings binding, which is the only part that ever has binding work.
 */
package de.selvavel.bbk.mobile.app.settings.databinding;

import androidx.lifecycle.LifecycleOwner;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.appcompat.widget.SwitchCompat;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import de.selvavel.bbk.mobile.app.settings.BR;
import de.selvavel.bbk.mobile.app.settings.R;

public class SettingsDwdLayoutBindingV26Impl extends SettingsDwdLayoutBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Index 1 is the ConstraintLayout that contains the include, and index 2 receives the included
    // element_notification_settings binding.
    sIncludes = new ViewDataBinding.IncludedLayouts(21);
    sIncludes.setIncludes(1, 
        new String[] {"element_notification_settings"},
        new int[] {2},
        new int[] {R.layout.element_notification_settings});
    // Each severity row takes four consecutive slots (icon, title, description, checkbox), e.g.
    // the unknown row uses 8 to 11; the constructor's casts depend on this exact numbering.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.description, 3);
    sViewsWithIds.put(R.id.push_switch_description, 4);
    sViewsWithIds.put(R.id.push_switch, 5);
    sViewsWithIds.put(R.id.devider_1, 6);
    sViewsWithIds.put(R.id.severity_title, 7);
    sViewsWithIds.put(R.id.severity_unknown_icon, 8);
    sViewsWithIds.put(R.id.severity_unknown_title, 9);
    sViewsWithIds.put(R.id.severity_unknown_des, 10);
    sViewsWithIds.put(R.id.severity_unknown_cbx, 11);
    sViewsWithIds.put(R.id.severity_severe_icon, 12);
    sViewsWithIds.put(R.id.severity_severe_title, 13);
    sViewsWithIds.put(R.id.severity_severe_des, 14);
    sViewsWithIds.put(R.id.severity_severe_cbx, 15);
    sViewsWithIds.put(R.id.severity_extreme_icon, 16);
    sViewsWithIds.put(R.id.severity_extreme_title, 17);
    sViewsWithIds.put(R.id.severity_extreme_des, 18);
    sViewsWithIds.put(R.id.severity_extreme_cbx, 19);
    sViewsWithIds.put(R.id.devider_2, 20);
  }
  // views
  @NonNull
  private final ConstraintLayout mboundView1;

  public SettingsDwdLayoutBindingV26Impl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
  }
  private SettingsDwdLayoutBindingV26Impl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // divider1, divider3 and severityUnknownSoundChoose get null because this variant has devider_
    // views and a notification include instead.
    super(bindingComponent, root, 2
        , (CoordinatorLayout) bindings[0]
        , (TextView) bindings[3]
        , (View) bindings[6]
        , (View) bindings[20]
        , null
        , null
        , (ElementNotificationSettingsBinding) bindings[2]
        , (SwitchCompat) bindings[5]
        , (TextView) bindings[4]
        , (CheckBox) bindings[19]
        , (TextView) bindings[18]
        , (View) bindings[16]
        , (TextView) bindings[17]
        , (CheckBox) bindings[15]
        , (TextView) bindings[14]
        , (View) bindings[12]
        , (TextView) bindings[13]
        , (TextView) bindings[7]
        , (CheckBox) bindings[11]
        , (TextView) bindings[10]
        , (View) bindings[8]
        , null
        , (TextView) bindings[9]
        );
    // Clears the mapping tags on the views located by tag, then tags the root with this binding
    // for later bind() lookups.
    this.coordinatorLayout.setTag(null);
    this.mboundView1 = (ConstraintLayout) bindings[1];
    this.mboundView1.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Sets the full-invalidation bit 0x4, then invalidates the nested notification binding so
      // its first pass runs as well.
      mDirtyFlags = 0x4L;
    }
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
    // Work still pending in the nested binding counts as pending here, because it runs only inside
    // this binding's executeBindings.
    if (notificationSettingsInclude.hasPendingBindings()) {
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
    // Keeps the nested binding on the same lifecycle as this one.
    notificationSettingsInclude.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Slots 0 and 1 match the observed-field count of 2 passed to the base constructor; unknown
    // slots return false.
    switch (localFieldId) {
      case 0 :
        return onChangeNotificationSettingsInclude((ElementNotificationSettingsBinding) object, fieldId);
      case 1 :
        return onChangeSeverityUnknownSoundChoose((SoundChooseRadioBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeNotificationSettingsInclude(ElementNotificationSettingsBinding NotificationSettingsInclude, int fieldId) {
    // Only BR._all sets bit 0x1 and asks for a rebind; other property ids leave the flags
    // untouched.
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeSeverityUnknownSoundChoose(SoundChooseRadioBinding SeverityUnknownSoundChoose, int fieldId) {
    // Handler for slot 1; on a whole-object change it sets bit 0x2 and returns true.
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
      // Snapshot and reset happen under the same lock that invalidateAll and the change handlers
      // use.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // The pass is only the nested notification binding's pending work, run synchronously.
    executeBindingsOn(notificationSettingsInclude);
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
