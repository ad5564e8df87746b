/*
 * Builds a User from a login JSON object, filling each missing text field with an empty string. It
 * then replaces the user's token with the one in the stored session info whenever that info is
 * present and parses.
 */
package com.pingan.smt.servicepool.utils;

import com.garneren.lib.base.user.IUserInfo;
import com.garneren.lib.userbase.base.data.user.User;
import com.UserSession;

import app.util2.StringUtils2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ParserUtils {

    public static IUserInfo parseUserInfo(JSONObject jsonObject) {
        String uuid = jsonObject.optString("uuid", "");
        String mobile = jsonObject.optString("mobile", "");
        String name = jsonObject.optString("name", "");
        String email = jsonObject.optString("email", "");
        String certNo = jsonObject.optString("certNo", "");

        /**
         * 实名认证
         */
        String token = jsonObject.optString("token", "");
        String certType = jsonObject.optString("certType", "");
        String isAuth = jsonObject.optString("isAuth", "F");
        // Only the exact string "T" counts as verified. "F" (the default), "t" or any other value
        // leaves the cert type and the cert list unset.
        boolean isverified = "T".equals(isAuth);
        /**
         * 实名认证 end
         */

        User user = new User();
        user.setUserId(uuid);
        user.setMobileNo(mobile);
        user.setUserName(name);
        user.setEmail(email);
        user.setIdCard(certNo);

        user.setToken(token);

        if (isverified) {
            user.setCertiType(certType);
            //处理证件类型列表
            List<String> certList = new ArrayList<>();
            certList.add(certType);
            user.setCertIdList(certList);
        }

        try {
            // If the session info parses, its token replaces the one from jsonObject even when the
            // key is absent, since optString then yields an empty string. Bad JSON is only
            // printed, and the earlier token is kept.
            String userInfo = UserSession.getUserInfo();
            if (!StringUtils2.isEmpty(userInfo)) {
                JSONObject json = new JSONObject(userInfo);
                String baasUrl = json.optString("token", "");
                user.setToken(baasUrl);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return user;

    }

}
