package com.garneren.lib.base.user;

/** The user a {@link UserManager} keeps. */
public interface UserInfo extends IUserInfo {
}
