package com.obrinor.jsykt.http.base.header;

import java.util.ArrayList;

/**
 * <p>
 * Http请求头部列表
 * </p>
 *
 */
public class HttpHeaders extends ArrayList<HttpHeader> {

}
