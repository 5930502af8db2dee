/*
 * Exposes the five views of the dialogButton layout as non-null final fields, set once through the
 * protected constructor. inflate inflates that layout with the data binding library and returns
 * the binding it creates. Callers then read the button, image, title, message and content
 * container directly.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

public abstract class DialogButtonBinding extends ViewDataBinding {
  @NonNull
  public final Button actionButton;

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView messageView;

  @NonNull
  public final RelativeLayout contentLayout;

  /**
   * The iconView argument is stored in the field named image. Subclasses must pass arguments in
   * this parameter order.
   */
  protected DialogButtonBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button actionButton, AppCompatImageView iconView, TextView titleView, TextView messageView,
      RelativeLayout contentLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionButton = actionButton;
    this.image = iconView;
    this.titleView = titleView;
    this.messageView = messageView;
    this.contentLayout = contentLayout;
  }

  @NonNull
  public static DialogButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Shorter overload that passes DataBindingUtil's default component to the overload below.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates the dialogButton layout. root supplies layout parameters and receives the view only
   * when attachToRoot is true.
   */
  @NonNull
  @Deprecated
  public static DialogButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return inflateInternal(inflater, app.res.LayoutRes.dialogButton, root, attachToRoot, component);
  }
}
