package com.milavan.wireless.packagelist.importtool.config

import android.os.Parcel
import android.os.Parcelable

/**
 * The screen-capture permission guide dialog of the import tool's operation config: its texts,
 * picture and picture size (as the config gives them, text).
 */
data class ImportToolOperationDialogData(
    var title: String? = null,
    var subTitle: String? = null,
    var imageUrl: String? = null,
    var imageWidth: String? = null,
    var imageHeight: String? = null,
    var confirmButton: String? = null,
    var closeButton: String? = null
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(subTitle)
        parcel.writeString(imageUrl)
        parcel.writeString(imageWidth)
        parcel.writeString(imageHeight)
        parcel.writeString(confirmButton)
        parcel.writeString(closeButton)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ImportToolOperationDialogData> {
            override fun createFromParcel(parcel: Parcel) = ImportToolOperationDialogData(parcel)

            override fun newArray(size: Int) = arrayOfNulls<ImportToolOperationDialogData>(size)
        }
    }
}
