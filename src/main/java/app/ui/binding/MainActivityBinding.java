/*
 * Declares the typed views of the main activity layout: bottom navigation, a drawer, two frame
 * containers, the root container and the included toolbar's own binding. The constructor stores
 * each reference passed to it and hands the binding component, root and observed-field count to
 * ViewDataBinding.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import app.databinding.ToolbarBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;

public abstract class MainActivityBinding extends ViewDataBinding {
  public final BottomNavigationView bottomNavigation;

  public final FrameLayout fragmentContainer;

  public final DrawerLayout drawerLayout;

  public final FrameLayout navHostContainer;

  public final RelativeLayout rootContainer;

  /**
   * This is the included toolbar layout's binding, not a view, so it carries its own pending
   * bindings.
   */
  public final ToolbarBinding toolbar;

  protected MainActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BottomNavigationView bottomNavigation, FrameLayout fragmentContainer,
      DrawerLayout drawerLayout, FrameLayout navHostContainer, RelativeLayout rootContainer,
      ToolbarBinding toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomNavigation = bottomNavigation;
    this.fragmentContainer = fragmentContainer;
    this.drawerLayout = drawerLayout;
    this.navHostContainer = navHostContainer;
    this.rootContainer = rootContainer;
    this.toolbar = toolbar;
  }
}
