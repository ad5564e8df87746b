package com.eldero.jmportal.rtn.site;

/**
 * Data binding mapper of this module, which has no binding layouts of its own: the same answers
 * as the architecture library's.
 */
public class DataBinderMapperImpl extends com.eldero.android.platform.architecture.DataBinderMapperImpl {
}
