package com.pingan.smt.servicepool.net.data;

import ai.b_2;

import com.google.gson.annotations.SerializedName;

public class ServicePoolBean extends b_2 {

    /**
     * identifier is the primary key in ServicePoolBean_Table.
     */
    @SerializedName("identifier")
    public String identifier;
    @SerializedName("route")
    public String route;

}
