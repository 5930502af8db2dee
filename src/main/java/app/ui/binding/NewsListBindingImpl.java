/*
 * Binds the news list layout and coordinates its three included bindings. Views are mapped into
 * fourteen slots. The footer container includes the presence button, and the status container
 * includes the beta and system messages. Each include is observed as a local field whose change
 * sets its own dirty bit. Invalidation, pending checks and execution cascade to all three
 * includes, and a full rebind also sets the presence button's position to 1.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.PresenceButtonBinding;
import app.databinding.SystemMessageBinding;
import app.databinding.PresenceView;
import app.main.MenuIds;
import app.res.IdRes;

import de.selvavel.bbk.mobile.app.base.ui.LottiePullToRefreshLayout;

/**
 * Thirteen binding slots: 0 is the header root, 1 and 2 are containers, 3 to 5 are included
 * bindings, and 6 to 12 are views looked up by id.
 * Slot 13 is the empty view (tag binding_13 in dashboard_layout), which has no id.
 */
public class NewsListBindingImpl extends NewsListBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  // 0x1L: betaMessage, 0x2L: systemMessage, 0x4L: presenceButton, 0x8L: full rebind
  private long dirtyFlags = -1L;

  static {
    sIncludes = new ViewDataBinding.IncludedLayouts(14);
    // Slot 1, the footer container, includes presence_button into slot 3.
    sIncludes.setIncludes(1, new String[] {"presence_button"}, new int[] {3}, new int[] {MenuIds.presenceButton});
    // Slot 2, the status container, includes beta_message and system_message into slots 4 and 5.
    sIncludes.setIncludes(2, new String[] {"beta_message","system_message"}, new int[] {4,5}, new int[] {MenuIds.betaMessage,MenuIds.systemMessage});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(IdRes.messageContainer, 6);
    sViewsWithIds.put(IdRes.coordinatorLayout, 7);
    sViewsWithIds.put(IdRes.bannerContainer, 8);
    sViewsWithIds.put(IdRes.emptyText, 9);
    sViewsWithIds.put(IdRes.refreshLayout, 10);
    sViewsWithIds.put(IdRes.recyclerView, 11);
    sViewsWithIds.put(IdRes.contentContainer, 12);
  }

  public NewsListBindingImpl(DataBindingComponent bindingComponent, View root) {
    // 14 covers slots 0 through 13, including the id-less empty view in slot 13.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
  }
  private NewsListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 3 observed local fields are betaMessage as 0, systemMessage as 1 and presenceButton as
    // 2, matching the cases in onFieldChange.
    super(bindingComponent, root, 3
        , (PresenceView) bindings[4]
        , (CoordinatorLayout) bindings[7]
        , (LinearLayout) bindings[0]
        , (TextView) bindings[9]
        , (RelativeLayout) bindings[8]
        , (RelativeLayout) bindings[12]
        , (RelativeLayout) bindings[6]
        , (RelativeLayout) bindings[1]
        , (PresenceButtonBinding) bindings[3]
        , (RecyclerView) bindings[11]
        , (LottiePullToRefreshLayout) bindings[10]
        , (SystemMessageBinding) bindings[5]
        , (LinearLayout) bindings[2]
        , (View) bindings[13]
        );
    setContainedBinding(betaMessage);
    this.headerContainer.setTag(null);
    this.footerContainer.setTag(null);
    setContainedBinding(presenceButton);
    setContainedBinding(systemMessage);
    this.statusContainer.setTag(null);
    this.emptyView.setTag(null);
    setRootTag(root);
    // Starts with the full-rebind flag, so the first pass also sets the presence button position.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Overwrites any partial flags, because 0x8 alone already triggers every step of
        // executeBindings.
        dirtyFlags = 0x8L;
    }
    presenceButton.invalidateAll();
    betaMessage.invalidateAll();
    systemMessage.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (dirtyFlags != 0) {
            return true;
        }
    }
    if (presenceButton.hasPendingBindings()) {
        return true;
    }
    if (betaMessage.hasPendingBindings()) {
        return true;
    }
    if (systemMessage.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onBetaMessageChanged((PresenceView) object, fieldId);
      case 1 :
        return onSystemMessageChanged((SystemMessageBinding) object, fieldId);
      case 2 :
        return onPresenceButtonChanged((PresenceButtonBinding) object, fieldId);
    }
    // Unknown local field ids return false and mark nothing.
    return false;
  }
  private boolean onBetaMessageChanged(PresenceView BetaMessage, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
              dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onSystemMessageChanged(SystemMessageBinding SystemMessage, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
              dirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onPresenceButtonChanged(PresenceButtonBinding PresenceButton, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
              dirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // The flags are copied and cleared under the lock, so a change that arrives during execution
      // sets fresh bits for the next pass. Example: flags 0x8|0x2, which is 0xA, take the 0x8
      // branch below and reset the field to 0.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    // Only the full-rebind bit sets the position. A change in one include (0x1, 0x2 or 0x4) skips
    // this step and only runs the includes' bindings.
    if ((dirtyFlags & 0x8L) != 0) {
            this.presenceButton.setPosition(1);
    }
    // All three includes are executed on every pass, whichever bit was set.
    ViewDataBinding.executeBindingsOn(presenceButton);
    ViewDataBinding.executeBindingsOn(betaMessage);
    ViewDataBinding.executeBindingsOn(systemMessage);
  }

  /**
   * This layout declares no variables, so there is nothing to set.
   */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return true;
  }
}
