/*
 * Carries an enable flag and mask title, subtitle and highlight texts on top of the BaseAdsBean
 * fields, and moves them across a Parcel. writeToParcel lets the base class write its fields
 * before it appends the four own fields. CREATOR rebuilds an instance through the Parcel
 * constructor, which reads everything back in that same sequence.
 */
package com.milavan.wireless.packagelist.slowwillpay

import android.os.Parcel
import android.os.Parcelable

import com.velrinix.wrieless.advertisenment.api.response.model.BaseAdsBean

data class SlowWillPayOperationData(
        var isEnable: Boolean? = null,
        var maskTitle: String? = null,
        var maskSubtitle: String? = null,
        var maskSubtitleHighlight: String? = null
) : BaseAdsBean() {
    /**
     * This reads the base-class fields first, in the order BaseAdsBean writes them, then the four
     * fields in the order writeToParcel writes them, so changing one order means changing the
     * other.
     */
    constructor(parcel: Parcel) : this() {
        id = parcel.readLong()
        pitId = parcel.readLong()
        materialId = parcel.readLong()
        utLdArgs = parcel.readString()
        adUtArgs = parcel.readString()
        materialContentMapper = parcel.readString()
        materialContentMapperMD5 = parcel.readString()
        endTimestamp = parcel.readLong()
        startTimestamp = parcel.readLong()
        currTimestamp = parcel.readLong()
        sequence = parcel.readInt()
        // writeValue and readValue keep a null isEnable across the round trip, and a value that is
        // not a Boolean becomes null.
        isEnable = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
        maskTitle = parcel.readString()
        maskSubtitle = parcel.readString()
        maskSubtitleHighlight = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
        parcel.writeValue(isEnable)
        parcel.writeString(maskTitle)
        parcel.writeString(maskSubtitle)
        parcel.writeString(maskSubtitleHighlight)
    }

    override fun describeContents(): Int {
        // Zero marks that there are no special contents, such as file descriptors.
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SlowWillPayOperationData> {
        override fun createFromParcel(parcel: Parcel): SlowWillPayOperationData {
            return SlowWillPayOperationData(parcel)
        }

        override fun newArray(size: Int): Array<SlowWillPayOperationData?> {
            // Returns an array of the requested size with every slot null, for the framework to
            // fill.
            return arrayOfNulls(size)
        }
    }

}
