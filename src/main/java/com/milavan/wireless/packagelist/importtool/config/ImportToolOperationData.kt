/*
 * Carries settings for an import-tool operation (help link, display duration, image URL, item list
 * and guide dialog) and moves them through an Android Parcel. A Parcel is rebuilt by the secondary
 * constructor, which the creator class reaches through the static CREATOR field.
 */
package com.milavan.wireless.packagelist.importtool.config

import android.os.Parcel
import android.os.Parcelable
import com.velrinix.wrieless.advertisenment.api.response.model.BaseAdsBean

data class ImportToolOperationData(
        var helpUrl: String? = null,
        var displayDuration: String? = null,
        var fvImageUrl: String? = null,
        var itemList: List<ImportToolOperationItemData?>? = null,
        var guideDialog: ImportToolOperationDialogData? = null
): BaseAdsBean(){

    /**
     * Reads three strings, then a list built with the item creator, then the dialog using its
     * class's loader; changing this order shifts every later value.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.createTypedArrayList(ImportToolOperationItemData.CREATOR),
            parcel.readParcelable(ImportToolOperationDialogData::class.java.classLoader)
    ) {
    }

    /**
     * Only helpUrl, itemList and guideDialog must be non-null; an empty itemList still passes.
     */
    fun isValid(): Boolean = !(helpUrl == null || itemList == null || guideDialog == null)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
        with(parcel){
            writeString(helpUrl)
            writeString(displayDuration)
            writeString(fvImageUrl)
            writeTypedList(itemList)
            writeParcelable(guideDialog, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class ImportToolOperationDataCreator: Parcelable.Creator<ImportToolOperationData>{
        override fun createFromParcel(parcel: Parcel): ImportToolOperationData {
            return parseParcel(parcel)
        }

        fun parseParcel(parcel: Parcel): ImportToolOperationData {
            return ImportToolOperationData(parcel)
        }

        override fun newArray(size: Int): Array<ImportToolOperationData?> {
            return createArray(size)
        }

        fun createArray(size: Int): Array<ImportToolOperationData?> {
            return arrayOfNulls<ImportToolOperationData>(size)
        }
    }


    companion object {

        @JvmField val CREATOR = ImportToolOperationDataCreator()
    }
}
