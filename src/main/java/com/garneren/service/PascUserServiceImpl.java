/*
 * Exposes user storage as an ARouter provider. It saves and updates the user in the shared
 * UserManagerImpl, announces a new sign-in and signs the user out.
 */
package com.garneren.service;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.garneren.lib.base.user.IUserInfo;
import com.garneren.lib.userbase.base.data.user.User;
import com.garneren.lib.userbase.user.util.UserManagerImpl;
import com.pingan.lib.platform.event.EventBusOutUtils;

/**
 * Keeps the user in the user library's UserManagerImpl; a sign-in is announced as the library's
 * other sign-ins are ("user_login_succeed").
 */
@Route(path = "/pasc/user/usermodel/")
public class PascUserServiceImpl implements PascUserService {

    @Override
    public void init(Context context) {
    }

    @Override
    public void saveUserInfo(IUserInfo userInfo) {
        // The argument must be a User, because the cast throws for any other IUserInfo.
        UserManagerImpl.getInstance().setUserInfo((User) userInfo);
        // The user is stored before the login event is posted, so listeners that read the user
        // manager already see the new user.
        EventBusOutUtils.postLoginSuccess();
    }

    @Override
    public void updateUserInfo(IUserInfo userInfo) {
        // An update posts no event, unlike saveUserInfo.
        UserManagerImpl.getInstance().updateUser((User) userInfo);
    }

    @Override
    public void loginout() {
        UserManagerImpl.getInstance().logout();
    }
}
