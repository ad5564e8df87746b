package com.garneren.business.search;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import io.reactivex.Observable;

/** The search boxes' hints, by the page they stand on; a page without a hint gets none. */
public final class SearchManager {
    private static final SearchManager INSTANCE = new SearchManager();
    private final Map<String, String> hints = new ConcurrentHashMap<>();

    private SearchManager() {
    }

    public static SearchManager instance() {
        return INSTANCE;
    }

    public Observable<String> getSearchHint(String page) {
        String hint = hints.get(page);
        return hint == null ? Observable.<String>empty() : Observable.just(hint);
    }
}
