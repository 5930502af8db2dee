/*
 * Concrete input-bar binding. Its root view is itself the inputLayout container, so every slot of
 * the mapped array goes to the superclass and no separate root field is needed. pendingFlags is
 * the only mutable state, since there are no variables or observable fields. invalidateAll sets it
 * and requests a rebind, and executeBindings clears it.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class InputBarBindingImpl extends InputBarBinding {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts includedLayouts;
  @Nullable
  private static final android.util.SparseIntArray viewIdMap;

  static {
    includedLayouts = null;
    viewIdMap = new android.util.SparseIntArray();
    // Three ids occupy slots 1 to 3 and the root takes slot 0, hence the array size of 4.
    viewIdMap.put(app.res.IdRes.commonLabel, 1);
    viewIdMap.put(app.res.IdRes.primaryLabel, 2);
    viewIdMap.put(app.res.IdRes.inputText, 3);
  }

  // dirty flags; non-zero while a rebind is pending
  private long pendingFlags = -1L;

  public InputBarBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includedLayouts, viewIdMap));
  }
  private InputBarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot 0 (the root) becomes inputLayout, slot 3 becomes inputText, slot 2 becomes
    // primaryLabel, and slot 1 (the commonLabel view) becomes secondaryLabel.
    super(bindingComponent, root, 0
      , (android.widget.RelativeLayout) bindings[0]
      , (android.widget.EditText) bindings[3]
      , (android.widget.TextView) bindings[2]
      , (android.widget.TextView) bindings[1]
      );
    // inputLayout is the root, so this clears the root's tag before setRootTag links the binding
    // to it.
    this.inputLayout.setTag(null);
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
