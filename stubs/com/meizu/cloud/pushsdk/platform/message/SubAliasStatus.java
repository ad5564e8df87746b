/*
 * Stand-in for the Meizu push SDK's alias result (a vendor SDK no registry serves).
 */
package com.meizu.cloud.pushsdk.platform.message;

public class SubAliasStatus extends BasicPushStatus {

    private final String alias;

    public SubAliasStatus(String code, String pushId, String alias) {
        super(code, pushId);
        this.alias = alias;
    }

    public String getAlias() {
        return alias;
    }
}
