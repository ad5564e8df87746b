package com.garneren.lib.workspace.handler;

import com.tmall.wireless.tangram.TangramEngine;
import com.tmall.wireless.tangram.dataparser.concrete.Card;
import com.tmall.wireless.tangram.support.async.AsyncLoader;

/** Fills one card of a page with data, then tells the callback. */
public interface CardLoadHandler {
    void loadData(TangramEngine engine, Card card, AsyncLoader.LoadedCallback callback);
}
