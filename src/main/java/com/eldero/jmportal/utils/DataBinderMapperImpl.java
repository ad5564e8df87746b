package com.eldero.jmportal.utils;

/**
 * Data binding mapper of this library, which has no binding layouts of its own: the same answers
 * as the architecture library's.
 */
public class DataBinderMapperImpl extends com.eldero.android.platform.architecture.DataBinderMapperImpl {
}
