package de.selvavel.bbk.mobile.app.base.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.selvavel.bbk.mobile.app.base.R;

/**
 * Binding for R.layout.toolbar_view; all methods below inflate or bind that layout.
 */
@SuppressWarnings("unchecked")
public abstract class ToolbarViewBinding extends ViewDataBinding {
    @NonNull
    public final AppBarLayout appbar;
    @NonNull
    public final Toolbar toolbar;

    protected ToolbarViewBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
                                 AppBarLayout appbar, Toolbar toolbar) {
        super(bindingComponent, root, localFieldCount);
        this.appbar = appbar;
        this.toolbar = toolbar;
    }

    @NonNull
    public static ToolbarViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable
            ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ToolbarViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable
            ViewGroup root, boolean attachToRoot,
                                             @Nullable DataBindingComponent bindingComponent) {
        return (ToolbarViewBinding)DataBindingUtil.<ToolbarViewBinding>inflate(inflater, R.layout.toolbar_view, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ToolbarViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ToolbarViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable
            DataBindingComponent bindingComponent) {
        return (ToolbarViewBinding)DataBindingUtil.<ToolbarViewBinding>inflate(inflater, R.layout.toolbar_view, null, false, bindingComponent);
    }

    /**
     * view must be the root of a toolbar_view layout, or the cast fails.
     */
    public static ToolbarViewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ToolbarViewBinding bind(@NonNull View view, @Nullable
            DataBindingComponent bindingComponent) {
        // The cast fails if view was not inflated from R.layout.toolbar_view.
        return (ToolbarViewBinding)bind(bindingComponent, view, R.layout.toolbar_view);
    }
}
