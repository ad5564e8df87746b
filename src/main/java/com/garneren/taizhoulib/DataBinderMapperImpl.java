package com.garneren.taizhoulib;

/**
 * Data binding mapper of this library, whose layouts have view bindings only and no data binding
 * layouts: the same answers as the architecture library's.
 */
public class DataBinderMapperImpl extends com.eldero.android.platform.architecture.DataBinderMapperImpl {
}
