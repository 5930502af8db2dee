/*
 * Extends the card binding with the nested warning list of the expanded card. The parent
 * constructor binds the seven shared views first, and then this class binds the RecyclerView.
 * Unbinding runs in the reverse order: this field is cleared first, then the parent clears the
 * rest.
 */
package de.selvavel.bbk.mobile.app.ui.dashboard.adapter;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import de.selvavel.bbk.mobile.app.R;

public class DashboardAdapter$ExpandedDashboardViewHolder_ViewBinding extends DashboardAdapter$DashboardViewHolder_ViewBinding {
  private DashboardAdapter.ExpandedDashboardViewHolder target;

  @UiThread
  public DashboardAdapter$ExpandedDashboardViewHolder_ViewBinding(
      DashboardAdapter.ExpandedDashboardViewHolder target, View source) {
    super(target, source);

    // Kept separately from the parent's target so that unbind can reach the subclass field.
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source,
        R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    DashboardAdapter.ExpandedDashboardViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    // The parent unbind clears the shared fields and throws if it has already run.
    super.unbind();
  }
}
