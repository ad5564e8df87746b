package com.pingan.smt.bean.resp;

/** The platform token a user's session token is exchanged for. */
public class UserInfoToken {
    public String token;
}
