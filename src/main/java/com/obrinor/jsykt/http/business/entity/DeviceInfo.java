/*
 * Describes the calling phone. init fills the model and OS release from Build and the package name
 * from the context, then returns this so the call can be chained.
 */
package com.obrinor.jsykt.http.business.entity;

import android.content.Context;
import android.os.Build;

import java.io.Serializable;

/** The phone a request comes from. */
public class DeviceInfo implements Serializable {
    private String model;
    private String osVersion;
    private String packageName;

    public DeviceInfo init(Context context) {
        model = Build.MODEL;
        osVersion = Build.VERSION.RELEASE;
        packageName = context.getPackageName();
        return this;
    }
}
