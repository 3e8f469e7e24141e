/*
 * Carries a banner's equityType, imageUrl and link on top of BaseAdsBean's ad fields, and moves
 * them across Android Parcels. writeToParcel lets the base class write first and then appends the
 * three strings. The Parcel constructor, reached through CREATOR, reads everything back in that
 * same order.
 */
package com.milavan.wireless.identity_code.entity

import android.os.Parcel
import android.os.Parcelable

import com.velrinix.wrieless.advertisenment.api.response.model.BaseAdsBean

data class TaoBannerConfig(var equityType: String?=null, var imageUrl: String?=null, var link: String?=null) :
  BaseAdsBean() {
  /**
   * Reads the base-class fields first, in the order BaseAdsBean writes them, then three strings in
   * the order equityType, imageUrl, link; any nulls written come back as null.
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
    equityType = parcel.readString()
    imageUrl = parcel.readString()
    link = parcel.readString()
  }

  /**
   * These three writes must stay in the order the Parcel constructor reads them; swapping or
   * adding one silently shifts every later value.
   */
  override fun writeToParcel(parcel: Parcel, flags: Int) {
    super.writeToParcel(parcel, flags)
    parcel.writeString(equityType)
    parcel.writeString(imageUrl)
    parcel.writeString(link)
  }

  override fun describeContents(): Int {
    // Zero declares that the parcel holds no special objects such as file descriptors.
    return 0
  }

  companion object {
    @JvmField
    val CREATOR = object : Parcelable.Creator<TaoBannerConfig> {
      override fun createFromParcel(parcel: Parcel): TaoBannerConfig {
        return TaoBannerConfig(parcel)
      }

      override fun newArray(size: Int): Array<TaoBannerConfig?> {
        return arrayOfNulls(size)
      }
    }
  }
}
