/*
 * Turns each face, login and certification outcome into one BaseEvent on the default EventBus, so
 * the screens that produce outcomes never refer to their subscribers. Every public method goes
 * through post except the openid login, which needs three keys on one event. Events that carry
 * data put one key; the rest are bare tags. A listener that compares tags has to use exactly these
 * strings, so renaming one here changes who receives it.
 */
package com.pingan.lib.platform.event;

import com.garneren.lib.base.event.BaseEvent;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;

/**
 * Posts the face screens' outcomes under the tags the SDK's managers and proxies subscribe to:
 * the auth managers (user_*, get_Cor_Ticket_ByFace, FACE_DATA_*), the proxies (FACE_ONLY_*,
 * FACE_BUSNESSCODE_*) and the H5 page (user_login_*). Results travel as JSON text under "result".
 */
public final class EventBusOutUtils {

    private EventBusOutUtils() {
    }

    /**
     * A null key posts the tag alone; the value is stored only together with a key, and the value
     * itself may be null.
     */
    private static void post(String tag, String key, String value) {
        BaseEvent event = new BaseEvent(tag);
        if (key != null) {
            event.put(key, value);
        }
        EventBus.getDefault().post(event);
    }

    /**
     * Builds the text carried under result: certType 1 and bizNo "B9" give
     * {"certType":1,"bizNo":"B9"}.
     */
    private static String bizResult(int certType, String bizNo) {
        JsonObject json = new JsonObject();
        json.addProperty("certType", certType);
        json.addProperty("bizNo", bizNo);
        return json.toString();
    }

    /**
     * Fills the same user_login_succeed tag as postLoginSuccess but adds the ticket, openid and
     * session id under three login_* keys, so a listener can tell the two apart by whether those
     * keys are present.
     */
    public static void postLoginSuccessWithOpenid(String ticket, String openId, String sessionId) {
        BaseEvent event = new BaseEvent("user_login_succeed");
        event.put("login_authcode", ticket);
        event.put("login_openid", openId);
        event.put("login_sessionid", sessionId);
        EventBus.getDefault().post(event);
    }

    public static void postLoginSuccess() {
        post("user_login_succeed", null, null);
    }

    public static void postLoginCancle() {
        post("user_login_cancle", null, null);
    }

    public static void postCertificationSuccess(int certType, String bizNo) {
        // The business number goes under user_out_bizno rather than result.
        post("user_certificate_succeed", "user_out_bizno", bizNo);
    }

    public static void postCertificationFail(int certType) {
        post("user_certificate_failed", "result", "认证失败");
    }

    public static void postCertificationCancle(int certType) {
        post("user_certificate_cancled", null, null);
    }

    public static void postCertOnlySuccess(int certType, String bizNo) {
        // The only outcome that wraps certType and bizNo together as JSON, through bizResult.
        post("FACE_ONLY_SUCCESS", "result", bizResult(certType, bizNo));
    }

    public static void postCertOnlyFail(int certType) {
        post("FACE_ONLY_FAIL", null, null);
    }

    public static void postCertOnlyCancel(int certType) {
        post("FACE_ONLY_CANCEL", null, null);
    }

    public static void postBusinessCodeFaceSuccess(int certType, String result) {
        // result is passed on as the text it already is.
        post("FACE_BUSNESSCODE_SUCCESS", "result", result);
    }

    public static void postBusinessCodeFaceFail(int certType) {
        post("FACE_BUSNESSCODE_FACE_ONLY_FAIL", null, null);
    }

    public static void postFaceDataSuccess(String result) {
        post("FACE_DATA_SUCCESS", "result", result);
    }

    public static void postFaceDataCancel() {
        post("FACE_DATA_CANCEL", null, null);
    }

    public static void postgetCorTicketByFaceSuccess(String result) {
        post("get_Cor_Ticket_ByFace", "result", result);
    }
}
