/*
 * Carries the status returned for a scanned login code (business name, an optional
 * face-authentication flag and the business token) and lets it travel through an Android Parcel.
 * writeToParcel and the Parcel constructor must keep the same field order: string, byte, string.
 * The nullable Boolean is packed into one byte, 0 for null, 1 for true and 2 for false, so all
 * three states survive the round trip.
 */
package com.eldero.jmportal.android.app.scanlogin;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

@Keep
public class StatusEntity implements Parcelable {
    /**
     * 业务名称
     */
    private String businessName;

    /**
     * 是否需要人脸认证
     */
    private Boolean isFaceAuth;

    /**
     * 业务Token
     */
    private String businessToken;

    public StatusEntity() {
    }

    public StatusEntity(Parcel in) {
        businessName = in.readString();
        byte tmpIsFaceAuth = in.readByte();
        // Reads that byte back: 0 gives null, 1 gives true, and 2 or any other non-zero byte gives
        // false.
        isFaceAuth = tmpIsFaceAuth == 0 ? null : tmpIsFaceAuth == 1;
        businessToken = in.readString();
    }

    /**
     * Creator that Android calls to rebuild single instances and arrays from a Parcel.
     */
    public static final Creator<StatusEntity> CREATOR = new Creator<StatusEntity>() {
        @Override
        public StatusEntity createFromParcel(Parcel in) {
            return new StatusEntity(in);
        }

        @Override
        public StatusEntity[] newArray(int size) {
            return new StatusEntity[size];
        }
    };

    public String getBusinessName() {
        return businessName;
    }

    public void setBusinessName(String businessName) {
        this.businessName = businessName;
    }

    public Boolean getIsFaceAuth() {
        return isFaceAuth;
    }

    public void setIsFaceAuth(Boolean faceAuth) {
        isFaceAuth = faceAuth;
    }

    public String getBusinessToken() {
        return businessToken;
    }

    public void setBusinessToken(String businessToken) {
        this.businessToken = businessToken;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel parcel, int flags) {
        parcel.writeString(businessName);
        parcel.writeByte((byte) (isFaceAuth == null ? 0 : isFaceAuth ? 1 : 2));
        parcel.writeString(businessToken);

    }
}
