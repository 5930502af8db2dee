/*
 * Gives typed access to eleven views of the profile layout: text views, relative layouts, a close
 * button and a RecyclerView, each final and set once by a subclass constructor. The inflate
 * overloads inflate the profile layout with the data binding library and return the resulting
 * binding; the shorter overload uses the default binding component.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ProfileBinding extends ViewDataBinding {
  @NonNull
  public final TextView titleView;

  @NonNull
  public final RelativeLayout topLayout;

  @NonNull
  public final TextView nameView;

  @NonNull
  public final RelativeLayout avatarLayout;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final RecyclerView itemList;

  @NonNull
  public final TextView emptyView;

  @NonNull
  public final RelativeLayout bottomLayout;

  @NonNull
  public final TextView countView;

  @NonNull
  public final RelativeLayout footerLayout;

  @NonNull
  public final TextView hintView;

  /**
   * The eleven view arguments are stored in declaration order. Several share a type, so swapping
   * two of them in a subclass would still compile but would put views in the wrong fields.
   */
  protected ProfileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleView, RelativeLayout topLayout, TextView nameView, RelativeLayout avatarLayout,
      ImageButton closeButton, RecyclerView itemList, TextView emptyView,
      RelativeLayout bottomLayout, TextView countView, RelativeLayout footerLayout,
      TextView hintView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleView = titleView;
    this.topLayout = topLayout;
    this.nameView = nameView;
    this.avatarLayout = avatarLayout;
    this.closeButton = closeButton;
    this.itemList = itemList;
    this.emptyView = emptyView;
    this.bottomLayout = bottomLayout;
    this.countView = countView;
    this.footerLayout = footerLayout;
    this.hintView = hintView;
  }

  /**
   * Shorter overload that supplies DataBindingUtil's default component.
   */
  @NonNull
  public static ProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates the profile layout. root, when given, provides layout parameters and receives the
   * view only if attachToRoot is true.
   */
  @NonNull
  @Deprecated
  public static ProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return inflateInternal(inflater, app.res.LayoutRes.profile, root, attachToRoot, component);
  }
}
