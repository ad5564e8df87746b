package com.garneren.lib.base;

/** A callback without arguments, called once the awaited step has happened. */
public interface SimpleCallback {
    void onCallback();
}
