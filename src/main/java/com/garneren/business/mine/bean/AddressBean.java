/*
 * Holds one saved address. It is written to JSON by the address store and parcelled when the
 * address list hands it back as a result.
 */
package com.garneren.business.mine.bean;

import android.os.Parcel;
import android.os.Parcelable;

/** One of the user's addresses: who receives there, their phone, and the address itself. */
public class AddressBean implements Parcelable {
    public String name;
    public String mobile;
    public String address;

    public AddressBean(String name, String mobile, String address) {
        this.name = name;
        this.mobile = mobile;
        this.address = address;
    }

    protected AddressBean(Parcel in) {
        // Fields must be read in the same order writeToParcel writes them, name then mobile then
        // address; changing one order without the other swaps the values.
        this(in.readString(), in.readString(), in.readString());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(mobile);
        dest.writeString(address);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        // The address list's ArrayAdapter shows this text. A name "A", mobile "123" and address "B
        // Road" appear as "A  123" on one line and "B Road" on the next.
        return name + "  " + mobile + "\n" + address;
    }

    public static final Creator<AddressBean> CREATOR = new Creator<AddressBean>() {
        @Override
        public AddressBean createFromParcel(Parcel in) {
            return new AddressBean(in);
        }

        @Override
        public AddressBean[] newArray(int size) {
            return new AddressBean[size];
        }
    };
}
