/*
 * Holds a numeric business result code as a compile-time constant.
 */
package com.garneren.lib.ecardbag.net;

public class BusinessCode {
    //已经绑定市就不能再次绑定
    public static final int CAN_NOT_BAND = 1200099;

}
