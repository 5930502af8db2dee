/*
 * Each drawer entry carries its label string and its normal and selected icon ids, which
 * NavigationDrawerAdapter reads per row. NavigationHelper switches on these constants to pick the
 * screen to show.
 */
package de.selvavel.bbk.mobile.app.ui;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import de.selvavel.bbk.mobile.app.R;

public enum MainNavigationItem {
  dashboard(R.string.nav_dashboard, R.drawable.ic_dashboard, R.drawable.ic_dashboard_active),
  map(R.string.nav_map, R.drawable.ic_map, R.drawable.ic_map_active),
  help(R.string.nav_help, R.drawable.ic_help, R.drawable.ic_help_active),
  tips(R.string.nav_emergency_tips, R.drawable.ic_emergency_tips, R.drawable.ic_emergency_tips_active),
  data_protection(R.string.nav_data_protection, R.drawable.ic_data_protection, R.drawable.ic_data_protection_active),
  imprint(R.string.nav_imprint, R.drawable.ic_imprint, R.drawable.ic_imprint_active),
  settings(R.string.nav_settings, R.drawable.ic_settings, R.drawable.ic_settings_active),
  /**
   * feedback and crash use one drawable for both states, so their icon does not change when
   * selected.
   */
  feedback(R.string.nav_feedback, R.drawable.ic_other_active, R.drawable.ic_other_active),
  crash(R.string.nav_crash, R.drawable.ic_other_active, R.drawable.ic_other_active);

  final int descriptionId;
  final int iconId;
  /**
   * Icon used when the row's position equals the adapter's selected index.
   */
  final int selectedId;

  MainNavigationItem(@StringRes int descriptionId, @DrawableRes int iconId, @DrawableRes int selected) {
    this.descriptionId = descriptionId;
    this.iconId = iconId;
    this.selectedId = selected;
  }
}
