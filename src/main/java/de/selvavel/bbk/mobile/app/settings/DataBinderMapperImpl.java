/*
 * Resolves data-binding classes for this module's four layouts. getDataBinder maps a layout id to
 * a local index from 1 to 4, checks that the view's tag names the matching layout, and constructs
 * the binding class for that index. Layouts not in the table yield null. getLayoutId performs the
 * reverse lookup from tag to layout id. collectDependencies lists the other mappers this one works
 * with.
 */
package de.selvavel.bbk.mobile.app.settings;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

import binding.AlertBinding;
import binding.AppBarBinding;
import binding.HelpCenterBinding;
import binding.TextListBinding;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * SparseIntArray.get returns 0 for a missing key, so the local indices start at 1 and 0 means
   * the layout is not handled here.
   */
  private static final SparseIntArray layoutIds = new SparseIntArray(4);

  static {
    layoutIds.put(R.layout.settings_resolve_layout, 1);
    layoutIds.put(R.layout.step_category_item, 2);
    layoutIds.put(R.layout.step_item, 3);
    layoutIds.put(R.layout.toolbar_view_helpcenter, 4);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // These are the library's base-adapter mapper and the base module's mapper.
    ArrayList<DataBinderMapper> result = new ArrayList<>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new de.selvavel.bbk.mobile.app.base.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = layoutIds.get(layoutId);
    if (localizedLayoutId > 0) {
      // The tag, of the form "layout/<name>_0", confirms that the inflated view really is the
      // layout being bound.
      final Object tag = view.getTag();
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Example: R.layout.step_item maps to 3, and a view tagged "layout/step_item_0" yields an
      // AlertBinding. Any other tag on that view throws IllegalArgumentException.
      switch (localizedLayoutId) {
        case 1: {
          if ("layout/settings_resolve_layout_0".equals(tag)) {
            return new HelpCenterBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for settings_resolve_layout is invalid. Received: " + tag);
        }
        case 2: {
          if ("layout/step_category_item_0".equals(tag)) {
            return new TextListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for step_category_item is invalid. Received: " + tag);
        }
        case 3: {
          if ("layout/step_item_0".equals(tag)) {
            return new AlertBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for step_item is invalid. Received: " + tag);
        }
        case 4: {
          if ("layout/toolbar_view_helpcenter_0".equals(tag)) {
            return new AppBarBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for toolbar_view_helpcenter is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // A null or empty array returns null straight away, so views[0] below is always present.
    if (views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    // For a known layout this overload only requires the first view to have a tag. It returns null
    // in every case.
    if (localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Tag to layout id, as the data-binding build step generates it for DataBindingUtil.bind().
   */
  @Override
  public int getLayoutId(String tag) {
    if ("layout/settings_resolve_layout_0".equals(tag)) {
      return R.layout.settings_resolve_layout;
    }
    if ("layout/step_category_item_0".equals(tag)) {
      return R.layout.step_category_item;
    }
    if ("layout/step_item_0".equals(tag)) {
      return R.layout.step_item;
    }
    if ("layout/toolbar_view_helpcenter_0".equals(tag)) {
      return R.layout.toolbar_view_helpcenter;
    }
    // 0 signals an unknown tag, matching the value a missing key yields in layoutIds.
    return 0;
  }

  /**
   * Names of this module's binding variables (BR ids), as the data-binding build step generates them.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // Id 0 is reported as "_all". Every other id gives null.
    if (localId == 0) {
      return "_all";
    }
    return null;
  }
}
