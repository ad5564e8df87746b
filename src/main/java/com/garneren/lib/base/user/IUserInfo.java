package com.garneren.lib.base.user;

/** The signed-in user's data as the pages read it. */
public interface IUserInfo {
    String getUserName();

    String getNickName();

    /** "1" once the nickname has been approved. */
    String getNickNameStatus();

    /** "1" male, "2" female. */
    String getSex();

    String getHeadImg();
}
