/*
 * Typed holder for the five views of the itemRow layout. The static inflate overloads inflate that
 * layout with the data binding library. A subclass constructor fills the fields once, and callers
 * then read the title, subtitle, thumbnail, container and type views without any id lookup.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class ItemRowBinding extends ViewDataBinding {
  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final ImageView thumbnailView;

  @NonNull
  public final RelativeLayout itemLayout;

  @NonNull
  public final TextView typeView;

  /**
   * The detailView argument is stored in the field named typeView. Arguments must follow this
   * parameter order.
   */
  protected ItemRowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleView, TextView subtitleView, ImageView thumbnailView, RelativeLayout itemLayout,
      TextView detailView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.thumbnailView = thumbnailView;
    this.itemLayout = itemLayout;
    this.typeView = detailView;
  }

  @NonNull
  public static ItemRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates the itemRow layout. The shorter overload calls this one with DataBindingUtil's
   * default component.
   */
  @NonNull
  @Deprecated
  public static ItemRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return inflateInternal(inflater, app.res.LayoutRes.itemRow, root, attachToRoot, component);
  }
}
