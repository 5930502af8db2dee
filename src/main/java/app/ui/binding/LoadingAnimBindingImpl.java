/*
 * Concrete loading-animation binding: mapBindings returns a three-slot array holding the root
 * RelativeLayout, the container and the animation view. The superclass gets the container and the
 * animation view. Because the layout has no variables, binding consists of setting pendingFlags in
 * invalidateAll and clearing it in executeBindings, both under the instance lock.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class LoadingAnimBindingImpl extends LoadingAnimBinding {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts includedLayouts;
  @Nullable
  private static final android.util.SparseIntArray viewIdMap;

  static {
    includedLayouts = null;
    viewIdMap = new android.util.SparseIntArray();
    // Two ids take slots 1 and 2; slot 0 is the root.
    viewIdMap.put(app.res.IdRes.frameContainer, 1);
    viewIdMap.put(app.res.IdRes.animationView, 2);
  }
  
  // views
  @NonNull
  private final android.widget.RelativeLayout rootLayout;

  // dirty flags; non-zero while a rebind is pending
  private long pendingFlags = -1L;

  public LoadingAnimBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includedLayouts, viewIdMap));
  }
  private LoadingAnimBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slot 2 (animationView) and slot 1 (frameContainer) are passed in the superclass parameter
    // order.
    super(bindingComponent, root, 0
      , (com.airbnb.lottie.LottieAnimationView) bindings[2]
      , (android.widget.FrameLayout) bindings[1]
      );
    // The root has no superclass field, so it is kept in rootLayout. Its tag is cleared and
    // setRootTag is called before invalidateAll.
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
