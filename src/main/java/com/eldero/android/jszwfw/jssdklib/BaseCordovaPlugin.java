/*
 * Stores the callback context of each Cordova call and passes the action and arguments to the
 * subclass's handleAction.
 */
package com.eldero.android.jszwfw.jssdklib;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * cordova的插件统一基类
 */
public abstract class BaseCordovaPlugin extends CordovaPlugin {
    public CallbackContext callbackContext;

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        // Assigned before handleAction runs, so a subclass can reply through the field; each call
        // overwrites the previous context.
        this.callbackContext = callbackContext;
        return handleAction(action, args);
    }

    /**
     * @param action 服务动作
     * @param args JSON数组
     * @return 返回true表示该 action 被找到并执行了，返回false 表示此动作无效。
     * @throws JSONException
     */
    public abstract boolean handleAction(String action,JSONArray args) throws JSONException;
}
