package com.garneren.lib.openplatform.resp;

import java.io.Serializable;
import java.util.List;

/** An open-platform service: how it gets user data and the data types it applied for. */
public class ServiceInfoResp implements Serializable {
    /** "1": the service takes the user's data without a per-type check. */
    public String userInfoGetType;
    public List<UserDataTypeInfo> applyUserDataTypeInfo;
    /** What the user is shown about the data being handed on. */
    public String remark;

    public static class UserDataTypeInfo implements Serializable {
        public String userDataTypeCode;
    }
}
