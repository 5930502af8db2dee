/*
 * Holds the five views of the app bar layout as final public fields, so code outside the binding
 * can reach the toolbar, back button, title and subtitle directly. The subclass supplies them from
 * its mapped bindings array.
 */
package binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;

public abstract class AppBarBindingBase extends ViewDataBinding {
  public final AppBarLayout appBarLayout;

  public final ImageButton backButton;

  public final Toolbar toolbar;

  public final TextView titleView;

  public final TextView subtitleView;

  protected AppBarBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBarLayout, ImageButton backButton, Toolbar toolbar, TextView titleView,
      TextView subtitleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarLayout = appBarLayout;
    this.backButton = backButton;
    this.toolbar = toolbar;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
  }
}
