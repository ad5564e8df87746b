package com.pingan.lib.platform.user;

/** Result codes the SDK hands to its callers and its H5 pages. */
public enum RespCode {
    SUCCESS(1), FAIL(0), CANCEL(2), CLOSE(3);

    private final int code;

    RespCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
