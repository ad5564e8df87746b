package com.garneren.lib.openplatform.resp;

/** The code the gateway gives for a user's chosen authorisation; the page exchanges it with its service. */
public class AuthSelectRequestCodeResp {
    public String requestCode;
}
