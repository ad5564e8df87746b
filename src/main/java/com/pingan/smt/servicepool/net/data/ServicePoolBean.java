/*
 * DBFlow model for one service pool entry; Gson fills its identifier and route from the JSON keys
 * of the same names.
 */
package com.pingan.smt.servicepool.net.data;

import com.raizlabs.android.dbflow.structure.BaseModel;

import com.google.gson.annotations.SerializedName;

public class ServicePoolBean extends BaseModel {

    @SerializedName("identifier")
    public String identifier;
    @SerializedName("route")
    public String route;

}
