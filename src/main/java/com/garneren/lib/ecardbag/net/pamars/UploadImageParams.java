/*
 * Gson request body whose one field, licenseImage, is supplied through the constructor.
 */
package com.garneren.lib.ecardbag.net.pamars;

import com.google.gson.annotations.SerializedName;

public class UploadImageParams {
    @SerializedName("licenseImage")
    public String licenseImage;

    /**
     * This is the only constructor, so an instance cannot be built without a value.
     */
    public UploadImageParams(String licenseImage) {
        this.licenseImage = licenseImage;
    }
}
