package com.garneren.lib.lbs.location;

/** A location request that failed, with the provider's error code. */
public class LocationException extends Exception {
    private final int code;

    public LocationException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
