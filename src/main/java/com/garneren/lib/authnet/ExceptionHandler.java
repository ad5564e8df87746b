package com.garneren.lib.authnet;

import com.garneren.lib.net.ApiV2Error;

import java.io.IOException;

import retrofit2.HttpException;

/** A request failure as a number: the server's code, the HTTP status, -2 for no network, -1 otherwise. */
public final class ExceptionHandler {
    private ExceptionHandler() {
    }

    public static int getExceptionWithCode(Throwable e) {
        if (e instanceof ApiV2Error) {
            try {
                return Integer.parseInt(((ApiV2Error) e).getCode());
            } catch (NumberFormatException ignored) {
                return -1;
            }
        }
        if (e instanceof HttpException) {
            return ((HttpException) e).code();
        }
        return e instanceof IOException ? -2 : -1;
    }
}
