/*
 * Declares the typed view holder for the settings_lhp_layout resource. It exposes public final
 * fields for the root CoordinatorLayout, the description and push-switch text views, the switch,
 * view4 and two included sub-bindings. Concrete subclasses map the inflated views into a slots
 * array and pass them to the protected constructor. Callers get an instance through the static
 * inflate or bind methods, which delegate to DataBindingUtil with the layout resource id. Both
 * included bindings are nullable because each concrete variant supplies one of them and passes
 * null for the other.
 */
package de.selvavel.bbk.mobile.app.settings.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.selvavel.bbk.mobile.app.settings.R;

public abstract class SettingsLhpLayoutBinding extends ViewDataBinding {
  @NonNull
  public final androidx.coordinatorlayout.widget.CoordinatorLayout coordinatorLayout;

  @NonNull
  public final TextView description;

  /**
   * Set only by the variant whose layout includes element_notification_settings;
   * SettingsLhpLayoutBindingImpl passes null here.
   */
  @Nullable
  public final ElementNotificationSettingsBinding notificationSettingsInclude;

  @NonNull
  public final SwitchCompat pushSwitch;

  @NonNull
  public final TextView pushSwitchDescription;

  /**
   * The reverse of notificationSettingsInclude: SettingsLhpLayoutBindingImpl fills it from its
   * sound_choose_radio include, and SettingsLhpLayoutBindingV26Impl passes null.
   */
  @Nullable
  public final SoundChooseRadioBinding severityUnknownSoundChoose;

  @NonNull
  public final View view4;

  protected SettingsLhpLayoutBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, androidx.coordinatorlayout.widget.CoordinatorLayout coordinatorLayout,
      TextView description, ElementNotificationSettingsBinding notificationSettingsInclude,
      SwitchCompat pushSwitch, TextView pushSwitchDescription,
      SoundChooseRadioBinding severityUnknownSoundChoose, View view4) {
    super(_bindingComponent, _root, _localFieldCount);
    this.coordinatorLayout = coordinatorLayout;
    this.description = description;
    this.notificationSettingsInclude = notificationSettingsInclude;
    // Links the included binding to this binding as its container, right after the final field is
    // assigned; the same is done for the second include below.
    setContainedBinding(this.notificationSettingsInclude);
    this.pushSwitch = pushSwitch;
    this.pushSwitchDescription = pushSwitchDescription;
    this.severityUnknownSoundChoose = severityUnknownSoundChoose;
    setContainedBinding(this.severityUnknownSoundChoose);
    this.view4 = view4;
  }

  @NonNull
  public static SettingsLhpLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup container, boolean attachToParent) {
    return inflate(inflater, container, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SettingsLhpLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup container, boolean attachToParent,
      @Nullable DataBindingComponent component) {
    // Passes the caller's container and attach flag through; with attachToParent false the
    // container only supplies layout parameters.
    return DataBindingUtil.<SettingsLhpLayoutBinding>inflate(inflater, R.layout.settings_lhp_layout, container, attachToParent, component);
  }

  @NonNull
  public static SettingsLhpLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SettingsLhpLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // With no container the root is inflated detached (null parent, attach false), so the caller
    // must add it to a view hierarchy itself.
    return DataBindingUtil.<SettingsLhpLayoutBinding>inflate(inflater, R.layout.settings_lhp_layout, null, false, component);
  }

  public static SettingsLhpLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static SettingsLhpLayoutBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Binds an already inflated view instead of inflating one; the cast holds only if the view
    // came from settings_lhp_layout.
    return (SettingsLhpLayoutBinding)bind(component, view, R.layout.settings_lhp_layout);
  }
}
