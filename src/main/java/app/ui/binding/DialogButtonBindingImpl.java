/*
 * Concrete dialog-button binding: mapBindings gathers the root and five id-mapped views into a
 * six-slot array. The superclass receives the five mapped views, and the root RelativeLayout stays
 * in rootLayout. The layout has no variables, so pendingFlags is the only mutable state. It is set
 * by invalidateAll, cleared by executeBindings and read by hasPendingBindings, each under the
 * instance lock.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class DialogButtonBindingImpl extends DialogButtonBinding {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts includedLayouts;
  @Nullable
  private static final android.util.SparseIntArray viewIdMap;

  static {
    includedLayouts = null;
    viewIdMap = new android.util.SparseIntArray();
    // Ids fill slots 1 to 5; slot 0 is kept for the root.
    viewIdMap.put(app.res.IdRes.contentLayout, 1);
    viewIdMap.put(app.res.IdRes.iconView, 2);
    viewIdMap.put(app.res.IdRes.commonLabel, 3);
    viewIdMap.put(app.res.IdRes.dialogTitleView, 4);
    viewIdMap.put(app.res.IdRes.actionButton, 5);
  }
  
  // views
  @NonNull
  private final android.widget.RelativeLayout rootLayout;

  // dirty flags; non-zero while a rebind is pending
  private long pendingFlags = -1L;

  public DialogButtonBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 6 is the root slot plus the five mapped ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, includedLayouts, viewIdMap));
  }
  private DialogButtonBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slot 2 (iconView) becomes image, slot 4 (dialogTitleView) becomes titleView and slot 3
    // (commonLabel) becomes messageView, following the superclass parameter order.
    super(bindingComponent, root, 0
      , (android.widget.Button) bindings[5]
      , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
      , (android.widget.TextView) bindings[4]
      , (android.widget.TextView) bindings[3]
      , (android.widget.RelativeLayout) bindings[1]
      );
    // The root is held here because the superclass has no field for it. Its tag is cleared and
    // setRootTag is called before invalidateAll, so the first rebind is requested only after the
    // binding is attached to its root.
    this.rootLayout = (android.widget.RelativeLayout) bindings[0];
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
