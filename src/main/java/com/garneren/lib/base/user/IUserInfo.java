package com.garneren.lib.base.user;

/**
 * A signed-in user as the user service takes it; the user library's User is one.
 */
public interface IUserInfo {
}
