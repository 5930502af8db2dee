/*
 * Declares the typed views of the news list layout and three included bindings: the beta message,
 * the system message and the presence button. The views are containers, the recycler view, the
 * pull-to-refresh layout and the empty-state views. It also provides the static inflate entry
 * points. Both use ViewDataBinding.inflateInternal with LayoutRes.newsList and cast to this type,
 * and the shorter one supplies the default binding component.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.PresenceButtonBinding;
import app.databinding.SystemMessageBinding;
import app.databinding.PresenceView;
import app.res.LayoutRes;

import de.selvavel.bbk.mobile.app.base.ui.LottiePullToRefreshLayout;

public abstract class NewsListBinding extends ViewDataBinding {
  /**
   * The implementation passes this to setContainedBinding and invalidates it like the other
   * includes, so it is handled as an included binding.
   */
  public final PresenceView betaMessage;

  public final CoordinatorLayout coordinatorLayout;

  public final PresenceButtonBinding presenceButton;

  public final LinearLayout headerContainer;

  public final TextView emptyText;

  public final RelativeLayout bannerContainer;

  public final RelativeLayout contentContainer;

  public final RelativeLayout messageContainer;

  public final RelativeLayout footerContainer;

  public final RecyclerView recyclerView;

  public final LottiePullToRefreshLayout refreshLayout;

  public final SystemMessageBinding systemMessage;

  public final LinearLayout statusContainer;

  public final View emptyView;

  /**
   * Parameter order differs from field order; for example, presenceButton comes after
   * footerContainer here but is declared third. Each argument is assigned to its field by name.
   */
  protected NewsListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      PresenceView betaMessage, CoordinatorLayout coordinatorLayout, LinearLayout headerContainer,
      TextView emptyText, RelativeLayout bannerContainer, RelativeLayout contentContainer,
      RelativeLayout messageContainer, RelativeLayout footerContainer, PresenceButtonBinding presenceButton,
      RecyclerView recyclerView, LottiePullToRefreshLayout refreshLayout,
      SystemMessageBinding systemMessage, LinearLayout statusContainer, View emptyView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.betaMessage = betaMessage;
    this.coordinatorLayout = coordinatorLayout;
    this.headerContainer = headerContainer;
    this.emptyText = emptyText;
    this.bannerContainer = bannerContainer;
    this.contentContainer = contentContainer;
    this.messageContainer = messageContainer;
    this.footerContainer = footerContainer;
    this.presenceButton = presenceButton;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.systemMessage = systemMessage;
    this.statusContainer = statusContainer;
    this.emptyView = emptyView;
  }

  public static NewsListBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    // Supplies DataBindingUtil's default component. The deprecated four-argument overload does the
    // actual inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NewsListBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    // Throws ClassCastException if the binding created for LayoutRes.newsList is not a
    // NewsListBinding.
    return (NewsListBinding) ViewDataBinding.inflateInternal(inflater, LayoutRes.newsList, root, attachToRoot, component);
  }
}
