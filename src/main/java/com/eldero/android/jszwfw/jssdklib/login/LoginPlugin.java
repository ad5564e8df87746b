/*
 * Serves the loginApp, logout, getUserInfo and getTicket actions for page script, all built on the
 * user JSON stored under "userinfo" in the "user_info" preferences. Each execute call stores its
 * CallbackContext in a field that later dialog, activity-result and network callbacks answer, so a
 * newer call replaces the target of an older pending one. getUserInfo and getTicket first pass a
 * one-time authorization dialog, and getTicket then fetches a ticket over the network with the
 * stored token. loginApp opens the app's own login activity, named in manifest metadata, and on
 * its result continues as getTicket.
 */
package com.eldero.android.jszwfw.jssdklib.login;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import app.util.SpUtils;

import faceauth.Config2;
import faceauth.UserInfoStore;

import net.api.ApiClient;
import net.api.TokenApi;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ui.dialog.CenterDialog;

import utils.ToastUtils2;

@Deprecated
public class LoginPlugin extends CordovaPlugin {

    public CallbackContext callbackContext;

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        this.callbackContext = callbackContext;
        // When disabled, every action is reported as handled but the callback gets no answer; only
        // a toast is shown.
        if(!Config2.loginEnabled){
            ToastUtils2.show("用户相关组件未被开启");
            return true;
        }
        if("loginApp".equals(action)){
            login(callbackContext);
            return true;
        }else if("logout".equals(action)){
            logout(callbackContext);
            return true;
        }else if("getUserInfo".equals(action)){
            fetchUserInfo(callbackContext);
            return true;
        }else if("getTicket".equals(action)){
            fetchTicket(callbackContext);
            return true;
        }else{
            // Returning false tells Cordova the action is unknown, and Cordova reports it to the
            // page as an invalid action.
            return false;
        }
    }

    public final void dispatchResult(String result, String action) {
        // For getUserInfo the result is the stored user JSON itself; for getTicket it is ignored
        // and the ticket is fetched from the server.
        if(action.equals("getUserInfo")) {
            callbackContext.success(result);
        }else if(action.equals("getTicket")) {
            requestTicket(callbackContext);
        }
    }
    private void rejectAuthorization(int which, String text, String extra) {
        // Declining finishes the host Cordova activity; no answer reaches the callback.
        cordova.getActivity().finish();
    }

    private void acceptAuthorization(String result, String action, int which, String text, String extra) {
        // Consent is stored per user: uuid "abc" gives the key "abcauthUser", so that uuid does
        // not see the dialog again.
        SpUtils.getDefault().putBoolean(SpUtils.getDefault().getStringOrDefault("uuid","") + "authUser", true);
        dispatchResult(result, action);
    }

    public final void authorizeThenHandle(String action,String result) {
        // A missing key counts as not yet agreed.
        boolean agreeAuthorized = SpUtils.getDefault().getBoolean(SpUtils.getDefault().getStringOrDefault("uuid","") + "authUser", false);
        if (!agreeAuthorized) {
            CenterDialog.CenterDialogBuilder builder = new CenterDialog.CenterDialogBuilder(cordova.getActivity());
            builder.setTitle("授权提示").setMessage("应用需要获取您的账号信息")
                    .setNegativeButton("拒绝授权", (which, text, extra) -> rejectAuthorization(which, text, extra))
                    .setPositiveButton("确定授权", (which, text, extra) ->
                            acceptAuthorization(result, action,  which, text, extra)).create().show();
        } else {
            dispatchResult(result, action);
        }
    }

    //调用登陆
    public final void login(CallbackContext callbackContext) {
        CordovaInterface cordova = this.cordova;
        // Any non-empty stored user JSON counts as logged in.
        String user = SpUtils.getInstance("user_info").getStringOrDefault("userinfo","");
        if(!TextUtils.isEmpty(user)){
            callbackContext.success("已登录");
            return ;
        }
        Intent intent = new Intent();
        String loginClass = "";
        ApplicationInfo appInfo = null;
        try {
            appInfo = this.cordova.getActivity().getPackageManager().getApplicationInfo(this.cordova.getActivity().getPackageName(), PackageManager.GET_META_DATA);
            // The login screen's class name comes from this manifest meta-data key; with no
            // meta-data or no such key, loginClass ends up empty or null and the call answers not
            // logged in.
            loginClass = appInfo.metaData != null ? appInfo.metaData.getString("HANWEBJSSDK_LOGINCLASSMAME") : "";
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if(loginClass != null && !"".equals(loginClass)){
            // The class is resolved inside this app's own package.
            intent.setComponent(new ComponentName(this.cordova.getActivity().getPackageName(), loginClass));
        }else{
            callbackContext.success("未登录");
            return;
        }
        // Request code 1122 routes the result back to onActivityResult here.
        cordova.startActivityForResult((CordovaPlugin) this, intent, 1122);
    }

    //退出登陆
    public final void logout(CallbackContext callbackContext) {
        String user = SpUtils.getInstance("user_info").getStringOrDefault("userinfo","");
        if(TextUtils.isEmpty(user)){
            callbackContext.success("暂无用户登录信息");
        }else{
            UserInfoStore.clearUserInfo();
            callbackContext.success("注销成功");
        }
    }

    //获取用户相关信息
    public final void fetchUserInfo(CallbackContext callbackContext) {
        String userinfo = SpUtils.getInstance("user_info").getStringOrDefault("userinfo","");
        if(TextUtils.isEmpty(userinfo)){
            callbackContext.success("未登录");
        }else{
            authorizeThenHandle("getUserInfo",userinfo);
        }
    }

    //获取票据信息
    public final void fetchTicket(CallbackContext callbackContext) {
        String userInfo = SpUtils.getInstance("user_info").getStringOrDefault("userinfo","");
        if(TextUtils.isEmpty(userInfo)){
            callbackContext.success("未登录");
        }else {
            authorizeThenHandle("getTicket",userInfo);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // On RESULT_OK with stored user info, login answers with a ticket through fetchTicket,
        // which may first show the authorization dialog; any other outcome answers not logged in.
        if(requestCode == 1122){
            if(resultCode == Activity.RESULT_OK){
                String ticketJson = SpUtils.getInstance("user_info").getStringOrDefault("userinfo","");
                if(TextUtils.isEmpty(ticketJson)){
                    callbackContext.success("未登录");
                }else{
                    fetchTicket(callbackContext);
                }
            }else{
                callbackContext.success("未登录");
            }
        }
    }

    public void requestTicket(CallbackContext callbackContext) {
        SpUtils sharedPreferences2 = SpUtils.getInstance("user_info");
        String userInfo = sharedPreferences2.getStringOrDefault("userinfo","");
        // Returns with no answer when no user info is stored; the callers that reach here have
        // already checked it.
        if(userInfo == null || "".equals(userInfo)) return ;

        String token = "";
        try {
            JSONObject jsonObject = new JSONObject(userInfo);
            // A missing "token" field or JSON that fails to parse leaves token empty, and the
            // request is still sent.
            token = jsonObject.optString("token","");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Config2.ticketPath and the token go to TokenApi.fetchWithToken, and enqueue runs the
        // call asynchronously.
        Call<String> call = ApiClient.intance.createService(TokenApi.class).fetchWithToken(Config2.ticketPath, token);
        call.enqueue(new Callback<String>() {
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                ToastUtils2.show("请求票据接口失败");
                callbackContext.error("请求票据接口失败");
            }

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Non-2xx responses count as failure; a successful body goes to the page unchanged
                // as a raw string.
                if(!response.isSuccessful()){
                    callbackContext.error("请求票据接口失败");
                    return;
                }
                String ticketJson = response.body();
                callbackContext.success(ticketJson);
            }
        });
    }

}
