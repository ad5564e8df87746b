/*
 * Adds two behavior-name string keys to the inherited constant set: one for opening feedback and
 * one for user enterprise authentication.
 */
package com.pingan.smt;

import com.garneren.lib.hybrid.behavior.ConstantBehaviorName;

public class ConstantTaizhouBehaviorName extends ConstantBehaviorName {

    /**
     * 打开意见反馈界面
     */
    public static final String FEEDBACK = "PASC.app.openFeedback";

    /**
     * 用户企业认证
     */
    public static final String USER_COMPANY_AUTH = "PASC.app.userEnterpriseAuth";
}
