/*
 * Exposes the title TextView and FixedRecyclerView of the text list layout as final public fields,
 * set once by the subclass from its mapped views.
 */
package binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import de.selvavel.bbk.mobile.app.ui.FixedRecyclerView;

public abstract class TextListBindingBase extends ViewDataBinding {
  public final TextView textView;

  public final FixedRecyclerView recyclerView;

  protected TextListBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      TextView textView, FixedRecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.textView = textView;
    this.recyclerView = recyclerView;
  }
}
