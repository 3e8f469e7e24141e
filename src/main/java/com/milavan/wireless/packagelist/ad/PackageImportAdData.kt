/*
 * Carries an ad's display fields on top of BaseAdsBean and moves them through an Android Parcel.
 * The scene string selects the presentation, which isPopup and isToast test. writeToParcel lets
 * the base class write first and then appends five strings. The Parcel constructor, reached
 * through CREATOR, reads them back in that same order, so both sides must change together.
 */
package com.milavan.wireless.packagelist.ad

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import com.velrinix.wrieless.advertisenment.api.response.model.BaseAdsBean

data class PackageImportAdData(
    var scene: String?,
    var link: String?,
    var base64FileUrl: String?,
    var defaultImage: String?,
    var toastMessage: String?
) : BaseAdsBean() {
    /**
     * TextUtils.equals accepts null, so a null scene makes this and isToast false instead of
     * throwing.
     */
    fun isPopup(): Boolean {
        return TextUtils.equals(scene, "popup")
    }

    val isToast: Boolean
        get() = TextUtils.equals(scene, "toast")

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The base fields go first, so a new field written here needs its read at the matching
     * position in the Parcel constructor.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeString(scene)
        dest.writeString(link)
        dest.writeString(base64FileUrl)
        dest.writeString(defaultImage)
        dest.writeString(toastMessage)
    }

    /**
     * Reads the base-class fields first, in the order BaseAdsBean writes them, then the five
     * strings in the order writeToParcel writes them.
     */
    constructor(`in`: Parcel) : this(null, null, null, null, null) {
        id = `in`.readLong()
        pitId = `in`.readLong()
        materialId = `in`.readLong()
        utLdArgs = `in`.readString()
        adUtArgs = `in`.readString()
        materialContentMapper = `in`.readString()
        materialContentMapperMD5 = `in`.readString()
        endTimestamp = `in`.readLong()
        startTimestamp = `in`.readLong()
        currTimestamp = `in`.readLong()
        sequence = `in`.readInt()
        scene = `in`.readString()
        link = `in`.readString()
        base64FileUrl = `in`.readString()
        defaultImage = `in`.readString()
        toastMessage = `in`.readString()
    }

    /**
     * Naming the companion CREATOR gives the class the static CREATOR field that Android uses to
     * rebuild instances from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<PackageImportAdData> {
        override fun createFromParcel(`in`: Parcel): PackageImportAdData {
            return PackageImportAdData(`in`)
        }

        override fun newArray(size: Int): Array<PackageImportAdData?> {
            return arrayOfNulls(size)
        }
    }
}
