/*
 * Gives typed access to the four views of the inputBar layout through final fields, filled once by
 * a subclass constructor. The static inflate overloads inflate that layout with the data binding
 * library and return the resulting binding; the shorter overload supplies the default binding
 * component.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class InputBarBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout inputLayout;

  @NonNull
  public final EditText inputText;

  @NonNull
  public final TextView primaryLabel;

  @NonNull
  public final TextView secondaryLabel;

  /**
   * Arguments are stored in declaration order: the container first, then the EditText and the two
   * labels.
   */
  protected InputBarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout inputLayout, EditText inputText, TextView primaryLabel,
      TextView secondaryLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.inputLayout = inputLayout;
    this.inputText = inputText;
    this.primaryLabel = primaryLabel;
    this.secondaryLabel = secondaryLabel;
  }

  @NonNull
  public static InputBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToRoot false the inflated view is not added to root. root may be null, in which
   * case no parent layout parameters apply.
   */
  @NonNull
  @Deprecated
  public static InputBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return inflateInternal(inflater, app.res.LayoutRes.inputBar, root, attachToRoot, component);
  }
}
