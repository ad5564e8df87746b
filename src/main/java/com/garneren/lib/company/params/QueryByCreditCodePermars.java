/*
 * Single credit-code field, set by direct assignment since no constructor exists.
 */
package com.garneren.lib.company.params;

import com.google.gson.annotations.SerializedName;

public class QueryByCreditCodePermars {

    @SerializedName("queryByCreditCode")
    public String queryByCreditCode;
}
