/*
 * Concrete row binding: mapBindings fills a five-slot array whose slot 0 is the root
 * RelativeLayout. Every slot is handed to the superclass, with the root becoming itemLayout. There
 * are no variables, so a rebind only resets pendingFlags. invalidateAll sets the flag during
 * construction, and it is cleared when executeBindings runs.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ItemRowBindingImpl extends ItemRowBinding {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts includedLayouts;
  @Nullable
  private static final android.util.SparseIntArray viewIdMap;

  static {
    includedLayouts = null;
    viewIdMap = new android.util.SparseIntArray();
    // Ids fill slots 1 to 4, with commonLabel in slot 2. The root fills slot 0 without an entry
    // here.
    viewIdMap.put(app.res.IdRes.thumbnailView, 1);
    viewIdMap.put(app.res.IdRes.commonLabel, 2);
    viewIdMap.put(app.res.IdRes.subtitleView, 3);
    viewIdMap.put(app.res.IdRes.titleView, 4);
  }

  // dirty flags; non-zero while a rebind is pending
  private long pendingFlags = -1L;

  public ItemRowBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includedLayouts, viewIdMap));
  }
  private ItemRowBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slot order follows the superclass parameters: slot 4 is titleView, 3 is subtitleView, 1 is
    // thumbnailView, 0 (the root) is itemLayout, and 2 (commonLabel) is typeView.
    super(bindingComponent, root, 0
      , (android.widget.TextView) bindings[4]
      , (android.widget.TextView) bindings[3]
      , (android.widget.ImageView) bindings[1]
      , (android.widget.RelativeLayout) bindings[0]
      , (android.widget.TextView) bindings[2]
      );
    // itemLayout is the root view. Its tag is cleared and setRootTag attaches this binding to it,
    // and then invalidateAll requests the first rebind.
    this.itemLayout.setTag(null);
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
