/*
 * A bean holding the user's profile, account and binding values, with the UserInfo getters for
 * name, nickname, sex and avatar. UserManagerImpl writes the whole object to preferences as JSON
 * and reads it back with Gson, so every field here is stored with it. The setters only change this
 * object in memory; nothing is saved until update() runs.
 */
package com.garneren.lib.userbase.base.data.user;

import com.garneren.lib.base.user.UserInfo;
import com.garneren.lib.userbase.user.util.UserManagerImpl;

import java.io.Serializable;
import java.util.List;

/**
 * The signed-in user, with the columns of the `User` table (User_Table). UserManagerImpl keeps it;
 * update() saves this user back there.
 */
public class User implements UserInfo, Serializable {
    /**
     * Read by UserManagerImpl.getUserId.
     */
    public String userId;
    public String userName;
    public String sex;
    public String mobileNo;
    /**
     * Not checked here; CommonUtils.checkIdcardValid is the check the sign-in forms use.
     */
    public String idCard;
    public String address;
    public String headImg;
    /**
     * UserManagerImpl.isCertified treats exactly "1" as certified; any other value, including
     * null, counts as not certified.
     */
    public String idPassed;
    public String email;
    public String marry;
    public String volk;
    public String birthday;
    public String birthPlace;
    public String degree;
    public String census;
    /**
     * UserManagerImpl.isLogin counts a user as logged in only when this value is non-empty.
     */
    public String token;
    public String hasOpenface;
    public int collectionNum;
    public int businessNum;
    public String mid;
    public String yqbToken;
    public String sign;
    public long logintime;
    public int faceComparasionLoginCount;
    public String hasPassword;
    public String thirdUser;
    public String nickName;
    public String isBindThird;
    public String wxName;
    public String qqName;
    public String alipayName;
    public String bindThirdsSave;
    public List<String> certIdList;
    public String certIdListSave;
    public String nickNameStatus;
    public String payAccountId;
    public String certiType;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Override
    public String getUserName() {
        return userName;
    }

    @Override
    public String getNickName() {
        return nickName;
    }

    @Override
    public String getNickNameStatus() {
        return nickNameStatus;
    }

    @Override
    public String getSex() {
        return sex;
    }

    @Override
    public String getHeadImg() {
        return headImg;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setCertiType(String certiType) {
        this.certiType = certiType;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public String getAddress() {
        return address;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setCertIdList(List<String> certIdList) {
        this.certIdList = certIdList;
    }

    public void update() {
        // Goes through updateUser to setUserInfo, which makes this object the signed-in user and
        // saves it. Calling update on a copy therefore replaces the current user with that copy.
        UserManagerImpl.getInstance().updateUser(this);
    }
}
