/*
 * request and requestWithDialog both go to the private request, which wraps a PermissionHelper
 * call in Observable.create. The helper runs on subscription, so every subscription asks again,
 * and only the dialog path sets a reason.
 */
package com.garneren.lib.base.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import io.reactivex.Observable;
import kotlin.Unit;
import permission.PermissionHelper;

/**
 * Runtime permissions as an Observable that emits once: true when every permission asked for is
 * granted. requestWithDialog first explains why the permissions are needed.
 */
public final class PermissionUtils {
    private PermissionUtils() {
    }

    public static final class Groups {
        public static final String[] CAMERA = {Manifest.permission.CAMERA};

        private Groups() {
        }
    }

    /**
     * Checks without asking; true only for PERMISSION_GRANTED.
     */
    public static boolean checkPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static Observable<Boolean> request(Activity activity, String... permissions) {
        return request(activity, null, permissions);
    }

    public static Observable<Boolean> requestWithDialog(Activity activity, String... permissions) {
        // The reason is a heading followed by each permission on its own line, e.g. Groups.CAMERA
        // adds the single line android.permission.CAMERA.
        return request(activity, "需要以下权限才能继续：\n" + String.join("\n", permissions), permissions);
    }

    private static Observable<Boolean> request(Activity activity, String reason, String... permissions) {
        return Observable.create(emitter -> {
            // The cast needs a FragmentActivity; any other Activity throws ClassCastException
            // inside create, which reaches the subscriber as onError.
            PermissionHelper helper = PermissionHelper.with((FragmentActivity) activity).permissions(permissions);
            if (reason != null) {
                helper.reason(reason);
            }
            helper.request(granted -> {
                emitter.onNext(granted);
                // Completes right after the one value, so each subscription sees exactly one
                // Boolean.
                emitter.onComplete();
                // The helper's callback is a Kotlin function and must return Unit.
                return Unit.INSTANCE;
            });
        });
    }
}
