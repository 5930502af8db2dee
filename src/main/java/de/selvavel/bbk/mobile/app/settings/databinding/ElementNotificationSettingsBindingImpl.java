/*
 * Binds the element_notification_settings layout by locating its root, title, icon and description
 * once through mapBindings into a 4-slot array. No includes are mapped and no fields are observed,
 * so later passes only clear the dirty flags.
 */
package de.selvavel.bbk.mobile.app.settings.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.appcompat.widget.AppCompatImageView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import de.selvavel.bbk.mobile.app.settings.R;

public class ElementNotificationSettingsBindingImpl extends ElementNotificationSettingsBinding {
  /**
   * With no included layouts, mapBindings works from the id map alone.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // The ids fill slots 1 to 3; slot 0 is the root, which is located by its tag.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.notification_title, 1);
    sViewsWithIds.put(R.id.notification_icon, 2);
    sViewsWithIds.put(R.id.notification_des, 3);
  }

  public ElementNotificationSettingsBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private ElementNotificationSettingsBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // A local field count of 0 means nothing is observed, which is why onFieldChange below always
    // returns false.
    super(bindingComponent, root, 0
        , (TextView) bindings[3]
        , (AppCompatImageView) bindings[2]
        , (ConstraintLayout) bindings[0]
        , (TextView) bindings[1]
        );
    // Removes the mapping tag from the root, and setRootTag then records this binding on it for
    // bind() lookups.
    this.notificationSettings.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // A single bit 0x1 marks full invalidation, because there are no observed fields that would
      // need their own bits.
      mDirtyFlags = 0x1L;
    }
    requestRebind();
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
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Never reports a change, because no observed slots exist.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Clearing the flags is the whole pass; no view is given a value here.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
