/*
 * Base for screens with a coordinator layout, a FixedRecyclerView and an included app bar. The
 * included toolbar binding is held as a nested binding, so the subclass can forward invalidation
 * and pending checks to it.
 */
package binding;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import de.selvavel.bbk.mobile.app.ui.FixedRecyclerView;

public abstract class ContentBindingBase extends ViewDataBinding {
  public final CoordinatorLayout coordinatorLayout;

  public final FixedRecyclerView recyclerView;

  public final AppBarBindingBase toolbarBinding;

  protected ContentBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      CoordinatorLayout coordinatorLayout, FixedRecyclerView recyclerView,
      AppBarBindingBase toolbarBinding) {
    super(_bindingComponent, _root, _localFieldCount);
    this.coordinatorLayout = coordinatorLayout;
    this.recyclerView = recyclerView;
    this.toolbarBinding = toolbarBinding;
  }
}
