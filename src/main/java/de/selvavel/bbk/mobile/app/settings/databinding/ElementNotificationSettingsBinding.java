/*
 * Declares handles for the element_notification_settings layout, which is a ConstraintLayout root
 * holding a title, an icon and a description, together with factories that inflate it or attach to
 * an existing view through DataBindingUtil. The same layout is also pulled in as an include, where
 * the enclosing settings binding exposes it through its notificationSettingsInclude field.
 */
package de.selvavel.bbk.mobile.app.settings.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.appcompat.widget.AppCompatImageView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.selvavel.bbk.mobile.app.settings.R;

public abstract class ElementNotificationSettingsBinding extends ViewDataBinding {
  @NonNull
  public final TextView notificationDes;

  @NonNull
  public final AppCompatImageView notificationIcon;

  /**
   * The layout's root view; the implementation fills it from slot 0.
   */
  @NonNull
  public final ConstraintLayout notificationSettings;

  @NonNull
  public final TextView notificationTitle;

  protected ElementNotificationSettingsBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, TextView notificationDes, AppCompatImageView notificationIcon,
      ConstraintLayout notificationSettings, TextView notificationTitle) {
    // The local field count decides how many observed-field slots the base class keeps; the
    // implementation passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.notificationDes = notificationDes;
    this.notificationIcon = notificationIcon;
    this.notificationSettings = notificationSettings;
    this.notificationTitle = notificationTitle;
  }

  @NonNull
  public static ElementNotificationSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent; pass one explicitly through the four-argument
    // overload when custom adapters are needed.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ElementNotificationSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // Inflates element_notification_settings and returns the concrete binding that DataBindingUtil
    // selects for it.
    return DataBindingUtil.<ElementNotificationSettingsBinding>inflate(inflater, R.layout.element_notification_settings, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ElementNotificationSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must place getRoot() in a
    // hierarchy.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ElementNotificationSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<ElementNotificationSettingsBinding>inflate(inflater, R.layout.element_notification_settings, null, false, bindingComponent);
  }

  public static ElementNotificationSettingsBinding bind(@NonNull View view) {
    // For a view already inflated from this layout; no new views are created.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ElementNotificationSettingsBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The layout id lets the lookup confirm the view belongs to element_notification_settings
    // before casting.
    return (ElementNotificationSettingsBinding)bind(bindingComponent, view, R.layout.element_notification_settings);
  }
}
