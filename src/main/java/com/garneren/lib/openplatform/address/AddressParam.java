package com.garneren.lib.openplatform.address;

/** Asks for the user's authorisable data sources of one type for a service. */
public class AddressParam {
    public String appId;
    public String token;
    public String userDataType;
}
