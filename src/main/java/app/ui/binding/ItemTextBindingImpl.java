/*
 * Concrete text-item binding: mapBindings collects the root LinearLayout and four labels into a
 * five-slot array. The labels go to the superclass, and the root is kept in rootLayout. No
 * variables are declared, so pendingFlags alone tracks binding state: invalidateAll sets it on
 * construction, executeBindings clears it, and hasPendingBindings reports it.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ItemTextBindingImpl extends ItemTextBinding {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts includedLayouts;
  @Nullable
  private static final android.util.SparseIntArray viewIdMap;

  static {
    includedLayouts = null;
    viewIdMap = new android.util.SparseIntArray();
    // The ids are not listed in label order, so slot numbers differ from label numbers: slot 4
    // holds firstLabel and slot 1 holds secondLabel.
    viewIdMap.put(app.res.IdRes.secondLabel, 1);
    viewIdMap.put(app.res.IdRes.fourthLabel, 2);
    viewIdMap.put(app.res.IdRes.thirdLabel, 3);
    viewIdMap.put(app.res.IdRes.firstLabel, 4);
  }
  
  // views
  @NonNull
  private final android.widget.LinearLayout rootLayout;

  // dirty flags; non-zero while a rebind is pending
  private long pendingFlags = -1L;

  public ItemTextBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 5 covers slot 0 for the root and slots 1 to 4 for the labels.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includedLayouts, viewIdMap));
  }
  private ItemTextBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The casts reorder slots 4, 1, 3 and 2 into the first, second, third and fourth label.
    super(bindingComponent, root, 0
      , (android.widget.TextView) bindings[4]
      , (android.widget.TextView) bindings[1]
      , (android.widget.TextView) bindings[3]
      , (android.widget.TextView) bindings[2]
      );
    // The root LinearLayout has no superclass field, so it is kept here. Its tag is cleared and
    // setRootTag is called before invalidateAll requests the first rebind.
    this.rootLayout = (android.widget.LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        pendingFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (pendingFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      pendingFlags = 0L;
    }
  }

  /**
   * This layout declares no variables, so there is nothing to set.
   */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return true;
  }
}
