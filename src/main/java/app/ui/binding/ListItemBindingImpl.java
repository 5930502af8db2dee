/*
 * Binds the list item layout, which declares no variables. It locates its views by id and exposes
 * them through the fields of ListItemBinding, and its rebind cycle only clears a dirty flag. The
 * public constructor maps the view tree into an eight-slot array, and the private one casts the
 * slots into the fields.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.res.IdRes;

public class ListItemBindingImpl extends ListItemBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  // 0x1L: full rebind
  private long dirtyFlags = -1L;

  static {
    sIncludes = null;
    // Each id maps to the slot it fills in the bindings array. Slot 0, which no id claims, is the
    // root and becomes footer.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(IdRes.rightIcon, 1);
    sViewsWithIds.put(IdRes.container, 2);
    sViewsWithIds.put(IdRes.titleText, 3);
    sViewsWithIds.put(IdRes.subtitleText, 4);
    sViewsWithIds.put(IdRes.detailText, 5);
    sViewsWithIds.put(IdRes.valueText, 6);
    sViewsWithIds.put(IdRes.leftIcon, 7);
  }

  public ListItemBindingImpl(DataBindingComponent bindingComponent, View root) {
    // 8 is the slot count: the root at slot 0 plus the seven ids listed above.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }
  private ListItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (RelativeLayout) bindings[2]
        , (TextView) bindings[3]
        , (TextView) bindings[4]
        , (TextView) bindings[6]
        , (TextView) bindings[5]
        , (ImageView) bindings[7]
        , (ImageView) bindings[1]
        , (RelativeLayout) bindings[0]
        );
    this.footer.setTag(null);
    setRootTag(root);
    // Starts dirty, so the first executeBindings pass runs and clears the flag.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        dirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Stays true from invalidateAll until executeBindings has reset the flag to 0.
        if (dirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The layout observes no fields, so no change ever marks it dirty.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      this.dirtyFlags = 0;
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
