/*
 * Connects a PreDialogFragment to its layout. The constructor finds the close button and page
 * indicator by id, stores them in the fragment, and routes close-button clicks to closeDialog.
 * unbind clears these fields and detaches the listener.
 */
package de.selvavel.bbk.mobile.app.ui.predialog;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.viewpagerindicator.CirclePageIndicator;

import de.selvavel.bbk.mobile.app.R;

public class PreDialogFragment_ViewBinding implements Unbinder {
  private PreDialogFragment target;

  private View closeBtnView;

  @UiThread
  public PreDialogFragment_ViewBinding(final PreDialogFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.close_btn, "field 'closeBtn' and method 'closeDialog'");
    target.closeBtn = Utils.castView(view, R.id.close_btn, "field 'closeBtn'", TextView.class);
    closeBtnView = view;
    // Debounced, so a quick double tap on close calls closeDialog only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeDialog();
      }
    });
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", CirclePageIndicator.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PreDialogFragment target = this.target;
    // A second unbind finds the target already null and throws instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.closeBtn = null;
    target.indicator = null;

    // The listener is removed through the kept view because target.closeBtn was just nulled.
    closeBtnView.setOnClickListener(null);
    closeBtnView = null;
  }
}
