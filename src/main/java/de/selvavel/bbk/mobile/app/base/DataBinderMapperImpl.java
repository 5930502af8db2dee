/*
 * Turns a layout resource id plus its inflated root view into the matching binding object, and
 * turns a layout tag string back into its layout id. A static table maps each of six MenuIds
 * layout ids to a local index from 1 to 6. getDataBinder switches on that index and checks the
 * root view's tag against the one exact string for that layout before constructing the binding.
 * getLayoutId tests the same six tag strings in the other direction, and collectDependencies adds
 * the library's base-adapters mapper next to this one.
 */
package de.selvavel.bbk.mobile.app.base;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

import databinding.BetaMessageBindingImpl;
import app.databinding.DialogFooterBindingImpl;
import app.databinding.ItemCardBindingImpl;
import app.databinding.ItemRowBindingImpl;
import app.databinding.PresenceButtonBindingImpl;
import app.databinding.SystemMessageBindingImpl;
import app.databinding.ScreenBindingImpl;
import app.databinding.ToolbarBindingImpl;
import app.main.MenuIds;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * SparseIntArray.get returns 0 for a key it does not hold, so local indices start at 1 and 0
     * means the layout id does not belong to this mapper.
     */
    private static final SparseIntArray layoutIds = new SparseIntArray(6);

    static {
        layoutIds.put(MenuIds.BETA_MESSAGE, 1);
        layoutIds.put(MenuIds.FIRSTSTART_LANGUAGE_LAYOUT, 2);
        layoutIds.put(MenuIds.FIRSTSTART_STATISTIC_LAYOUT, 3);
        layoutIds.put(MenuIds.PRESENCE_BUTTON, 4);
        layoutIds.put(MenuIds.SYSTEM_MESSAGE, 5);
        layoutIds.put(MenuIds.TOOLBAR_VIEW, 6);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        // The list holds exactly one entry, the base-adapters mapper from the data-binding
        // library.
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // For example MenuIds.TOOLBAR_VIEW yields 6 and reaches the toolbar case, while an
        // unregistered id yields 0, skips the block and returns null.
        int localizedLayoutId = layoutIds.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = view.getTag();
            // A registered layout whose root view has no tag is an error here rather than a null
            // result.
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Each case accepts only its "layout/<name>_0" tag; any other tag on a registered
            // layout throws IllegalArgumentException naming the layout and the tag received.
            switch(localizedLayoutId) {
                case  1: {
                    if ("layout/beta_message_0".equals(tag)) {
                        return new BetaMessageBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for beta_message is invalid. Received: " + tag);
                }
                case  2: {
                    if ("layout/firststart_language_layout_0".equals(tag)) {
                        return new ScreenBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for firststart_language_layout is invalid. Received: " + tag);
                }
                case  3: {
                    if ("layout/firststart_statistic_layout_0".equals(tag)) {
                        return new DialogFooterBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for firststart_statistic_layout is invalid. Received: " + tag);
                }
                case  4: {
                    if ("layout/presence_button_0".equals(tag)) {
                        return new PresenceButtonBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for presence_button is invalid. Received: " + tag);
                }
                case  5: {
                    if ("layout/system_message_0".equals(tag)) {
                        return new SystemMessageBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for system_message is invalid. Received: " + tag);
                }
                case  6: {
                    if ("layout/toolbar_view_0".equals(tag)) {
                        return new ToolbarBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for toolbar_view is invalid. Received: " + tag);
                }
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // The array overload returns null in every case that does not throw: for a null or empty
        // array, an unregistered id, or a registered one. For a registered id it still requires
        // the first view to carry a tag.
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = layoutIds.get(layoutId);
        if(localizedLayoutId > 0) {
            if(views[0].getTag() == null) {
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
        // A null tag fails every equals check and falls through to 0, as does any unknown string.
        if ("layout/beta_message_0".equals(tag)) {
            return MenuIds.BETA_MESSAGE;
        }
        if ("layout/firststart_language_layout_0".equals(tag)) {
            return MenuIds.FIRSTSTART_LANGUAGE_LAYOUT;
        }
        if ("layout/firststart_statistic_layout_0".equals(tag)) {
            return MenuIds.FIRSTSTART_STATISTIC_LAYOUT;
        }
        if ("layout/presence_button_0".equals(tag)) {
            return MenuIds.PRESENCE_BUTTON;
        }
        if ("layout/system_message_0".equals(tag)) {
            return MenuIds.SYSTEM_MESSAGE;
        }
        if ("layout/toolbar_view_0".equals(tag)) {
            return MenuIds.TOOLBAR_VIEW;
        }
        return 0;
    }

    /**
     * Names of this module's binding variables (BR ids), as the data-binding build step generates them.
     */
    @Override
    public String convertBrIdToString(int localId) {
        // Id 0 is the only binding variable id known here and maps to "_all"; every other id gives
        // null.
        if (localId == 0) {
            return "_all";
        }
        return null;
    }
}
