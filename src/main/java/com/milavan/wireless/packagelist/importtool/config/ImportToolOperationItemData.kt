/*
 * Holds one operation entry as nine optional strings and makes it Parcelable so it can travel in
 * an Intent or Bundle. writeToParcel writes the fields in declaration order, and the Parcel
 * constructor reads them back in that same order through the primary constructor. Parcel strings
 * carry no field names, so the two orders must stay matched. CREATOR is what Android looks up to
 * rebuild instances.
 */
package com.milavan.wireless.packagelist.importtool.config

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils

data class ImportToolOperationItemData(
    var iconUrl: String? = null,
    var lightIconUrl: String? = null,
    var backgroundUrl: String? = null,
    var title: String? = null,
    var startColor: String? = null,
    var endColor: String? = null,
    var scheme: String? = null,
    var guideImageUrl: String? = null,
    var guideText: String? = null
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    /**
     * A null field is written as null and comes back as null from readString, so unset values
     * survive the round trip.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(iconUrl)
        parcel.writeString(lightIconUrl)
        parcel.writeString(backgroundUrl)
        parcel.writeString(title)
        parcel.writeString(startColor)
        parcel.writeString(endColor)
        parcel.writeString(scheme)
        parcel.writeString(guideImageUrl)
        parcel.writeString(guideText)
    }

    // An item without a scheme counts as "other" as well.
    fun isOtherType(): Boolean {
        // Only an exact, case-sensitive "other" matches here, so "Other" returns false.
        return scheme.isNullOrEmpty() || TextUtils.equals(scheme, "other")
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    class ImportToolOperationItemDataCreator : Parcelable.Creator<ImportToolOperationItemData?> {
        override fun createFromParcel(parcel: Parcel): ImportToolOperationItemData {
            return fromParcel(parcel)
        }

        override fun newArray(size: Int): Array<ImportToolOperationItemData?> {
            return createArray(size)
        }

        fun fromParcel(parcel: Parcel): ImportToolOperationItemData {
            return ImportToolOperationItemData(parcel)
        }

        /**
         * Every slot starts as null, which is why the array element type is nullable.
         */
        fun createArray(size: Int): Array<ImportToolOperationItemData?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR = ImportToolOperationItemDataCreator()
    }
}
