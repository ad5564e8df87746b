/*
 * Gson response model holding a single url field read from JSON.
 */
package com.garneren.lib.bean.resp;

import com.google.gson.annotations.SerializedName;

public class SweptResp {
  @SerializedName("url")
  public String url;

}
