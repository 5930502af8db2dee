/*
 * Typed binding for the toolbar_view layout, exposing its AppBarLayout and Toolbar views as
 * fields. The static inflate and bind methods all go through DataBindingUtil with this layout id;
 * the overloads without a component pass DataBindingUtil's default component.
 */
package de.selvavel.bbk.mobile.app.base.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.google.android.material.appbar.AppBarLayout;
import androidx.appcompat.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.selvavel.bbk.mobile.app.base.R;

@SuppressWarnings("unchecked")
public abstract class ToolbarViewBinding extends ViewDataBinding {
    @NonNull
    public final AppBarLayout appbar;
    @NonNull
    public final Toolbar toolbar;

    /**
     * The views are handed in already looked up and kept as final fields; localFieldCount is
     * passed straight on to ViewDataBinding.
     */
    protected ToolbarViewBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
                                 AppBarLayout appbar, Toolbar toolbar) {
        super(bindingComponent, root, localFieldCount);
        this.appbar = appbar;
        this.toolbar = toolbar;
    }

    @NonNull
    public static ToolbarViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable
            ViewGroup root, boolean attachToRoot) {
        // When a root is given, attachToRoot decides whether the inflated view is added to it or
        // the root only supplies layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ToolbarViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable
            ViewGroup root, boolean attachToRoot,
                                             @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ToolbarViewBinding>inflate(inflater, R.layout.toolbar_view, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ToolbarViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ToolbarViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable
            DataBindingComponent bindingComponent) {
        // Inflates with no parent and attachToRoot false, so the caller has to add the returned
        // root view to a hierarchy itself.
        return DataBindingUtil.<ToolbarViewBinding>inflate(inflater, R.layout.toolbar_view, null, false, bindingComponent);
    }

    public static ToolbarViewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ToolbarViewBinding bind(@NonNull View view, @Nullable
            DataBindingComponent bindingComponent) {
        // Binds to a view that is already inflated rather than creating a new one.
        return (ToolbarViewBinding)bind(bindingComponent, view, R.layout.toolbar_view);
    }
}
