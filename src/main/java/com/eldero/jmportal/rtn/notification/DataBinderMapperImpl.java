/*
 * Supplies this module's data-binding lookups from tables that start empty and names the mappers
 * of its dependencies. The two getDataBinder overloads use dataBindingIds only to require a view
 * tag, and they return null in every path. getLayoutId maps tags through LayoutIdMap and
 * convertBrIdToString maps IDs through BrIdNames. These nested static tables are common to all
 * instances.
 */
package com.eldero.jmportal.rtn.notification;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper  {
    /**
     * Empty at creation. Because get reads a missing key as 0, only IDs stored with a positive
     * value make the checks below demand a tag.
     */
    public static final SparseIntArray dataBindingIds = new SparseIntArray(0);
    
    @Override
    public ViewDataBinding getDataBinder(
            DataBindingComponent bindingComponent, View view, int viewId
            ) {
        // For a viewId not in the table, get returns 0, no tag is needed and the method returns
        // null.
        if (dataBindingIds.get(viewId) > 0) {
            if (view.getTag() == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }
  
    @Override
    public ViewDataBinding getDataBinder(
            DataBindingComponent bindingComponent, View[] views, int viewId
            ) {
        // The guard prevents views[0] from throwing when the array is null or empty. Only the
        // first view's tag is examined.
        if (views == null || views.length == 0) {
          return null;
        }
        if (dataBindingIds.get(viewId) > 0) {
            if (views[0].getTag() == null) {
              throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }
  
    @Override
    public int getLayoutId(String tag) {
        // Both a null tag and an unmapped tag give 0. With nameToLayoutId empty as built, every
        // lookup gives 0.
        if (tag == null) {
            return 0;
        }
        Integer tmpVal = LayoutIdMap.nameToLayoutId.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }
  
    @Override
    public String convertBrIdToString(int id) {
        // SparseArray.get gives null for unknown IDs. ID 0 gives "_all".
        return BrIdNames.idToName.get(id);
    }
  
    @Override
    public List<DataBinderMapper> collectDependencies() {
        // A new list is built per call, sized 7 to hold the seven mappers added below in this
        // order.
        List<DataBinderMapper> result = new ArrayList<DataBinderMapper>(7);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.eldero.android.platform.architecture.DataBinderMapperImpl());
        result.add(new com.eldero.android.platform.recyclerviewx.DataBinderMapperImpl());
        result.add(new com.eldero.android.platform.swipelayout.DataBinderMapperImpl());
        result.add(new com.eldero.android.sdk.analytics.DataBinderMapperImpl());
        result.add(new com.eldero.jmportal.base.DataBinderMapperImpl());
        result.add(new com.eldero.jmportal.utils.DataBinderMapperImpl());
        return result;
    }
  
    public static class BrIdNames {
        public static final SparseArray<String> idToName = new SparseArray<String>(1);
        static {
            idToName.put(0, "_all");
        }
    }
  
    public static class LayoutIdMap {
        public static final HashMap<String, Integer> nameToLayoutId = new HashMap<String, Integer>(0);
    }
  
}
