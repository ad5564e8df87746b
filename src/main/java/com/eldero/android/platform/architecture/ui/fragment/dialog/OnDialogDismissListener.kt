/*
 * Lets a dismiss callback be stored in a Parcel: writeToParcel writes nothing, and CREATOR
 * rebuilds a new anonymous listener whose onDismiss does nothing, so the rebuilt listener carries
 * no state and takes no action on dismiss.
 */
package com.eldero.android.platform.architecture.ui.fragment.dialog

import android.content.DialogInterface
import android.os.Parcel
import android.os.Parcelable

public abstract class OnDialogDismissListener : DialogInterface.OnDismissListener, Parcelable {

    /**
     * Reads nothing from the parcel; it exists so CREATOR can build an instance from one.
     */
    public constructor(source: Parcel)

    public constructor()

    public override fun describeContents(): Int = 0

    public override fun writeToParcel(dest: Parcel, flags: Int) {}

    public companion object {

        @JvmField
        public val CREATOR: Parcelable.Creator<OnDialogDismissListener> = object : Parcelable.Creator<OnDialogDismissListener> {

            public override fun createFromParcel(source: Parcel): OnDialogDismissListener {
                // The returned object is not the subclass that was written, only an empty
                // OnDialogDismissListener.
                return object : OnDialogDismissListener(source) {
                    override fun onDismiss(dialog: DialogInterface) {}
                }
            }

            public override fun newArray(size: Int): Array<OnDialogDismissListener?> {
                return arrayOfNulls(size)
            }

        }
    }
}
