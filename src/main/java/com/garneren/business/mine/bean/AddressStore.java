/*
 * Keeps every address as one JSON array under one key of one preferences file. Every read parses
 * the whole array again, and every add rewrites it in full.
 */
package com.garneren.business.mine.bean;

import com.garneren.lib.base.util.SPUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/** The user's addresses, kept on the device as JSON in the app's preferences. */
public final class AddressStore {
    private static final String FILE = "mine_address";
    private static final String KEY = "addresses";

    private AddressStore() {
    }

    public static List<AddressBean> getAll() {
        String json = (String) SPUtils.getInstance().getParam(FILE, KEY, "");
        // When nothing is saved, the default "" reaches Gson, which returns null for empty input;
        // the fallback then gives an empty, modifiable list.
        List<AddressBean> list = new Gson().fromJson(json, new TypeToken<List<AddressBean>>() { }.getType());
        return list == null ? new ArrayList<>() : list;
    }

    /**
     * Reads, appends and writes back, with no check for duplicates, so saving the same address
     * twice keeps two entries.
     */
    public static void add(AddressBean address) {
        List<AddressBean> list = getAll();
        list.add(address);
        SPUtils.getInstance().setParam(FILE, KEY, new Gson().toJson(list));
    }
}
