/*
 * Supplies the data-binding runtime with this module's binding lookup. The layout table is empty,
 * so both getDataBinder overloads return null for every layout id and getLayoutId returns 0; the
 * bindings come from the three mappers returned by collectDependencies, which the data-binding
 * runtime also queries. convertBrIdToString names the two variable ids known here.
 */
package de.selvavel.bbk.app.news;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Empty table from layout id to index; SparseIntArray.get returns 0 for a missing key, so the
     * tag checks below never throw.
     */
    private static final SparseIntArray layoutIds = new SparseIntArray(0);

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Capacity 3 matches the three mappers added: the base-adapters mapper and those of two
        // other app modules.
        ArrayList<DataBinderMapper> result = new ArrayList<>(3);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new de.selvavel.bbk.mobile.app.base.DataBinderMapperImpl());
        result.add(new de.selvavel.bbk.mobile.app.settings.DataBinderMapperImpl());
        return result;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        if (layoutIds.get(layoutId) > 0) {
            if (view.getTag() == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view, int layoutId) {
        // A null or empty array yields null before view[0] is read.
        if (view == null || view.length == 0) {
            return null;
        }
        if (layoutIds.get(layoutId) > 0) {
            if (view[0].getTag() == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    /**
     * This module has no layouts of its own, so no tag maps to a layout id.
     */
    @Override
    public int getLayoutId(String tag) {
        return 0;
    }

    /**
     * Names of this module's binding variables (BR ids), as the data-binding build step generates them.
     */
    @Override
    public String convertBrIdToString(int localId) {
        if (localId == 0) {
            return "_all";
        }
        if (localId == 1) {
            return "slide";
        }
        // Any other id has no name here and yields null.
        return null;
    }
}
