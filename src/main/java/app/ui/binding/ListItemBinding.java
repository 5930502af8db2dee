/*
 * Declares the typed view fields of the list item layout and the static inflate entry points that
 * create its binding. The three-argument inflate supplies the default binding component. Both
 * overloads go through ViewDataBinding.inflateInternal with LayoutRes.listItem and cast the result
 * to this type.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.res.LayoutRes;

public abstract class ListItemBinding extends ViewDataBinding {

  public final RelativeLayout container;

  public final TextView titleText;

  public final TextView subtitleText;

  public final TextView valueText;

  public final TextView headlineText;

  public final ImageView leftIcon;

  public final ImageView rightIcon;

  public final RelativeLayout footer;

  protected ListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout container, TextView titleText, TextView subtitleText, TextView valueText,
      TextView detailText, ImageView leftIcon, ImageView rightIcon, RelativeLayout footer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.valueText = valueText;
    // The parameter named detailText is stored in headlineText, so this field holds whatever view
    // is passed in that position.
    this.headlineText = detailText;
    this.leftIcon = leftIcon;
    this.rightIcon = rightIcon;
    this.footer = footer;
  }

  public static ListItemBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    // Callers that need a specific component use the deprecated overload below, which does the
    // actual inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListItemBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    // The cast requires the binding created for LayoutRes.listItem to be a ListItemBinding, and
    // any other type throws ClassCastException here.
    return (ListItemBinding) ViewDataBinding.inflateInternal(inflater, LayoutRes.listItem, root, attachToRoot, component);
  }
}
