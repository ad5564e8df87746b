/*
 * Stand-in: the base screen of the melvitix mobile framework (not served), under
 * com.melvitix.core.base.BaseActivity. Called members only, on AndroidX's FragmentActivity:
 * permission checks with their answer, screens started for a result with a callback, the result
 * handed back, and the loading ("mask") dialog.
 */
package com.melvitix.framework.web;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.melvitix.framework.callback.CallBackIntent;
import com.melvitix.framework.permission.PermissionManager;

import java.util.ArrayList;

public class CSIIActivity extends FragmentActivity {
    private static final int REQUEST_PERMISSIONS = 0x0F01;
    private final SparseArray<CallBackIntent> resultCallbacks = new SparseArray<>();
    private int nextRequest = 1;
    private PermissionManager.AsynMethodListener permissionListener;
    private Dialog maskDialog;

    /** Runs {@code listener.executeMethod} once all {@code permissions} are granted (asking for the missing ones). */
    public void checkPermission(String[] permissions, PermissionManager.AsynMethodListener listener) {
        ArrayList<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            listener.executeMethod();
            return;
        }
        permissionListener = listener;
        ActivityCompat.requestPermissions(this, missing.toArray(new String[0]), REQUEST_PERMISSIONS);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.AsynMethodListener listener = permissionListener;
        if (requestCode != REQUEST_PERMISSIONS || listener == null) {
            return;
        }
        permissionListener = null;
        ArrayList<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        if (denied.isEmpty()) {
            listener.executeMethod();
        } else {
            listener.onDenied(denied);
        }
    }

    public void startActivityForResult(Intent intent, CallBackIntent callback) {
        int request = nextRequest++;
        resultCallbacks.put(request, callback);
        startActivityForResult(intent, request);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        CallBackIntent callback = resultCallbacks.get(requestCode);
        if (callback != null) {
            resultCallbacks.remove(requestCode);
            callback.onResult(data);
        }
    }

    /** Hands {@code data} back to the screen that started this one, and closes. */
    public void setActivityResultCallback(Intent data) {
        setResult(RESULT_OK, data);
        finish();
    }

    public void setMaskDialog(Dialog dialog) {
        maskDialog = dialog;
    }

    public void hideMaskDialog() {
        if (maskDialog != null && maskDialog.isShowing()) {
            maskDialog.dismiss();
        }
    }
}
