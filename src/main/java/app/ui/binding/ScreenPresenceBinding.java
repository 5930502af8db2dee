/*
 * Holds typed references for the presence screen, plus static inflation helpers. It exposes its
 * root, header, content and footer containers, title, toggle, action button, loading animation,
 * pull-to-refresh layout and recycler view. One member is a nested binding for an included row
 * layout rather than a view. The protected constructor stores all eleven members in the order a
 * subclass passes them. inflateInternal has the library inflate the presence layout and casts the
 * resulting binding to this type.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

import de.selvavel.bbk.mobile.app.ui.FixedRecyclerView;
import de.selvavel.bbk.mobile.app.base.ui.LottiePullToRefreshLayout;

import app.databinding.ItemRowBinding;
import app.res.LayoutRes;

public abstract class ScreenPresenceBinding extends ViewDataBinding {

    public final AppCompatButton actionButton;
    public final RelativeLayout contentLayout;
    public final LinearLayout footerLayout;
    public final RelativeLayout headerLayout;
    public final LottieAnimationView loadingAnimation;
    /**
     * A nested binding, not a view. Its own views are reached through it, and its root lives
     * inside this screen's hierarchy.
     */
    public final ItemRowBinding presenceButton;
    public final SwitchCompat presenceToggle;
    public final RelativeLayout rootLayout;
    public final FixedRecyclerView recyclerView;
    public final LottiePullToRefreshLayout refreshLayout;
    public final TextView titleText;

    /**
     * Eleven members are taken positionally. The order differs from the field declarations, so
     * subclasses must follow this signature exactly.
     */
    protected ScreenPresenceBinding(Object bindingComponent, View root, int localFieldCount, RelativeLayout rootLayout, SwitchCompat presenceToggle, TextView titleText, RelativeLayout contentLayout, RelativeLayout headerLayout, LinearLayout footerLayout, LottieAnimationView loadingAnimation, ItemRowBinding presenceButton, FixedRecyclerView recyclerView, LottiePullToRefreshLayout refreshLayout, AppCompatButton actionButton) {
        super(bindingComponent, root, localFieldCount);
        this.rootLayout = rootLayout;
        this.presenceToggle = presenceToggle;
        this.titleText = titleText;
        this.contentLayout = contentLayout;
        this.headerLayout = headerLayout;
        this.footerLayout = footerLayout;
        this.loadingAnimation = loadingAnimation;
        this.presenceButton = presenceButton;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.actionButton = actionButton;
    }

    public static ScreenPresenceBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component, as the other layouts' inflate methods do.
        return inflateInternal(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ScreenPresenceBinding inflateInternal(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // Throws ClassCastException if the created binding does not extend this class.
        return (ScreenPresenceBinding) ViewDataBinding.inflateInternal(inflater, LayoutRes.screen_presence, root, attachToRoot, bindingComponent);
    }
}
