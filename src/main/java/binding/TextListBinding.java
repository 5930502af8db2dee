/*
 * Binding for a text list layout that maps a title TextView and a FixedRecyclerView under a
 * LinearLayout root. With no variables or observed fields, a bind pass only clears the dirty flag.
 */
package binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.resource.ids.ViewIds;
import de.selvavel.bbk.mobile.app.ui.FixedRecyclerView;

public class TextListBinding extends TextListBindingBase {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // Slot 1 is the title and slot 2 the recycler view, matching the casts in the private
    // constructor; slot 0 is the root LinearLayout, which the binding keeps privately and whose
    // tag it clears.
    sViewsWithIds.put(ViewIds.text_list_title, 1);
    sViewsWithIds.put(ViewIds.text_list_recycler_view, 2);
  }

  private long mDirtyFlags = -1L;

  private final LinearLayout rootLayout;

  public TextListBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private TextListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (TextView) bindings[1]
        , (FixedRecyclerView) bindings[2]
        );
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    this.invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // A single bit is enough because executeBindings has nothing to recompute; the bit only
      // marks the binding as pending.
      mDirtyFlags = 1;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object _localFieldObj, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    return true;
  }
}
