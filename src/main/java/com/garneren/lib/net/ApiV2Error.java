package com.garneren.lib.net;

/**
 * A V2 response whose code is not a success, or a request that could not be made: the server's
 * code and message.
 */
public class ApiV2Error extends RuntimeException {

    private final String code;
    private final String msg;

    public ApiV2Error(String code, String msg) {
        super(msg);
        this.code = code;
        this.msg = msg;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
