/*
 * Gson request body that wraps a list of EcardDetailPamars under the bindCardList key.
 */
package com.garneren.lib.ecardbag.net.pamars;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class whetherCanBandPamers {

    @SerializedName("bindCardList")
    public List<EcardDetailPamars> bindCardList;
}
