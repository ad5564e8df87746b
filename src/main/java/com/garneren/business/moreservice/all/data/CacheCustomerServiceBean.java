package com.garneren.business.moreservice.all.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** The user's own service list as last saved on this device. */
public class CacheCustomerServiceBean {
    @SerializedName("serviceItems")
    public List<MoreServiceItem> serviceItems;
}
