/*
 * Maps this module's layout resource ids to their generated binding classes for the data-binding
 * library. A static SparseIntArray turns each layout id into a local index from 1 to 25.
 * getDataBinder switches on that index, checks the tag on the root view, and constructs the
 * matching binding. getLayoutId goes the other way, from a tag string to the layout id.
 * collectDependencies lists the mappers that resolve layouts from the libraries and modules this
 * module uses. Ids missing from the map give index 0 and a null result, so lookup can fall through
 * to those other mappers.
 */
package de.selvavel.bbk.mobile.app;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.ViewDataBinding;

import app.ui.binding.MainActivityBindingImpl;
import app.ui.binding.RelativeBannerBinding;
import app.ui.binding.ScrollTextBinding;
import app.ui.binding.RelativeTwoTextRootBinding;
import app.ui.binding.CardImageItemBinding;
import app.ui.binding.MainScreenBindingImpl;
import app.ui.binding.ItemCardBindingImpl;
import app.ui.binding.ScreenPresenceBindingImpl;
import app.ui.binding.DetailScreenBindingImpl;
import app.ui.binding.LoadingAnimBindingImpl;
import app.ui.binding.DialogButtonBindingImpl;
import app.ui.binding.ItemTextBindingImpl;
import app.ui.binding.ProfileBindingImpl;
import app.ui.binding.NewsListBindingImpl;
import app.ui.binding.ListItemBindingImpl;
import app.ui.binding.ScrollButtonsBinding;
import app.ui.binding.RelativeTwoTextBinding;
import app.ui.binding.LinearRecyclerTextBinding;
import app.ui.binding.ItemCounterBindingImpl;
import app.ui.binding.ItemCheckableBindingImpl;
import app.ui.binding.ItemRowsBindingImpl;
import app.ui.binding.ItemListBindingImpl;
import app.ui.binding.InputBarBindingImpl;
import app.ui.binding.ChatScreenBindingImpl;
import app.ui.binding.ItemRowBindingImpl;

import app.res.LayoutRes;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * SparseIntArray.get returns 0 for a missing key, which is why the local indexes start at 1: 0
   * can then only mean "not one of ours". The capacity of 25 matches the entries below.
   */
  private static final SparseIntArray layoutIdMap = new SparseIntArray(25);

  static {
    // For example, activity_main maps to 1, and getDataBinder then takes case 1 and builds
    // MainActivityBindingImpl.
    layoutIdMap.put(LayoutRes.activity_main, 1);
    layoutIdMap.put(LayoutRes.button_view, 2);
    layoutIdMap.put(LayoutRes.corona_detail_layout, 3);
    layoutIdMap.put(LayoutRes.corona_info_layout, 4);
    layoutIdMap.put(LayoutRes.corona_item_layout, 5);
    layoutIdMap.put(LayoutRes.corona_kreis_info_layout, 6);
    layoutIdMap.put(LayoutRes.corona_live_ticker_item_layout, 7);
    layoutIdMap.put(LayoutRes.corona_main_layout, 8);
    layoutIdMap.put(LayoutRes.corona_map_detail_layout, 9);
    layoutIdMap.put(LayoutRes.corona_map_layout, 10);
    layoutIdMap.put(LayoutRes.corona_rule_layout, 11);
    layoutIdMap.put(LayoutRes.dashboard_bottom_sheet_layout, 12);
    layoutIdMap.put(LayoutRes.dashboard_item, 13);
    layoutIdMap.put(LayoutRes.dashboard_layout, 14);
    layoutIdMap.put(LayoutRes.dashboard_warning_item, 15);
    layoutIdMap.put(LayoutRes.diagnosis_layout, 16);
    layoutIdMap.put(LayoutRes.info_dialog_layout, 17);
    layoutIdMap.put(LayoutRes.libraries_item, 18);
    layoutIdMap.put(LayoutRes.log_entry_layout, 19);
    layoutIdMap.put(LayoutRes.log_filter_entry_layout, 20);
    layoutIdMap.put(LayoutRes.move_channel_item, 21);
    layoutIdMap.put(LayoutRes.move_channel_layout, 22);
    layoutIdMap.put(LayoutRes.naming_dialog_layout, 23);
    layoutIdMap.put(LayoutRes.new_log_layout, 24);
    // A new layout needs a new index here, a case in getDataBinder and a tag test in getLayoutId,
    // kept in step; a layout left out of the map is never bound by this class.
    layoutIdMap.put(LayoutRes.popup_dialog_item, 25);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 5, one slot per mapper added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(5);
    // Mapper of the androidx base adapters library; the other four belong to sibling modules whose
    // layouts are not in this map.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new de.selvavel.bbk.app.news.DataBinderMapperImpl());
    result.add(new de.selvavel.bbk.mobile.app.base.DataBinderMapperImpl());
    result.add(new de.selvavel.bbk.mobile.app.notification.DataBinderMapperImpl());
    result.add(new de.selvavel.bbk.mobile.app.settings.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // An unknown layoutId yields 0, skips the whole block and returns null.
    int localizedLayoutId = layoutIdMap.get(layoutId);
    if(localizedLayoutId > 0) {
      // The root tag is written into each layout by the data-binding build step.
      final Object tag = view.getTag();
      if(tag == null) {
        // A mapped layout whose root has no tag throws, rather than returning null, because the id
        // already says the layout belongs to this module.
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only the tag ending in "_0"; any other tag for a known layout throws
      // IllegalArgumentException naming the layout and the tag it received.
      switch(localizedLayoutId) {
        case  1: {
          if("layout/activity_main_0".equals(tag)) {
            return new MainActivityBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  2: {
          // Index 2 builds RelativeBannerBinding for button_view; the class is chosen by the index
          // alone, so the pairing in this switch is the only link between a layout and its class.
          if("layout/button_view_0".equals(tag)) {
            return new RelativeBannerBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for button_view is invalid. Received: " + tag);
        }
        case  3: {
          // corona_detail_layout builds ScrollTextBinding; as with every case, changing the class
          // here changes which binding the layout gets, with no name check.
          if("layout/corona_detail_layout_0".equals(tag)) {
            return new ScrollTextBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for corona_detail_layout is invalid. Received: " + tag);
        }
        case  4: {
          if("layout/corona_info_layout_0".equals(tag)) {
            return new RelativeTwoTextRootBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for corona_info_layout is invalid. Received: " + tag);
        }
        case  5: {
          if("layout/corona_item_layout_0".equals(tag)) {
            return new CardImageItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for corona_item_layout is invalid. Received: " + tag);
        }
        case  6: {
          // Index 6, corona_kreis_info_layout, builds MainScreenBindingImpl.
          if("layout/corona_kreis_info_layout_0".equals(tag)) {
            return new MainScreenBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for corona_kreis_info_layout is invalid. Received: " + tag);
        }
        case  7: {
          if("layout/corona_live_ticker_item_layout_0".equals(tag)) {
            return new ItemCardBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for corona_live_ticker_item_layout is invalid. Received: " + tag);
        }
        case  8: {
          if("layout/corona_main_layout_0".equals(tag)) {
            return new ScreenPresenceBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for corona_main_layout is invalid. Received: " + tag);
        }
        case  9: {
          if("layout/corona_map_detail_layout_0".equals(tag)) {
            return new DetailScreenBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for corona_map_detail_layout is invalid. Received: " + tag);
        }
        case  10: {
          if("layout/corona_map_layout_0".equals(tag)) {
            return new LoadingAnimBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for corona_map_layout is invalid. Received: " + tag);
        }
        case  11: {
          if("layout/corona_rule_layout_0".equals(tag)) {
            return new DialogButtonBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for corona_rule_layout is invalid. Received: " + tag);
        }
        case  12: {
          // Index 12, the dashboard bottom sheet, builds ItemTextBindingImpl.
          if("layout/dashboard_bottom_sheet_layout_0".equals(tag)) {
            return new ItemTextBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dashboard_bottom_sheet_layout is invalid. Received: " + tag);
        }
        case  13: {
          if("layout/dashboard_item_0".equals(tag)) {
            return new ProfileBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dashboard_item is invalid. Received: " + tag);
        }
        case  14: {
          if("layout/dashboard_layout_0".equals(tag)) {
            return new NewsListBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dashboard_layout is invalid. Received: " + tag);
        }
        case  15: {
          if("layout/dashboard_warning_item_0".equals(tag)) {
            return new ListItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dashboard_warning_item is invalid. Received: " + tag);
        }
        case  16: {
          // Index 16, diagnosis_layout, builds ScrollButtonsBinding.
          if("layout/diagnosis_layout_0".equals(tag)) {
            return new ScrollButtonsBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for diagnosis_layout is invalid. Received: " + tag);
        }
        case  17: {
          if("layout/info_dialog_layout_0".equals(tag)) {
            return new RelativeTwoTextBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for info_dialog_layout is invalid. Received: " + tag);
        }
        case  18: {
          if("layout/libraries_item_0".equals(tag)) {
            return new LinearRecyclerTextBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for libraries_item is invalid. Received: " + tag);
        }
        case  19: {
          if("layout/log_entry_layout_0".equals(tag)) {
            return new ItemCounterBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for log_entry_layout is invalid. Received: " + tag);
        }
        case  20: {
          if("layout/log_filter_entry_layout_0".equals(tag)) {
            return new ItemCheckableBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for log_filter_entry_layout is invalid. Received: " + tag);
        }
        case  21: {
          // move_channel_item (21) builds ItemRowsBindingImpl, and move_channel_layout (22) builds
          // ItemListBindingImpl.
          if("layout/move_channel_item_0".equals(tag)) {
            return new ItemRowsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for move_channel_item is invalid. Received: " + tag);
        }
        case  22: {
          if("layout/move_channel_layout_0".equals(tag)) {
            return new ItemListBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for move_channel_layout is invalid. Received: " + tag);
        }
        case  23: {
          if("layout/naming_dialog_layout_0".equals(tag)) {
            return new InputBarBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for naming_dialog_layout is invalid. Received: " + tag);
        }
        case  24: {
          if("layout/new_log_layout_0".equals(tag)) {
            return new ChatScreenBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for new_log_layout is invalid. Received: " + tag);
        }
        case  25: {
          // Last index in the map; a 26th layout would need both a map entry and a case here.
          if("layout/popup_dialog_item_0".equals(tag)) {
            return new ItemRowBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for popup_dialog_item is invalid. Received: " + tag);
        }
      }
    }
    // Reached for layout ids that are not in the map; every index from 1 to 25 returns or throws
    // inside its case.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below is always present.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIdMap.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked; the other views are never read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // This overload returns null for every input and builds no binding for any of the 25 layouts;
    // it throws only when a mapped layout's first view has no tag.
    return null;
  }

  /**
   * Tag to layout id, as the data-binding build step generates it for DataBindingUtil.bind().
   */
  @Override
  public int getLayoutId(String tag) {
    // Tests run in the same order as the map entries. A null tag matches none of them because
    // equals(null) is false, so it falls through to 0.
    if ("layout/activity_main_0".equals(tag)) {
      return LayoutRes.activity_main;
    }
    if ("layout/button_view_0".equals(tag)) {
      return LayoutRes.button_view;
    }
    if ("layout/corona_detail_layout_0".equals(tag)) {
      return LayoutRes.corona_detail_layout;
    }
    if ("layout/corona_info_layout_0".equals(tag)) {
      return LayoutRes.corona_info_layout;
    }
    if ("layout/corona_item_layout_0".equals(tag)) {
      return LayoutRes.corona_item_layout;
    }
    if ("layout/corona_kreis_info_layout_0".equals(tag)) {
      return LayoutRes.corona_kreis_info_layout;
    }
    // Tag and id keep the same layout name, for example "layout/corona_live_ticker_item_layout_0"
    // returns LayoutRes.corona_live_ticker_item_layout.
    if ("layout/corona_live_ticker_item_layout_0".equals(tag)) {
      return LayoutRes.corona_live_ticker_item_layout;
    }
    if ("layout/corona_main_layout_0".equals(tag)) {
      return LayoutRes.corona_main_layout;
    }
    if ("layout/corona_map_detail_layout_0".equals(tag)) {
      return LayoutRes.corona_map_detail_layout;
    }
    if ("layout/corona_map_layout_0".equals(tag)) {
      return LayoutRes.corona_map_layout;
    }
    if ("layout/corona_rule_layout_0".equals(tag)) {
      return LayoutRes.corona_rule_layout;
    }
    if ("layout/dashboard_bottom_sheet_layout_0".equals(tag)) {
      return LayoutRes.dashboard_bottom_sheet_layout;
    }
    if ("layout/dashboard_item_0".equals(tag)) {
      return LayoutRes.dashboard_item;
    }
    if ("layout/dashboard_layout_0".equals(tag)) {
      return LayoutRes.dashboard_layout;
    }
    if ("layout/dashboard_warning_item_0".equals(tag)) {
      return LayoutRes.dashboard_warning_item;
    }
    if ("layout/diagnosis_layout_0".equals(tag)) {
      return LayoutRes.diagnosis_layout;
    }
    if ("layout/info_dialog_layout_0".equals(tag)) {
      return LayoutRes.info_dialog_layout;
    }
    if ("layout/libraries_item_0".equals(tag)) {
      return LayoutRes.libraries_item;
    }
    if ("layout/log_entry_layout_0".equals(tag)) {
      return LayoutRes.log_entry_layout;
    }
    if ("layout/log_filter_entry_layout_0".equals(tag)) {
      return LayoutRes.log_filter_entry_layout;
    }
    // Each tag equals "layout/" plus the layout name plus "_0", the same strings tested in
    // getDataBinder.
    if ("layout/move_channel_item_0".equals(tag)) {
      return LayoutRes.move_channel_item;
    }
    if ("layout/move_channel_layout_0".equals(tag)) {
      return LayoutRes.move_channel_layout;
    }
    if ("layout/naming_dialog_layout_0".equals(tag)) {
      return LayoutRes.naming_dialog_layout;
    }
    if ("layout/new_log_layout_0".equals(tag)) {
      return LayoutRes.new_log_layout;
    }
    if ("layout/popup_dialog_item_0".equals(tag)) {
      return LayoutRes.popup_dialog_item;
    }
    // 0 is returned for an unknown or null tag; it is not a valid resource id, so callers can tell
    // the tag was not recognised.
    return 0;
  }

  /**
   * Names of this module's binding variables (BR ids), as the data-binding build step generates them.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 is named here; "_all" is the data-binding id that stands for every bindable
    // property. Every other id returns null, so this module defines no named variables of its own.
    if (localId == 0) {
      return "_all";
    }
    return null;
  }
}
