/*
 * Binds the main activity layout and keeps its included toolbar binding in step. The view tree is
 * mapped into six slots, and slot 1 is filled by the toolbar_view layout included in the root. The
 * toolbar is observed as local field 0, so its changes mark this binding dirty. Invalidation,
 * pending checks and execution all pass through to the toolbar binding.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import app.databinding.ToolbarBinding;
import app.main.MenuIds;
import app.res.IdRes;

import com.google.android.material.bottomnavigation.BottomNavigationView;

public class MainActivityBindingImpl extends MainActivityBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  // 0x1L: toolbar changed, 0x2L: full rebind
  private long dirtyFlags = -1L;

  static {
    sIncludes = new ViewDataBinding.IncludedLayouts(6);
    // Slot 0, the root, includes the toolbar_view layout into slot 1.
    sIncludes.setIncludes(0, new String[] {"toolbar_view"}, new int[] {1}, new int[] {MenuIds.toolbarView});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(IdRes.drawerLayout, 2);
    sViewsWithIds.put(IdRes.fragmentContainer, 3);
    sViewsWithIds.put(IdRes.navHostContainer, 4);
    sViewsWithIds.put(IdRes.bottomNavigation, 5);
  }

  public MainActivityBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private MainActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The count of 1 observed local field is the toolbar alone, handled as case 0 in
    // onFieldChange.
    super(bindingComponent, root, 1
        , (BottomNavigationView) bindings[5]
        , (FrameLayout) bindings[3]
        , (DrawerLayout) bindings[2]
        , (FrameLayout) bindings[4]
        , (RelativeLayout) bindings[0]
        , (ToolbarBinding) bindings[1]
        );
    this.rootContainer.setTag(null);
    setContainedBinding(toolbar);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        dirtyFlags = 0x2L;
    }
    // Invalidating the toolbar as well means a full rebind refreshes both bindings.
    toolbar.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (dirtyFlags != 0) {
            return true;
        }
    }
    // Pending work in the toolbar counts even when this binding's own flags are clear.
    if (toolbar.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onToolbarChanged((ToolbarBinding) object, fieldId);
    }
    return false;
  }
  private boolean onToolbarChanged(ToolbarBinding Toolbar, int fieldId) {
    // Only field id 0 sets flag 0x1. Any other field id is ignored and returns false.
    if (fieldId == 0) {
      synchronized(this) {
              dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      this.dirtyFlags = 0;
    }
    // Runs any pending toolbar bindings after this binding's own flags have been cleared.
    ViewDataBinding.executeBindingsOn(toolbar);
  }

  /**
   * This layout declares no variables, so there is nothing to set.
   */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return true;
  }
}
