/*
 * Declares the typed binding for the map_view_layout layout, giving direct fields for its
 * coordinator root, map container, floating menu and two buttons. The static inflate overloads all
 * reach DataBindingUtil.inflate. Those without a DataBindingComponent use the default component,
 * and those without a parent inflate detached with a null root. bind wraps a view that was already
 * inflated from this layout. The generated subclass supplies the constructor arguments from the
 * views it finds in the layout.
 */
package de.selvavel.bbk.mobile.app.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;

import de.selvavel.bbk.mobile.app.R;

public abstract class MapViewLayoutBinding extends ViewDataBinding {
  @NonNull
  public final FloatingActionButton btn1;

  @NonNull
  public final FloatingActionButton btn3;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final FloatingActionMenu fabMenu;

  @NonNull
  public final FrameLayout map;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks; the views are stored
   * final so callers can use them without lookups.
   */
  protected MapViewLayoutBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, FloatingActionButton btn1, FloatingActionButton btn3,
      CoordinatorLayout coordinatorLayout, FloatingActionMenu fabMenu, FrameLayout map) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btn1 = btn1;
    this.btn3 = btn3;
    this.coordinatorLayout = coordinatorLayout;
    this.fabMenu = fabMenu;
    this.map = map;
  }

  @NonNull
  public static MapViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MapViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // attachToRoot is passed straight through, so the view is added to root only when it is true.
    return DataBindingUtil.<MapViewLayoutBinding>inflate(inflater, R.layout.map_view_layout, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static MapViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MapViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Without a parent, layout params from the XML root are not resolved against any container,
    // and the caller must attach the view itself.
    return DataBindingUtil.<MapViewLayoutBinding>inflate(inflater, R.layout.map_view_layout, null, false, bindingComponent);
  }

  public static MapViewLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static MapViewLayoutBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // Throws or misbinds if the view was not inflated from map_view_layout, because the layout id
    // is passed so data binding can check the view's tag.
    return (MapViewLayoutBinding)bind(bindingComponent, view, R.layout.map_view_layout);
  }
}
