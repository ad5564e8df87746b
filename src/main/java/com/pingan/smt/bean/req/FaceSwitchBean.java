/*
 * Request body holding one configuration table code, used to look up a config entry by that code.
 */
package com.pingan.smt.bean.req;

import com.google.gson.annotations.SerializedName;

public class FaceSwitchBean {
    /**
     * 配置表Code
     */
    @SerializedName("configCode")
    public String configCode;

    public FaceSwitchBean(String configCode) {
        this.configCode = configCode;
    }
}
