/*
 * Holds one step record, a day string, a millisecond time and a step count, and can be passed
 * either as Serializable or through a Parcel.
 */
package com.ralrazo.businessstep.lib;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class PaStepData implements Serializable, Parcelable {
    private String today;
    private long date;
    private long step;

    /**
     * Reads fields in the same order writeToParcel writes them (today, date, step); changing one
     * order without the other mixes up the values.
     */
    public PaStepData(Parcel in) {
        this.today = in.readString();
        this.date = in.readLong();
        this.step = in.readLong();
    }

    public String getToday() {
        return today;
    }

    public long getDate() {
        return date;
    }

    public long getStep() {
        return step;
    }

    public void setToday(String today) {
        this.today = today;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public void setStep(long step) {
        this.step = step;
    }

    @Override
    public String toString() {
        return "PaStepData{" +
                ", today=" + today +
                ", date=" + date +
                ", step=" + step +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.today);
        parcel.writeLong(this.date);
        parcel.writeLong(this.step);
    }

    /**
     * Lets Android rebuild instances and arrays from a Parcel, as Parcelable requires.
     */
    public static final Creator<PaStepData> CREATOR = new Creator<PaStepData>() {
        @Override
        public PaStepData createFromParcel(Parcel in) {
            return new PaStepData(in);
        }

        @Override
        public PaStepData[] newArray(int size) {
            return new PaStepData[size];
        }
    };

    /**
     * No-argument constructor for building a record before filling it through the setters.
     */
    public PaStepData() {
    }
}
