/*
 * A Parcelable ad bean that adds one nullable version string to BaseAdsBean. It writes that string
 * after the superclass fields and reads it back in the same order.
 */
package com.milavan.commonlibrary.js.pickup

import android.os.Parcel
import android.os.Parcelable
import com.alibaba.fastjson.annotation.JSONCreator
import com.velrinix.wrieless.advertisenment.api.response.model.BaseAdsBean

class ABConfig : BaseAdsBean {

    var abVersion: String? = null

    @JSONCreator
    constructor()

    /**
     * Reads abVersion only after super has consumed its fields, so the order must match
     * writeToParcel.
     */
    constructor(parcel: Parcel) : super(parcel) {
        abVersion = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
        parcel.writeString(abVersion)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ABConfig> {
        override fun createFromParcel(parcel: Parcel): ABConfig {
            return ABConfig(parcel)
        }

        override fun newArray(size: Int): Array<ABConfig?> {
            return arrayOfNulls(size)
        }
    }
}
