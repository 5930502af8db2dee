/*
 * Binds the help center screen: a coordinator root, an inner LinearLayout, a recycler view and an
 * included toolbar layout whose own binding is nested inside this one. The screen has no variables
 * of its own. Invalidation, pending checks and bind passes are all forwarded to the toolbar
 * binding, so the included app bar stays in step with its host.
 */
package binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.resource.ids.Defaults;
import app.resource.ids.LayoutIds;
import app.resource.ids.ViewIds;
import de.selvavel.bbk.mobile.app.ui.FixedRecyclerView;

public class HelpCenterBinding extends ContentBindingBase {
  private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(4);

  private static final SparseIntArray sViewsWithIds;

  static {
    // The include sits inside slot 1 (the LinearLayout), and its binding lands in slot 2, which
    // the constructor casts to AppBarBindingBase; slot 3 is the recycler view and slot 0 the root.
    sIncludes.setIncludes(1, new String[] {"toolbar_view_helpcenter"}, new int[] {2},
        new int[] {LayoutIds.toolbar_view_helpcenter});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(ViewIds.helpcenter_recycler_view, 3);
  }

  // bit 0 (0x1L): toolbarBinding changed, bit 1 (0x2L): everything invalidated
  private long mDirtyFlags = -1L;

  private final LinearLayout contentLayout;

  public HelpCenterBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private HelpCenterBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 1
        , (CoordinatorLayout) bindings[0]
        , (FixedRecyclerView) bindings[3]
        , (AppBarBindingBase) bindings[2]
        );
    this.coordinatorLayout.setTag(null);
    this.contentLayout = (LinearLayout) bindings[1];
    this.contentLayout.setTag(null);
    // Links the included binding to this host binding; executeBindings then drives the nested bind
    // pass through executeBindingsOn.
    setContainedBinding(this.toolbarBinding);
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
    // A pending toolbar bind counts as pending here, so callers waiting on this binding also wait
    // for the app bar.
    if (toolbarBinding.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 2;
    }
    toolbarBinding.invalidateAll();
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object _localFieldObj, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeToolbarBinding((AppBarBindingBase) _localFieldObj, fieldId);
    }
    return false;
  }
  private boolean onChangeToolbarBinding(AppBarBindingBase ToolbarBinding, int fieldId) {
    if (fieldId == Defaults.modeNone) {
      synchronized(this) {
        mDirtyFlags |= 0x1;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
    // The toolbar is bound as part of this pass, after this binding's own flags are cleared.
    ViewDataBinding.executeBindingsOn(toolbarBinding);
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    return true;
  }
}
