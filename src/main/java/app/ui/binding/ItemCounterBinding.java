/*
 * Abstract data-binding base that holds the counter layout's root, title, label and value views as
 * final fields. A subclass passes these views to the constructor along with the binding component,
 * root view and local field count; the constructor hands those first three to ViewDataBinding,
 * then stores the views.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding for the counter item layout: a title with a counter label and value.
 */
public abstract class ItemCounterBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView counterValue;

  @NonNull
  public final TextView itemTitle;

  @NonNull
  public final TextView counterLabel;

  protected ItemCounterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, TextView counterValue, TextView itemTitle, TextView counterLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.counterValue = counterValue;
    this.itemTitle = itemTitle;
    this.counterLabel = counterLabel;
  }
}
