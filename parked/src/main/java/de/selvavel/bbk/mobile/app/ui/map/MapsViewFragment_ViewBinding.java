/*
 * Connects a MapsViewFragment to its inflated layout. The constructor looks up the floating action
 * menu and two floating action buttons by id, stores them in the fragment's fields, and routes
 * clicks on the buttons to onClickBtn1 and onClickBtn3. unbind reverses all of this, and a second
 * call throws because the target is already gone.
 */
package de.selvavel.bbk.mobile.app.ui.map;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;

import de.selvavel.bbk.mobile.app.R;

public class MapsViewFragment_ViewBinding implements Unbinder {
  private MapsViewFragment target;

  /**
   * Held here so that unbind can still detach the listener after the fragment's own btn_1 field
   * has been nulled.
   */
  private View btn1View;
  private View btn3View;

  @UiThread
  public MapsViewFragment_ViewBinding(final MapsViewFragment target, View source) {
    this.target = target;

    View view;
    target.menu = Utils.findRequiredViewAsType(source, R.id.fab_menu, "field 'menu'", FloatingActionMenu.class);
    view = Utils.findRequiredView(source, R.id.btn_1, "field 'btn_1' and method 'onClickBtn1'");
    target.btn_1 = Utils.castView(view, R.id.btn_1, "field 'btn_1'", FloatingActionButton.class);
    btn1View = view;
    // The debouncing listener ignores rapid repeat taps, so onClickBtn1 does not run twice for a
    // quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBtn1();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_3, "field 'btn_3' and method 'onClickBtn3'");
    target.btn_3 = Utils.castView(view, R.id.btn_3, "field 'btn_3'", FloatingActionButton.class);
    btn3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBtn3();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MapsViewFragment target = this.target;
    // A null target means unbind already ran once, so the method fails fast instead of clearing
    // the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.menu = null;
    target.btn_1 = null;
    target.btn_3 = null;

    btn1View.setOnClickListener(null);
    btn1View = null;
    btn3View.setOnClickListener(null);
    btn3View = null;
  }
}
