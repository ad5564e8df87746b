package com.garneren.service;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.garneren.lib.base.user.IUserInfo;

/**
 * The user service routed at "/pasc/user/usermodel/": keeps the signed-in user of the web login.
 */
public interface PascUserService extends IProvider {
    void saveUserInfo(IUserInfo userInfo);

    void updateUserInfo(IUserInfo userInfo);

    void loginout();
}
