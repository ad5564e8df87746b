/*
 * Data binding mapper for this module: it registers the binding mappers of eight dependency
 * modules and answers lookups for its own layouts, of which it has none. Because its layout tables
 * are empty, getLayoutId returns 0 for every tag, both getDataBinder methods return null, and only
 * BR id 0 maps to a name.
 */
package com.eldero.android.jszwfwjssdk;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Empty, so get returns the default 0 for any layout id and the tag checks below are not
   * reached.
   */
  public static final SparseIntArray emptyIntArray = new SparseIntArray(0);

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity matches the eight dependency mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(8);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.eldero.android.platform.architecture.DataBinderMapperImpl());
    result.add(new com.eldero.android.platform.recyclerviewx.DataBinderMapperImpl());
    result.add(new com.eldero.android.platform.swipelayout.DataBinderMapperImpl());
    result.add(new com.eldero.android.sdk.analytics.DataBinderMapperImpl());
    result.add(new com.eldero.jmportal.base.DataBinderMapperImpl());
    result.add(new com.eldero.jmportal.business.jssdk.DataBinderMapperImpl());
    result.add(new com.eldero.jmportal.utils.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // A positive value would mean the layout belongs to this module; with the empty table it is 0.
    int localizedLayoutId = emptyIntArray.get(layoutId);
    if (localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      } else {
        switch(localizedLayoutId) {
        }
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag maps to 0, the same value returned for an unknown tag.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutIdMap.layoutIds.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Returns null for any id other than 0.
    String tmpVal = BrIdMap.brIdToName.get(localId);
    return tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // Null or empty view arrays return null before views[0] is read.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = emptyIntArray.get(layoutId);
    if (localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      } else {
        switch(localizedLayoutId) {
        }
      }
    }
    return null;
  }

  public static class BrIdMap {
    static {
      SparseArray<String> result = new SparseArray<String>(1);
      // Id 0 is the _all entry, the only BR id this module names.
      result.put(0, "_all");
      brIdToName = result;
    }
    public static final SparseArray<String> brIdToName;
  }

  public static class LayoutIdMap {
    static {
      // No layouts are registered, so this map stays empty.
      HashMap<String, Integer> result = new HashMap<String, Integer>(0);
      layoutIds = result;
    }
    public static final HashMap<String, Integer> layoutIds;
  }
}
