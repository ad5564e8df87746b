package com.ralrazo.businessstep.lib;

/**
 * WHAT_TEST_JLOGGER_DURATION is 5 * 60 * 1000 = 300000 ms, five minutes.
 */
public class ConstantDef {

    /**
     * Test JLogger 周期性
     */
    public static final int HANDLER_WHAT_TEST_JLOGGER = 0;

    /**
     * Test period 300s;
     */
    public static final int WHAT_TEST_JLOGGER_DURATION = 5 * 60 * 1000;
}
