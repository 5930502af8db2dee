/*
 * Gives typed access to the views and included bindings of settings_ralsavio_layout. The
 * constructor assigns every public field once, fed by a subclass that has already mapped the
 * inflated view tree, and registers the three included bindings as observed children. The static
 * inflate and bind overloads all end in DataBindingUtil, which builds the concrete subclass for
 * the layout and returns it as this type. Fields marked @Nullable may hold null when a layout
 * variant lacks that view. The RelativeLayout variant passes null for divider2 and
 * notificationSettingsInclude.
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
import android.widget.CheckBox;
import android.widget.TextView;

import de.selvavel.bbk.mobile.app.settings.R;

public abstract class SettingsRalsavioLayoutBinding extends ViewDataBinding {
  @NonNull
  public final androidx.coordinatorlayout.widget.CoordinatorLayout coordinatorLayout;

  @NonNull
  public final TextView description;

  @NonNull
  public final View devider1;

  /**
   * Null in the RelativeLayout variant, which has no such view, so code that must work with every
   * variant checks it before use.
   */
  @Nullable
  public final View divider2;

  @NonNull
  public final TextView gefahrendurchsageText;

  @NonNull
  public final TextView gefahrendurchsageTitle;

  @NonNull
  public final TextView gefahreninfoText;

  @NonNull
  public final TextView gefahreninfoTitle;

  @NonNull
  public final View imageView6;

  @NonNull
  public final View imageView7;

  /**
   * Null in the RelativeLayout variant. That variant's invalidateAll, hasPendingBindings and
   * executeBindings only touch the two sound choosers.
   */
  @Nullable
  public final ElementNotificationSettingsBinding notificationSettingsInclude;

  @NonNull
  public final SwitchCompat pushSwitch;

  @NonNull
  public final TextView pushSwitchDescription;

  @NonNull
  public final CheckBox severityExtremeCbx;

  /**
   * Both sound choosers inflate sound_choose_radio. In the RelativeLayout variant this one comes
   * from mapped slot 3 and the unknown chooser from slot 2.
   */
  @Nullable
  public final SoundChooseRadioBinding severityExtremeSoundChoose;

  @NonNull
  public final CheckBox severityUnknownCbx;

  @Nullable
  public final SoundChooseRadioBinding severityUnknownSoundChoose;

  @Nullable
  public final TextView soundTitle1;

  @Nullable
  public final TextView soundTitle2;

  @Nullable
  public final View view33;

  @Nullable
  public final View view40;

  @NonNull
  public final TextView warningLevelHeadline;

  /**
   * Parameters are in alphabetical order by field name, and every subclass must pass arguments in
   * exactly this order. Many share the type View or TextView, so a swap would still compile.
   */
  protected SettingsRalsavioLayoutBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, androidx.coordinatorlayout.widget.CoordinatorLayout coordinatorLayout,
      TextView description, View devider1, View divider2, TextView gefahrendurchsageText,
      TextView gefahrendurchsageTitle, TextView gefahreninfoText, TextView gefahreninfoTitle,
      View imageView6, View imageView7, ElementNotificationSettingsBinding notificationSettingsInclude,
      SwitchCompat pushSwitch, TextView pushSwitchDescription, CheckBox severityExtremeCbx,
      SoundChooseRadioBinding severityExtremeSoundChoose, CheckBox severityUnknownCbx,
      SoundChooseRadioBinding severityUnknownSoundChoose, TextView soundTitle1, TextView soundTitle2,
      View view33, View view40, TextView warningLevelHeadline) {
    // _localFieldCount sets how many child slots can be observed. The RelativeLayout variant
    // passes 3, one for each include, matching its dirty bits 0x1, 0x2 and 0x4.
    super(_bindingComponent, _root, _localFieldCount);
    this.coordinatorLayout = coordinatorLayout;
    this.description = description;
    this.devider1 = devider1;
    this.divider2 = divider2;
    this.gefahrendurchsageText = gefahrendurchsageText;
    this.gefahrendurchsageTitle = gefahrendurchsageTitle;
    this.gefahreninfoText = gefahreninfoText;
    this.gefahreninfoTitle = gefahreninfoTitle;
    this.imageView6 = imageView6;
    this.imageView7 = imageView7;
    // The field is stored before setContainedBinding so the registration reads the assigned value.
    // The two sound choosers below follow the same order.
    this.notificationSettingsInclude = notificationSettingsInclude;
    // Each of the three includes is registered as a child so its changes reach onFieldChange. Any
    // of them may arrive null.
    setContainedBinding(this.notificationSettingsInclude);
    this.pushSwitch = pushSwitch;
    this.pushSwitchDescription = pushSwitchDescription;
    this.severityExtremeCbx = severityExtremeCbx;
    this.severityExtremeSoundChoose = severityExtremeSoundChoose;
    setContainedBinding(this.severityExtremeSoundChoose);
    this.severityUnknownCbx = severityUnknownCbx;
    this.severityUnknownSoundChoose = severityUnknownSoundChoose;
    setContainedBinding(this.severityUnknownSoundChoose);
    this.soundTitle1 = soundTitle1;
    this.soundTitle2 = soundTitle2;
    this.view33 = view33;
    this.view40 = view40;
    this.warningLevelHeadline = warningLevelHeadline;
  }

  @NonNull
  public static SettingsRalsavioLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup container, boolean attachToParent) {
    // Delegates to the four-argument overload with the application's default binding component.
    return inflate(inflater, container, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SettingsRalsavioLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup container, boolean attachToParent,
      @Nullable DataBindingComponent component) {
    // The container supplies layout params. With attachToParent false the root is returned
    // unattached.
    return DataBindingUtil.<SettingsRalsavioLayoutBinding>inflate(inflater, R.layout.settings_ralsavio_layout, container, attachToParent, component);
  }

  @NonNull
  public static SettingsRalsavioLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the container overload without a parent: it uses the default component and returns
    // an unattached root.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SettingsRalsavioLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // No parent is given, so the root's XML layout params are not resolved against any container.
    return DataBindingUtil.<SettingsRalsavioLayoutBinding>inflate(inflater, R.layout.settings_ralsavio_layout, null, false, component);
  }

  public static SettingsRalsavioLayoutBinding bind(@NonNull View view) {
    // Passes the default component. The two-argument overload does the lookup and the cast.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static SettingsRalsavioLayoutBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // The view must be the root of settings_ralsavio_layout.
    return (SettingsRalsavioLayoutBinding)bind(component, view, R.layout.settings_ralsavio_layout);
  }
}
