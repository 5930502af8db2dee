/*
 * Binding for the app bar layout that only maps views: the root AppBarLayout, the toolbar, the
 * back button, the title and the subtitle. It has no variables and no observed fields, so a bind
 * pass does nothing but clear the dirty flag.
 */
package binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;

import app.resource.ids.ViewIds;

public class AppBarBinding extends AppBarBindingBase {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // Slots 1 to 4 are filled by id; slot 0 holds the root AppBarLayout, the only view whose tag
    // the constructor clears.
    sViewsWithIds.put(ViewIds.toolbar, 1);
    sViewsWithIds.put(ViewIds.back_button, 2);
    sViewsWithIds.put(ViewIds.toolbar_subtitle, 3);
    sViewsWithIds.put(ViewIds.toolbar_title, 4);
  }

  private long mDirtyFlags = -1L;

  public AppBarBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private AppBarBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Zero local fields, which matches onFieldChange never reporting a change.
    super(bindingComponent, root, 0
        , (AppBarLayout) bindings[0]
        , (ImageButton) bindings[2]
        , (Toolbar) bindings[1]
        , (TextView) bindings[4]
        , (TextView) bindings[3]
        );
    this.appBarLayout.setTag(null);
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
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 1;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object _localFieldObj, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Returns true for any id and stores nothing, because there are no variables to set.
    return true;
  }
}
