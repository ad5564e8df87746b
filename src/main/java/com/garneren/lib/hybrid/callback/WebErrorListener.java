package com.garneren.lib.hybrid.callback;

/** Told when a page fails to load: the error code, its description and the failing address. */
public interface WebErrorListener {
    void onWebError(int errorCode, String description, String failingUrl);
}
