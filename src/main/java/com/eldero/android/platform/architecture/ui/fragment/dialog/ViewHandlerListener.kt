/*
 * Gives listeners a Parcelable base whose writeToParcel writes nothing and whose CREATOR is null.
 */
package com.eldero.android.platform.architecture.ui.fragment.dialog

import android.os.Parcel
import android.os.Parcelable

public abstract class ViewHandlerListener : Parcelable {

    public override fun describeContents(): Int = 0

    public override fun writeToParcel(dest: Parcel, flags: Int) {}

    public companion object {

        @JvmField
        public val CREATOR: Parcelable.Creator<ViewHandlerListener>? = null

    }
}
