/*
 * Holds two optional strings, version and input, as an ad-service bean that fastjson can build
 * through the no-argument constructor and Android can pass as a Parcelable; the nested creator
 * rebuilds instances through the Parcel constructor.
 */
package com.milavan.wireless.packagelist.remark

import android.os.Parcel
import android.os.Parcelable
import com.alibaba.fastjson.annotation.JSONCreator
import com.velrinix.wrieless.advertisenment.api.response.model.BaseAdsBean

class PackageRemarkAbBean @JSONCreator constructor() : BaseAdsBean() {
    var version: String? = null

    var input: String? = null

    constructor(parcel: Parcel) : this() {
        version = parcel.readString()
        input = parcel.readString()
    }

    /**
     * The base class writes its own data first, then version and input follow in that order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
        parcel.writeString(version)
        parcel.writeString(input)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField val CREATOR = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<PackageRemarkAbBean> {

        override fun createFromParcel(parcel: Parcel): PackageRemarkAbBean {
            return createBean(parcel)
        }

        fun createBean(parcel: Parcel): PackageRemarkAbBean {
            return PackageRemarkAbBean(parcel)
        }

        override fun newArray(size: Int): Array<PackageRemarkAbBean?> {
            return newBeanArray(size)
        }

        fun newBeanArray(size: Int): Array<PackageRemarkAbBean?> {
            return arrayOfNulls(size)
        }
    }
}
