/*
 * Holds typed references to the four views of an item header layout: a container, a title text, a
 * subtitle text and an icon. Each is set once in the constructor, and the binding component, root
 * and field count are passed on to ViewDataBinding.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ItemHeaderBinding extends ViewDataBinding {

  public final RelativeLayout container;

  public final TextView titleText;

  public final ImageView icon;

  public final TextView subtitleText;

  protected ItemHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout container, TextView titleText, ImageView icon, TextView subtitleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.titleText = titleText;
    this.icon = icon;
    this.subtitleText = subtitleText;
  }
}
