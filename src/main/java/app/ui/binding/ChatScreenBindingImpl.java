/*
 * Concrete binding for the chat screen: it walks the inflated view tree once, collects views by id
 * into an array and hands them to ChatScreenBinding in constructor order. The layout declares no
 * variables or observable fields, so the only mutable state is pendingFlags. invalidateAll sets it
 * and schedules a rebind, executeBindings clears it, and hasPendingBindings reports whether a
 * rebind is still outstanding. A rebind therefore updates no views.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ChatScreenBindingImpl extends ChatScreenBinding {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts includedLayouts;
  @Nullable
  private static final android.util.SparseIntArray viewIdMap;

  static {
    // Null because no other layouts are included, so nothing extra has to be bound from inside
    // this one.
    includedLayouts = null;
    // Maps each view id to its slot in the array that mapBindings fills. Slot 0 is kept for the
    // root view, so the ids use slots 1 through 8.
    viewIdMap = new android.util.SparseIntArray();
    viewIdMap.put(app.res.IdRes.firstList, 1);
    viewIdMap.put(app.res.IdRes.scrollView, 2);
    viewIdMap.put(app.res.IdRes.constraintContainer, 3);
    viewIdMap.put(app.res.IdRes.headerLayout, 4);
    viewIdMap.put(app.res.IdRes.sendButton, 5);
    viewIdMap.put(app.res.IdRes.messageInput, 6);
    viewIdMap.put(app.res.IdRes.backButton, 7);
    viewIdMap.put(app.res.IdRes.secondList, 8);
  }

  // dirty flags; non-zero while a rebind is pending
  private long pendingFlags = -1L;

  public ChatScreenBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 9 is the array size: the root plus eight id-mapped views. mapBindings has to run before the
    // private constructor because the superclass takes the views as constructor arguments.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, includedLayouts, viewIdMap));
  }
  private ChatScreenBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Casts follow the id map: for example, slot 2 holds scrollView, and slot 0, the root, becomes
    // coordinatorLayout. If a view's type differs from its cast, construction fails here with a
    // ClassCastException.
    super(bindingComponent, root, 0
      , (androidx.core.widget.NestedScrollView) bindings[2]
      , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
      , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
      , (android.widget.ImageButton) bindings[7]
      , (androidx.recyclerview.widget.RecyclerView) bindings[1]
      , (androidx.recyclerview.widget.RecyclerView) bindings[8]
      , (android.widget.EditText) bindings[6]
      , (android.widget.RelativeLayout) bindings[4]
      , (android.widget.ImageButton) bindings[5]
      );
    // Clears the tag on the root view after mapping. setRootTag then registers this binding on
    // root so it can be found from the view, and invalidateAll schedules the first binding pass.
    this.coordinatorLayout.setTag(null);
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
