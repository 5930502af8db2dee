/*
 * Binds a dashboard card's views into the holder's fields and clears them again. The constructor
 * looks up seven views in the given root by id and stores each in the matching holder field.
 * `Utils.findRequiredViewAsType` fails with an exception naming the field if an id is missing or
 * its view has the wrong class. `unbind` nulls the same fields, and it can run only once per
 * binding.
 */
package de.selvavel.bbk.mobile.app.ui.dashboard.adapter;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.selvavel.bbk.mobile.app.R;

public class DashboardAdapter$DashboardViewHolder_ViewBinding implements Unbinder {
  private DashboardAdapter.DashboardViewHolder target;

  /**
   * Expects the card's root view as source, so that all seven ids resolve inside it.
   */
  @UiThread
  public DashboardAdapter$DashboardViewHolder_ViewBinding(
      DashboardAdapter.DashboardViewHolder target, View source) {
    this.target = target;

    target.dashboardTitle = Utils.findRequiredViewAsType(source,
        R.id.dashboardElement_title, "field 'dashboardTitle'", TextView.class);
    target.dashboardArea = Utils.findRequiredViewAsType(source,
        R.id.dashboardElement_details, "field 'dashboardArea'", TextView.class);
    target.ralsavioIconView = Utils.findRequiredViewAsType(source,
        R.id.ralsavio_icon_view, "field 'ralsavioIconView'", ImageView.class);
    target.lhpIconView = Utils.findRequiredViewAsType(source,
        R.id.lhp_icon_view, "field 'lhpIconView'", ImageView.class);
    target.dwdIconView = Utils.findRequiredViewAsType(source,
        R.id.dwd_icon_view, "field 'dwdIconView'", ImageView.class);
    target.warningCountView = Utils.findRequiredViewAsType(source,
        R.id.count_view, "field 'warningCountView'", TextView.class);
    target.arrowView = Utils.findRequiredViewAsType(source,
        R.id.arrow, "field 'arrowView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DashboardAdapter.DashboardViewHolder target = this.target;
    // A second unbind throws, because the first one has already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dashboardTitle = null;
    target.dashboardArea = null;
    target.ralsavioIconView = null;
    target.lhpIconView = null;
    target.dwdIconView = null;
    target.warningCountView = null;
    target.arrowView = null;
  }
}
