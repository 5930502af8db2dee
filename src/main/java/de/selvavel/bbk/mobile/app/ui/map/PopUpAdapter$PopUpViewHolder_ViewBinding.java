/*
 * Fills the five view fields of a popup row holder by looking up their ids in the row view, and
 * unbind sets them back to null. A missing view or a view of the wrong type makes the lookup fail,
 * and the quoted field name is used in its error message.
 */
package de.selvavel.bbk.mobile.app.ui.map;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.selvavel.bbk.mobile.app.R;

public class PopUpAdapter$PopUpViewHolder_ViewBinding implements Unbinder {
  private PopUpAdapter.PopUpViewHolder target;

  @UiThread
  public PopUpAdapter$PopUpViewHolder_ViewBinding(PopUpAdapter.PopUpViewHolder target, View source) {
    this.target = target;

    target.popupIcon = Utils.findRequiredViewAsType(source, R.id.popup_item_icon, "field 'popupIcon'", ImageView.class);
    target.popupTitle = Utils.findRequiredViewAsType(source, R.id.popup_item_title, "field 'popupTitle'", TextView.class);
    target.popupDesc = Utils.findRequiredViewAsType(source, R.id.popup_item_desc, "field 'popupDesc'", TextView.class);
    target.popupSince = Utils.findRequiredViewAsType(source, R.id.popup_item_since, "field 'popupSince'", TextView.class);
    target.popupView = Utils.findRequiredViewAsType(source, R.id.popup_item, "field 'popupView'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PopUpAdapter.PopUpViewHolder target = this.target;
    // A second unbind call throws instead of passing without effect.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so the null check above catches any repeat call.
    this.target = null;

    target.popupIcon = null;
    target.popupTitle = null;
    target.popupDesc = null;
    target.popupSince = null;
    target.popupView = null;
  }
}
