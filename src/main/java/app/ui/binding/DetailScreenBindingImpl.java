/*
 * Concrete binding for the detail layout. It collects the view tree into a 15-slot array keyed by
 * view id, passes thirteen TextViews and one RelativeLayout to ItemDetailBinding, and keeps the
 * root NestedScrollView in its own field. With no variables or observable fields, binding work is
 * only pendingFlags bookkeeping: invalidateAll marks it dirty and requests a rebind,
 * executeBindings marks it clean, and hasPendingBindings reads it under the same lock.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class DetailScreenBindingImpl extends ItemDetailBinding {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts includedLayouts;
  @Nullable
  private static final android.util.SparseIntArray viewIdMap;

  static {
    // Null because this layout includes no other layouts.
    includedLayouts = null;
    // Fourteen ids take slots 1 to 14: a label and a text view for each of five rows, plus the
    // header, title and common label views. Slot 0 is kept for the root.
    viewIdMap = new android.util.SparseIntArray();
    viewIdMap.put(app.res.IdRes.commonLabel, 1);
    viewIdMap.put(app.res.IdRes.detailHeaderLayout, 2);
    viewIdMap.put(app.res.IdRes.detailHeaderText, 3);
    viewIdMap.put(app.res.IdRes.titleView, 4);
    viewIdMap.put(app.res.IdRes.firstRowLabel, 5);
    viewIdMap.put(app.res.IdRes.firstRowText, 6);
    viewIdMap.put(app.res.IdRes.secondRowLabel, 7);
    viewIdMap.put(app.res.IdRes.secondRowText, 8);
    viewIdMap.put(app.res.IdRes.thirdRowLabel, 9);
    viewIdMap.put(app.res.IdRes.thirdRowText, 10);
    viewIdMap.put(app.res.IdRes.fourthRowLabel, 11);
    viewIdMap.put(app.res.IdRes.fourthRowText, 12);
    viewIdMap.put(app.res.IdRes.fifthRowLabel, 13);
    viewIdMap.put(app.res.IdRes.fifthRowText, 14);
  }
  
  // views
  @NonNull
  private final androidx.core.widget.NestedScrollView rootScrollView;

  // dirty flags; non-zero while a rebind is pending
  private long pendingFlags = -1L;

  public DetailScreenBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // 15 is the root plus the fourteen mapped ids. A view whose id is not in viewIdMap gets no
    // slot, so a view must be listed there to reach a field.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 15, includedLayouts, viewIdMap));
  }
  private DetailScreenBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The cast order must match ItemDetailBinding's constructor parameters, not the slot numbers:
    // slot 8 is passed first, and slot 1, the commonLabel view, is passed last.
    super(bindingComponent, root, 0
      , (android.widget.TextView) bindings[8]
      , (android.widget.TextView) bindings[6]
      , (android.widget.TextView) bindings[5]
      , (android.widget.TextView) bindings[7]
      , (android.widget.TextView) bindings[10]
      , (android.widget.TextView) bindings[9]
      , (android.widget.TextView) bindings[4]
      , (android.widget.RelativeLayout) bindings[2]
      , (android.widget.TextView) bindings[3]
      , (android.widget.TextView) bindings[12]
      , (android.widget.TextView) bindings[11]
      , (android.widget.TextView) bindings[14]
      , (android.widget.TextView) bindings[13]
      , (android.widget.TextView) bindings[1]
      );
    // Slot 0 is the root view and has no superclass field, so it is kept here. Its tag is cleared
    // and setRootTag links this binding to root before the first rebind is requested.
    this.rootScrollView = (androidx.core.widget.NestedScrollView) bindings[0];
    this.rootScrollView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  /**
   * Sets the single dirty bit and asks the framework to schedule executeBindings. Calling it again
   * before the rebind runs only rewrites the same bit.
   */
  @Override
  public void invalidateAll() {
    synchronized(this) {
        pendingFlags = 0x1L;
    }
    requestRebind();
  }

  /**
   * True from construction until executeBindings runs. For example, flags of 1 after invalidateAll
   * give true, and 0 after executeBindings gives false.
   */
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
