/*
 * Declares typed handles to the views of the settings_dwd_layout screen, which has a push switch,
 * three severity rows (each with checkbox, title, description and icon) and dividers, plus static
 * factories that inflate or bind that layout through DataBindingUtil. A concrete subclass pulls
 * the views out of a mapped array and hands them to the protected constructor. Handles marked
 * @Nullable are ones a layout variant may not contain, and the two subclasses shown pass null for
 * different ones. The two included layouts appear as nested bindings, which the constructor
 * registers as contained bindings.
 */
package de.selvavel.bbk.mobile.app.settings.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.appcompat.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import de.selvavel.bbk.mobile.app.settings.R;

public abstract class SettingsDwdLayoutBinding extends ViewDataBinding {
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final TextView description;

  /**
   * devider1 and devider2 are filled only by the variant whose layout uses the devider_ ids, and
   * divider1 and divider3 only by the other variant, so each pair is null in one of them.
   */
  @Nullable
  public final android.view.View devider1;

  @Nullable
  public final android.view.View devider2;

  @Nullable
  public final android.view.View divider1;

  @Nullable
  public final android.view.View divider3;

  /**
   * Nested binding of the element_notification_settings include; the RelativeLayout variant passes
   * null here, so callers must check before use.
   */
  @Nullable
  public final ElementNotificationSettingsBinding notificationSettingsInclude;

  @NonNull
  public final SwitchCompat pushSwitch;

  @NonNull
  public final TextView pushSwitchDescription;

  @NonNull
  public final CheckBox severityExtremeCbx;

  @NonNull
  public final TextView severityExtremeDes;

  @NonNull
  public final android.view.View severityExtremeIcon;

  @NonNull
  public final TextView severityExtremeTitle;

  @NonNull
  public final CheckBox severitySevereCbx;

  @NonNull
  public final TextView severitySevereDes;

  @NonNull
  public final android.view.View severitySevereIcon;

  @NonNull
  public final TextView severitySevereTitle;

  @NonNull
  public final TextView severityTitle;

  @NonNull
  public final CheckBox severityUnknownCbx;

  @NonNull
  public final TextView severityUnknownDes;

  @NonNull
  public final android.view.View severityUnknownIcon;

  /**
   * Nested binding of the sound_choose_radio include; only the RelativeLayout variant fills it,
   * and the other passes null.
   */
  @Nullable
  public final SoundChooseRadioBinding severityUnknownSoundChoose;

  @NonNull
  public final TextView severityUnknownTitle;

  protected SettingsDwdLayoutBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, CoordinatorLayout coordinatorLayout, TextView description,
      android.view.View devider1, android.view.View devider2, android.view.View divider1,
      android.view.View divider3, ElementNotificationSettingsBinding notificationSettingsInclude,
      SwitchCompat pushSwitch, TextView pushSwitchDescription, CheckBox severityExtremeCbx,
      TextView severityExtremeDes, android.view.View severityExtremeIcon,
      TextView severityExtremeTitle, CheckBox severitySevereCbx, TextView severitySevereDes,
      android.view.View severitySevereIcon, TextView severitySevereTitle, TextView severityTitle,
      CheckBox severityUnknownCbx, TextView severityUnknownDes, android.view.View severityUnknownIcon,
      SoundChooseRadioBinding severityUnknownSoundChoose, TextView severityUnknownTitle) {
    // _localFieldCount sizes the base class's table of observed fields; both subclasses pass 2,
    // one slot per nested binding.
    super(_bindingComponent, _root, _localFieldCount);
    this.coordinatorLayout = coordinatorLayout;
    this.description = description;
    this.devider1 = devider1;
    this.devider2 = devider2;
    this.divider1 = divider1;
    this.divider3 = divider3;
    this.notificationSettingsInclude = notificationSettingsInclude;
    // Registering the nested binding as contained makes its rebind requests go through this
    // binding, so both run in one pass; the sound chooser is registered the same way below.
    setContainedBinding(this.notificationSettingsInclude);
    this.pushSwitch = pushSwitch;
    this.pushSwitchDescription = pushSwitchDescription;
    this.severityExtremeCbx = severityExtremeCbx;
    this.severityExtremeDes = severityExtremeDes;
    this.severityExtremeIcon = severityExtremeIcon;
    this.severityExtremeTitle = severityExtremeTitle;
    this.severitySevereCbx = severitySevereCbx;
    this.severitySevereDes = severitySevereDes;
    this.severitySevereIcon = severitySevereIcon;
    this.severitySevereTitle = severitySevereTitle;
    this.severityTitle = severityTitle;
    this.severityUnknownCbx = severityUnknownCbx;
    this.severityUnknownDes = severityUnknownDes;
    this.severityUnknownIcon = severityUnknownIcon;
    this.severityUnknownSoundChoose = severityUnknownSoundChoose;
    setContainedBinding(this.severityUnknownSoundChoose);
    this.severityUnknownTitle = severityUnknownTitle;
  }

  @NonNull
  public static SettingsDwdLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default DataBindingComponent; the four-argument overload lets a caller pass its
    // own component for custom binding adapters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SettingsDwdLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // DataBindingUtil inflates the layout, picks the concrete binding class that matches the
    // inflated view tree, and returns it typed as this base class.
    return DataBindingUtil.<SettingsDwdLayoutBinding>inflate(inflater, R.layout.settings_dwd_layout, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static SettingsDwdLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attachToRoot false, so the caller must add getRoot() to a view
    // hierarchy itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SettingsDwdLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<SettingsDwdLayoutBinding>inflate(inflater, R.layout.settings_dwd_layout, null, false, bindingComponent);
  }

  public static SettingsDwdLayoutBinding bind(@NonNull View view) {
    // Wraps a view that was already inflated from settings_dwd_layout rather than inflating a new
    // one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static SettingsDwdLayoutBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The layout id passed here is what the lookup checks the view against before the cast.
    return (SettingsDwdLayoutBinding)bind(bindingComponent, view, R.layout.settings_dwd_layout);
  }
}
