package com.garneren.lib.userbase.base.data.user;

/**
 * A user signed in through a third party (the `ThirdLoginUser` table of ThirdLoginUser_Table): the
 * same columns as User.
 */
public class ThirdLoginUser extends User {
}
