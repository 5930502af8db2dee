/*
 * Connects a SydaTiaViewHolder to its item view. The constructor looks up the title, image and
 * tips-container views by id and stores them in the holder's fields. unbind clears those fields
 * again.
 */
package de.selvavel.bbk.mobile.app.ui.sydatia;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.selvavel.bbk.mobile.app.R;

public class SydaTiaAdapter$SydaTiaViewHolder_ViewBinding implements Unbinder {
  private SydaTiaAdapter.SydaTiaViewHolder target;

  @UiThread
  public SydaTiaAdapter$SydaTiaViewHolder_ViewBinding(
      SydaTiaAdapter.SydaTiaViewHolder target, View source) {
    this.target = target;

    // Throws when the id is missing or the view has another type, and names the field in the
    // message.
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'mTitleView'", TextView.class);
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'mImageView'", ImageView.class);
    target.mTipsHolder = Utils.findRequiredViewAsType(source, R.id.tips_holder, "field 'mTipsHolder'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SydaTiaAdapter.SydaTiaViewHolder target = this.target;
    // Bindings can be cleared only once; target is nulled below, so a second call reaches this
    // throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleView = null;
    target.mImageView = null;
    target.mTipsHolder = null;
  }
}
