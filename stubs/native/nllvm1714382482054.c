/*
 * Stand-in for the native library libnllvm1714382482054.so that PASCInitManager loads before the
 * e-card SDK starts: the vendor's native part, not served, that cannot be had for the JVM. It holds
 * the native methods of hc.mhis.paic.com.essclibrary.EsscSDK, written plainly from their Java
 * side: init builds the SDK, the colour, listener and flag setters and getters keep the fields
 * declared there, the scan and face starts ask for the camera through AndPermission and hand on to
 * the SDK's actions, closeSDK finishes the pages kept in destoryMap. The card service itself is
 * not rebuilt: startSdk and pullCashierDesk answer their callback at once that the card is not
 * available (an actionType no caller accepts). build/prepare.py compiles this file for the
 * machine's own architecture into target/native/, which the tests' java.library.path names.
 */
#include <jni.h>

#define SDK "hc/mhis/paic/com/essclibrary/EsscSDK"
#define FN(name) Java_hc_mhis_paic_com_essclibrary_EsscSDK_##name
#define UNAVAILABLE "{\"actionType\":\"unavailable\",\"message\":\"e-card service not available\"}"

static jobject get_obj(JNIEnv *env, jobject self, const char *name, const char *sig) {
    jclass cls = (*env)->GetObjectClass(env, self);
    return (*env)->GetObjectField(env, self, (*env)->GetFieldID(env, cls, name, sig));
}

static void set_obj(JNIEnv *env, jobject self, const char *name, const char *sig, jobject value) {
    jclass cls = (*env)->GetObjectClass(env, self);
    (*env)->SetObjectField(env, self, (*env)->GetFieldID(env, cls, name, sig), value);
}

static jobject call_obj(JNIEnv *env, jobject target, const char *name, const char *sig, jobject arg) {
    jclass cls = (*env)->GetObjectClass(env, target);
    return (*env)->CallObjectMethod(env, target, (*env)->GetMethodID(env, cls, name, sig), arg);
}

static jobject new_action(JNIEnv *env, const char *cls_name, const char *sig, jobject a, jobject b, jobject c,
                          jobject d) {
    jclass cls = (*env)->FindClass(env, cls_name);
    return (*env)->NewObject(env, cls, (*env)->GetMethodID(env, cls, "<init>", sig), a, b, c, d);
}

/* AndPermission.with(activity).runtime().permission(groups).onGranted(granted).onDenied(denied).start() */
static void request(JNIEnv *env, jobject activity, jobjectArray groups, jobject granted, jobject denied) {
    jclass ap = (*env)->FindClass(env, "com/yanzhenjie/permission/AndPermission");
    jobject option = (*env)->CallStaticObjectMethod(env, ap, (*env)->GetStaticMethodID(env, ap, "with",
            "(Landroid/app/Activity;)Lcom/yanzhenjie/permission/option/Option;"), activity);
    jobject runtime = call_obj(env, option, "runtime", "()Lcom/yanzhenjie/permission/runtime/option/RuntimeOption;", NULL);
    jobject req = call_obj(env, runtime, "permission", "([[Ljava/lang/String;)Lcom/yanzhenjie/permission/runtime/PermissionRequest;", groups);
    req = call_obj(env, req, "onGranted", "(Lcom/yanzhenjie/permission/Action;)Lcom/yanzhenjie/permission/runtime/PermissionRequest;", granted);
    req = call_obj(env, req, "onDenied", "(Lcom/yanzhenjie/permission/Action;)Lcom/yanzhenjie/permission/runtime/PermissionRequest;", denied);
    jclass cls = (*env)->GetObjectClass(env, req);
    (*env)->CallVoidMethod(env, req, (*env)->GetMethodID(env, cls, "start", "()V"));
}

static jobjectArray camera_group(JNIEnv *env) {
    jclass group = (*env)->FindClass(env, "com/yanzhenjie/permission/runtime/Permission$Group");
    jobject camera = (*env)->GetStaticObjectField(env, group, (*env)->GetStaticFieldID(env, group, "CAMERA", "[Ljava/lang/String;"));
    jobjectArray groups = (*env)->NewObjectArray(env, 1, (*env)->FindClass(env, "[Ljava/lang/String;"), camera);
    return groups;
}

static void answer_unavailable(JNIEnv *env, jobject callback) {
    if (callback == NULL) {
        return;
    }
    jclass cls = (*env)->GetObjectClass(env, callback);
    (*env)->CallVoidMethod(env, callback, (*env)->GetMethodID(env, cls, "onESSCResult", "(Ljava/lang/String;)V"),
                           (*env)->NewStringUTF(env, UNAVAILABLE));
}

static jobject destroy_map(JNIEnv *env) {
    jclass cls = (*env)->FindClass(env, SDK);
    return (*env)->GetStaticObjectField(env, cls, (*env)->GetStaticFieldID(env, cls, "destoryMap", "Ljava/util/Map;"));
}

static void finish(JNIEnv *env, jobject activity) {
    if (activity != NULL) {
        jclass cls = (*env)->GetObjectClass(env, activity);
        (*env)->CallVoidMethod(env, activity, (*env)->GetMethodID(env, cls, "finish", "()V"));
    }
}

JNIEXPORT void JNICALL FN(init)(JNIEnv *env, jclass cls, jobject application, jstring url) {
    (*env)->SetStaticObjectField(env, cls, (*env)->GetStaticFieldID(env, cls, "sApplication", "Landroid/app/Application;"), application);
    (*env)->SetStaticObjectField(env, cls, (*env)->GetStaticFieldID(env, cls, "sUrl", "Ljava/lang/String;"), url);
    jobject sdk = (*env)->NewObject(env, cls, (*env)->GetMethodID(env, cls, "<init>", "(Landroid/app/Application;Ljava/lang/String;)V"),
                                    application, url);
    if (sdk != NULL) {
        (*env)->SetStaticObjectField(env, cls, (*env)->GetStaticFieldID(env, cls, "instance", "L" SDK ";"), sdk);
    }
}

JNIEXPORT void JNICALL FN(requestScanPer)(JNIEnv *env, jobject self, jobject activity, jobjectArray groups) {
    request(env, activity, groups,
            new_action(env, "hc/mhis/paic/com/essclibrary/ScanStartAction", "(L" SDK ";Landroid/app/Activity;)V", self, activity, NULL, NULL),
            new_action(env, "hc/mhis/paic/com/essclibrary/ScanDeniedAction", "(L" SDK ";)V", self, NULL, NULL, NULL));
}

JNIEXPORT void JNICALL FN(requestPer)(JNIEnv *env, jobject self, jobject activity, jstring req, jobject listener,
                                      jobjectArray groups) {
    request(env, activity, groups,
            new_action(env, "hc/mhis/paic/com/essclibrary/FaceStartAction",
                       "(L" SDK ";Landroid/app/Activity;Ljava/lang/String;Lhc/mhis/paic/com/essclibrary/listener/PingAnFaceLitener;)V",
                       self, activity, req, listener),
            new_action(env, "hc/mhis/paic/com/essclibrary/FaceDeniedAction", "(L" SDK ";)V", self, NULL, NULL, NULL));
}

JNIEXPORT void JNICALL FN(startScanCode)(JNIEnv *env, jobject self, jobject activity) {
    FN(requestScanPer)(env, self, activity, camera_group(env));
}

JNIEXPORT void JNICALL FN(startPaFace)(JNIEnv *env, jobject self, jobject activity, jstring req, jobject listener) {
    FN(requestPer)(env, self, activity, req, listener, camera_group(env));
}

JNIEXPORT void JNICALL FN(destoryActivity)(JNIEnv *env, jobject self) {
    jobject map = destroy_map(env);
    jobject values = call_obj(env, map, "values", "()Ljava/util/Collection;", NULL);
    jobjectArray pages = (jobjectArray) call_obj(env, values, "toArray", "()[Ljava/lang/Object;", NULL);
    jsize n = (*env)->GetArrayLength(env, pages);
    for (jsize i = 0; i < n; i++) {
        finish(env, (*env)->GetObjectArrayElement(env, pages, i));
    }
    jclass cls = (*env)->GetObjectClass(env, map);
    (*env)->CallVoidMethod(env, map, (*env)->GetMethodID(env, cls, "clear", "()V"));
}

JNIEXPORT void JNICALL FN(closeSDK)(JNIEnv *env, jobject self) {
    FN(destoryActivity)(env, self);
}

JNIEXPORT void JNICALL FN(destoryFlagActivity)(JNIEnv *env, jobject self, jstring flag) {
    finish(env, call_obj(env, destroy_map(env), "remove", "(Ljava/lang/Object;)Ljava/lang/Object;", flag));
}

JNIEXPORT void JNICALL FN(startSdk)(JNIEnv *env, jobject self, jobject context, jstring req, jobject callback) {
    answer_unavailable(env, callback);
}

JNIEXPORT void JNICALL FN(pullCashierDesk)(JNIEnv *env, jobject self, jobject context, jstring req, jobject callback) {
    answer_unavailable(env, callback);
}

JNIEXPORT void JNICALL FN(setmPayCallBack)(JNIEnv *env, jobject self, jobject callback) {
    set_obj(env, self, "mPayCallBack", "Lhc/mhis/paic/com/essclibrary/listener/PayCallBack;", callback);
}

JNIEXPORT void JNICALL FN(setWebViewDownLoadListener)(JNIEnv *env, jobject self, jobject listener) {
    set_obj(env, self, "mDownloadListener", "Landroid/webkit/DownloadListener;", listener);
}

JNIEXPORT jobject JNICALL FN(getWebViewDownLoadListener)(JNIEnv *env, jobject self) {
    return get_obj(env, self, "mDownloadListener", "Landroid/webkit/DownloadListener;");
}

JNIEXPORT void JNICALL FN(setTextColor)(JNIEnv *env, jobject self, jstring color) {
    set_obj(env, self, "mTextColor", "Ljava/lang/String;", color);
}

JNIEXPORT jstring JNICALL FN(getTextColor)(JNIEnv *env, jobject self) {
    return (jstring) get_obj(env, self, "mTextColor", "Ljava/lang/String;");
}

JNIEXPORT jstring JNICALL FN(getTitleColor)(JNIEnv *env, jobject self) {
    return (jstring) get_obj(env, self, "mTitleColor", "Ljava/lang/String;");
}

JNIEXPORT void JNICALL FN(setTitleColor__Ljava_lang_String_2)(JNIEnv *env, jobject self, jstring color) {
    set_obj(env, self, "mTitleColor", "Ljava/lang/String;", color);
}

JNIEXPORT void JNICALL FN(setTitleColor__Ljava_lang_String_2Z)(JNIEnv *env, jobject self, jstring color, jboolean light) {
    set_obj(env, self, "mTitleColor", "Ljava/lang/String;", color);
    jclass cls = (*env)->GetObjectClass(env, self);
    (*env)->SetBooleanField(env, self, (*env)->GetFieldID(env, cls, "isStateLigth", "Z"), light);
}

JNIEXPORT jboolean JNICALL FN(getStateLight)(JNIEnv *env, jobject self) {
    jclass cls = (*env)->GetObjectClass(env, self);
    return (*env)->GetBooleanField(env, self, (*env)->GetFieldID(env, cls, "isStateLigth", "Z"));
}

JNIEXPORT jstring JNICALL FN(getBackIconColor)(JNIEnv *env, jobject self) {
    return (jstring) get_obj(env, self, "mBackIconColor", "Ljava/lang/String;");
}

JNIEXPORT void JNICALL FN(setBackIconColor)(JNIEnv *env, jobject self, jstring color) {
    set_obj(env, self, "mBackIconColor", "Ljava/lang/String;", color);
}

JNIEXPORT jboolean JNICALL FN(isMainThread)(JNIEnv *env, jobject self) {
    jclass looper = (*env)->FindClass(env, "android/os/Looper");
    jobject main = (*env)->CallStaticObjectMethod(env, looper, (*env)->GetStaticMethodID(env, looper, "getMainLooper", "()Landroid/os/Looper;"));
    jobject mine = (*env)->CallStaticObjectMethod(env, looper, (*env)->GetStaticMethodID(env, looper, "myLooper", "()Landroid/os/Looper;"));
    return (*env)->IsSameObject(env, main, mine);
}

JNIEXPORT void JNICALL FN(showShortToast)(JNIEnv *env, jobject self, jstring msg) {
    jobject context = get_obj(env, self, "application", "Landroid/app/Application;");
    if (context == NULL) {
        return;
    }
    jclass toast = (*env)->FindClass(env, "android/widget/Toast");
    jobject shown = (*env)->CallStaticObjectMethod(env, toast, (*env)->GetStaticMethodID(env, toast, "makeText",
            "(Landroid/content/Context;Ljava/lang/CharSequence;I)Landroid/widget/Toast;"), context, msg, 0);
    (*env)->CallVoidMethod(env, shown, (*env)->GetMethodID(env, toast, "show", "()V"));
}
