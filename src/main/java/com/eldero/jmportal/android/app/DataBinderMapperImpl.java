/*
 * Top-level data-binding mapper of the app: collectDependencies lists the mappers of the modules
 * it depends on so their layouts can be bound, while this class maps nothing itself. Its own
 * tables are empty or nearly so. As a result both getDataBinder overloads return null, getLayoutId
 * returns 0 for any tag, and convertBrIdToString knows only id 0. The two nested lookup classes
 * hold those tables as static maps filled once when the class loads.
 */
package com.eldero.jmportal.android.app;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Initial capacity 45 equals the number of mappers added below, so the list never resizes;
    // keep the two in step when adding or removing a module.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(45);
    // Each entry is a fresh instance of one module's mapper, listed in alphabetical order of
    // package name.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.eldero.android.jszwfwjssdk.DataBinderMapperImpl());
    result.add(new com.eldero.android.platform.architecture.DataBinderMapperImpl());
    result.add(new com.eldero.android.platform.recyclerviewx.DataBinderMapperImpl());
    result.add(new com.eldero.android.platform.swipelayout.DataBinderMapperImpl());
    result.add(new com.eldero.android.sdk.analytics.DataBinderMapperImpl());
    result.add(new com.eldero.jmportal.android.demo.DataBinderMapperImpl());
    result.add(new com.eldero.jmportal.base.DataBinderMapperImpl());
    result.add(new com.eldero.jmportal.business.about.DataBinderMapperImpl());
    result.add(new com.eldero.jmportal.business.agreement.DataBinderMapperImpl());
    result.add(new com.eldero.jmportal.business.channel.DataBinderMapperImpl());
    result.add(new com.eldero.jmportal.business.jisuser.DataBinderMapperImpl());
    result.add(new com.eldero.jmportal.business.jssdk.DataBinderMapperImpl());
    result.add(new com.eldero.jmportal.business.launch.DataBinderMapperImpl());
    result.add(new com.eldero.jmportal.business.qrcode.DataBinderMapperImpl());
    result.add(new com.eldero.jmportal.business.share.DataBinderMapperImpl());
    result.add(new com.eldero.jmportal.business.versionupdate.DataBinderMapperImpl());
    result.add(new com.eldero.jmportal.rtn.about.DataBinderMapperImpl());
    result.add(new com.eldero.jmportal.rtn.device.DataBinderMapperImpl());
    result.add(new com.eldero.jmportal.rtn.emitter.DataBinderMapperImpl());
    result.add(new com.eldero.jmportal.rtn.location.DataBinderMapperImpl());
    result.add(new com.eldero.jmportal.rtn.notification.DataBinderMapperImpl());
    result.add(new com.eldero.jmportal.rtn.push.DataBinderMapperImpl());
    result.add(new com.eldero.jmportal.rtn.qrscan.DataBinderMapperImpl());
    result.add(new com.eldero.jmportal.rtn.request.DataBinderMapperImpl());
    result.add(new com.eldero.jmportal.rtn.router.DataBinderMapperImpl());
    result.add(new com.eldero.jmportal.rtn.settings.DataBinderMapperImpl());
    result.add(new com.eldero.jmportal.rtn.share.DataBinderMapperImpl());
    result.add(new com.eldero.jmportal.rtn.site.DataBinderMapperImpl());
    result.add(new com.eldero.jmportal.rtn.update.DataBinderMapperImpl());
    result.add(new com.eldero.jmportal.rtn.user.DataBinderMapperImpl());
    result.add(new com.eldero.jmportal.rtn.webview.DataBinderMapperImpl());
    result.add(new com.eldero.jmportal.utils.DataBinderMapperImpl());
    result.add(new com.eldero.jmportal.widget.DataBinderMapperImpl());
    result.add(new com.eldero.rtn.fabric.demo.DataBinderMapperImpl());
    result.add(new com.eldero.rtn.fabric.webviewcomponent.DataBinderMapperImpl());
    result.add(new com.eldero.rtn.tbm.demo.DataBinderMapperImpl());
    result.add(new com.garneren.taizhoulib.DataBinderMapperImpl());
    result.add(new com.reactnativecommunity.asyncstorage.DataBinderMapperImpl());
    result.add(new com.shopify.reactnative.flash_list.DataBinderMapperImpl());
    result.add(new com.swmansion.gesturehandler.DataBinderMapperImpl());
    result.add(new com.swmansion.reanimated.DataBinderMapperImpl());
    result.add(new com.swmansion.rnscreens.DataBinderMapperImpl());
    result.add(new com.th3rdwave.safeareacontext.DataBinderMapperImpl());
    result.add(new com.yanzhenjie.recyclerview.x.DataBinderMapperImpl());
    return result;
  }

  // Layout ids whose root views must carry a tag; this module has none.
  public static final SparseIntArray tagIds = new SparseIntArray(0);

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // With tagIds empty, get falls back to 0, so the tag check never runs and null is returned. A
    // layout id stored with a positive value would instead require the root view to carry a
    // non-null tag.
    int localizedLayoutId = tagIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // Guards the read of views[0] below: a null or empty array yields null.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = tagIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // InnerLayoutIdLookup holds no entries, so every non-null tag misses. The null check turns
    // that miss into 0 instead of an unboxing NullPointerException.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 is present, mapped to "_all"; SparseArray.get returns null for any other id, and
    // that null is passed straight to the caller.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  public static class InnerLayoutIdLookup {
    /**
     * Empty map from layout tag to layout id, read only by getLayoutId.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(0);
  }

  public static class InnerBrLookup {
    /**
     * Map from binding id to name, with capacity 1 for the single entry that the static block puts
     * in when the class loads.
     */
    public static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }
}
