/*
 * Holds the Lottie animation view and its FrameLayout container from the loadingAnim layout as
 * final fields. The inflate overloads inflate that layout with the data binding library and return
 * the binding, from which callers reach the animation view directly.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

public abstract class LoadingAnimBinding extends ViewDataBinding {
  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final FrameLayout frameContainer;

  /**
   * The animation view comes before the container, and a subclass must pass them in that order.
   */
  protected LoadingAnimBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LottieAnimationView animationView, FrameLayout frameContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.animationView = animationView;
    this.frameContainer = frameContainer;
  }

  @NonNull
  public static LoadingAnimBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates loadingAnim. The view is added to root only when attachToRoot is true.
   */
  @NonNull
  @Deprecated
  public static LoadingAnimBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return inflateInternal(inflater, app.res.LayoutRes.loadingAnim, root, attachToRoot, component);
  }
}
