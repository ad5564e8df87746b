package com.garneren.business.moreservice;

import android.app.Activity;
import android.os.Bundle;

import com.garneren.business.moreservice.all.data.CacheCustomerServiceBean;
import com.garneren.business.moreservice.all.data.MoreServiceItem;
import com.garneren.lib.router.BaseJumper;
import com.garneren.lib.storage.fileDiskCache.FileCacheUtils;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Observable;

/**
 * The user's own services (the home page's favourites) and the all-services page. The list is the
 * one saved on this device under {@link #CACHE_KEY}.
 */
public final class MoreServiceManager {
    public static final String CACHE_KEY = "customer_services";
    public static final String PATH_MORE_SERVICE = "/moreservice/main/all";
    private static final MoreServiceManager INSTANCE = new MoreServiceManager();

    private MoreServiceManager() {
    }

    public static MoreServiceManager getInstance() {
        return INSTANCE;
    }

    /** The saved list; never null (an empty list when nothing is saved). */
    public CacheCustomerServiceBean getCachedServices() {
        CacheCustomerServiceBean bean = null;
        String json = FileCacheUtils.getAsString(CACHE_KEY);
        if (json != null && !json.isEmpty()) {
            bean = new Gson().fromJson(json, CacheCustomerServiceBean.class);
        }
        if (bean == null) {
            bean = new CacheCustomerServiceBean();
        }
        if (bean.serviceItems == null) {
            bean.serviceItems = new ArrayList<>();
        }
        return bean;
    }

    /** The user's services; fails when none are saved, so callers fall back to their defaults. */
    public Observable<List<MoreServiceItem>> getCustomerServices() {
        return Observable.fromCallable(new Callable<List<MoreServiceItem>>() {
            @Override
            public List<MoreServiceItem> call() {
                List<MoreServiceItem> items = getCachedServices().serviceItems;
                if (items.isEmpty()) {
                    throw new IllegalStateException("no saved services");
                }
                return items;
            }
        });
    }

    public void openMoreService(Activity activity, MoreServiceParams params) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("serviceItems", (Serializable) params.serviceItems);
        bundle.putString("searchHint", params.searchHint);
        bundle.putString("moreType", params.moreType);
        BaseJumper.jumpBundleARouter(PATH_MORE_SERVICE, bundle);
    }
}
