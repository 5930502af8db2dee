/*
 * Concrete profile binding: mapBindings fills a twelve-slot array from the view tree. The eleven
 * id-mapped views go to ProfileBinding, and the root CardView is kept in cardView. There are no
 * variables or observable fields, so binding state is just pendingFlags, set by invalidateAll and
 * cleared by executeBindings under the instance lock; a rebind changes no views.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ProfileBindingImpl extends ProfileBinding {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts includedLayouts;
  @Nullable
  private static final android.util.SparseIntArray viewIdMap;

  static {
    includedLayouts = null;
    viewIdMap = new android.util.SparseIntArray();
    // Eleven ids fill slots 1 to 11 and the root takes slot 0, which is why mapBindings is called
    // with 12.
    viewIdMap.put(app.res.IdRes.topLayout, 1);
    viewIdMap.put(app.res.IdRes.contentLayout, 2);
    viewIdMap.put(app.res.IdRes.commonLabel, 3);
    viewIdMap.put(app.res.IdRes.profileTitleView, 4);
    viewIdMap.put(app.res.IdRes.footerLayout, 5);
    viewIdMap.put(app.res.IdRes.hintView, 6);
    viewIdMap.put(app.res.IdRes.countView, 7);
    viewIdMap.put(app.res.IdRes.avatarLayout, 8);
    viewIdMap.put(app.res.IdRes.closeButton, 9);
    viewIdMap.put(app.res.IdRes.itemList, 10);
    viewIdMap.put(app.res.IdRes.nameView, 11);
  }
  
  // views
  @NonNull
  private final androidx.cardview.widget.CardView cardView;

  // dirty flags; non-zero while a rebind is pending
  private long pendingFlags = -1L;

  public ProfileBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 12, includedLayouts, viewIdMap));
  }
  private ProfileBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Some slots go to fields with other names: slot 4 (profileTitleView) becomes titleView, slot
    // 2 (contentLayout) becomes bottomLayout and slot 3 (commonLabel) becomes emptyView. A slot
    // holding a view of another type makes the cast throw ClassCastException during construction.
    super(bindingComponent, root, 0
      , (android.widget.TextView) bindings[4]
      , (android.widget.RelativeLayout) bindings[1]
      , (android.widget.TextView) bindings[11]
      , (android.widget.RelativeLayout) bindings[8]
      , (android.widget.ImageButton) bindings[9]
      , (androidx.recyclerview.widget.RecyclerView) bindings[10]
      , (android.widget.TextView) bindings[3]
      , (android.widget.RelativeLayout) bindings[2]
      , (android.widget.TextView) bindings[7]
      , (android.widget.RelativeLayout) bindings[5]
      , (android.widget.TextView) bindings[6]
      );
    // The root CardView has no superclass field. Its tag is cleared and setRootTag attaches this
    // binding before invalidateAll requests the first rebind.
    this.cardView = (androidx.cardview.widget.CardView) bindings[0];
    this.cardView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  /**
   * Writes 1 under the lock and then calls requestRebind, so hasPendingBindings called from
   * another thread sees the pending state.
   */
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

  /**
   * Clears the flag only; no variables exist, so there is nothing to push into the views.
   */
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
