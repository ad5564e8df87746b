/*
 * Stand-in for HMS Core's ApiException (served only by Huawei's repository).
 */
package com.huawei.hms.common;

public class ApiException extends Exception {
    public ApiException(String message) {
        super(message);
    }
}
