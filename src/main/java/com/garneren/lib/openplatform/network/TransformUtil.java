package com.garneren.lib.openplatform.network;

import com.garneren.lib.net.transform.RespTransformer;

/** The open platform's unwrapping of a BaseResp: the shared {@link RespTransformer}. */
public class TransformUtil {
    public static <T> RespTransformer<T> getTransformer() {
        return RespTransformer.newInstance();
    }
}
