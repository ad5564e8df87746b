package com.garneren.lib.picture.takephoto.permission;

import com.garneren.lib.picture.takephoto.model.InvokeParam;

/** The host's check before a TakePhoto call runs. */
public interface InvokeListener {
    PermissionManager.TPermissionType invoke(InvokeParam invokeParam);
}
