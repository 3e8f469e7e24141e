/*
 * Looks up page-specific display settings from ad engine data stored under one fixed pit id, and
 * models each setting set as a parcelable bean. findConfigByPageType asks AdEngine for a list of
 * OperationConfig and returns the first entry whose pageType matches the argument. OperationConfig
 * holds hint text plus the title, subtitle, button text, background and icon used by the image
 * scan style. It writes its fields to a Parcel, and CREATOR rebuilds it through the parcel
 * constructor.
 */
package com.milavan.wireless.widget.view.importView

import android.os.Parcel
import android.os.Parcelable

import com.velrinix.wrieless.advertisenment.api.response.model.BaseAdsBean
import com.velrinix.wrieless.advertisenment.api.service.impl.AdEngine

/**
 * 导入视图相关配置
 */
object ImportViewConfig {

    /**
     * These values are compared against OperationConfig.pageType in findConfigByPageType.
     */
    const val PAGE_TYPE_ONE = 1 // 页面一
    const val PAGE_TYPE_TWO = 2 // 页面二

    private const val CONFIG_CACHE_KEY = 1576L // 导入视图相关配置pit_id

    // 根据页面类型找到对应的配置
    fun findConfigByPageType(pageType: Int): OperationConfig? {
        // A null result from the engine ends the lookup with null before any matching.
        val operationConfigs =
            AdEngine.getInstance().queryAdsInfoByPitIdAs<List<OperationConfig>>(CONFIG_CACHE_KEY, OperationConfig::class.java) ?: return null
        if (operationConfigs.isEmpty()) {
            return null
        }
        // Entries are scanned in list order, so with duplicate page types the first one wins; an
        // entry whose pageType is null never matches.
        operationConfigs.forEach { operationConfig ->
            if (operationConfig.pageType == pageType) {
                return operationConfig
            }
        }
        return null
    }

    data class OperationConfig(
        var pageType: Int? = null,                  // 页面类型（1：页面一；2：页面二）
        var hintText: String? = null,               // 提示文案
        var imageScanTitle: String? = null,         // 图片视图扫码样式下，页面展示文案标题
        var imageScanSubtitle: String? = null,      // 图片视图扫码样式下，页面展示文案副标题
        var imageScanButtonText: String? = null,    // 图片视图扫码样式下，底部按钮文案
        var imageScanBackground: String? = null,    // 图片视图扫码样式下，背景图
        var imageScanIcon: String? = null           // 图片视图扫码样式下，icon 图片
    ) : BaseAdsBean() {

        constructor(parcel: Parcel) : this() {
            // The `as? Int` cast yields null, not an exception, when the stored value is not an
            // Int.
            pageType = parcel.readValue(Int::class.java.classLoader) as? Int
            hintText = parcel.readString()
            imageScanTitle = parcel.readString()
            imageScanSubtitle = parcel.readString()
            imageScanButtonText = parcel.readString()
            imageScanBackground = parcel.readString()
            imageScanIcon = parcel.readString()
        }

        /**
         * Any change to the order of these field writes needs the same change to the reads in the
         * parcel constructor.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            super.writeToParcel(parcel, flags)
            // writeValue is used instead of writeInt so that a null pageType can be written.
            parcel.writeValue(pageType)
            parcel.writeString(hintText)
            parcel.writeString(imageScanTitle)
            parcel.writeString(imageScanSubtitle)
            parcel.writeString(imageScanButtonText)
            parcel.writeString(imageScanBackground)
            parcel.writeString(imageScanIcon)
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is OperationConfig) return false
            return pageType == other.pageType &&
                    hintText == other.hintText &&
                    imageScanTitle == other.imageScanTitle &&
                    imageScanSubtitle == other.imageScanSubtitle &&
                    imageScanButtonText == other.imageScanButtonText &&
                    imageScanBackground == other.imageScanBackground &&
                    imageScanIcon == other.imageScanIcon
        }

        override fun hashCode(): Int {
            // For a null pageType, Kotlin's nullable hashCode gives 0. Example: pageType 1 with
            // every string null gives 1 × 31^6 = 887503681.
            var result = pageType.hashCode()
            result = 31 * result + (hintText?.hashCode() ?: 0)
            result = 31 * result + (imageScanTitle?.hashCode() ?: 0)
            result = 31 * result + (imageScanSubtitle?.hashCode() ?: 0)
            result = 31 * result + (imageScanButtonText?.hashCode() ?: 0)
            result = 31 * result + (imageScanBackground?.hashCode() ?: 0)
            result = 31 * result + (imageScanIcon?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "OperationConfig(pageType=$pageType, hintText=$hintText, imageScanTitle=$imageScanTitle, imageScanSubtitle=$imageScanSubtitle, imageScanButtonText=$imageScanButtonText, imageScanBackground=$imageScanBackground, imageScanIcon=$imageScanIcon)"
        }

        /**
         * Android looks up a Parcelable's creator by the name CREATOR, so this companion must keep
         * that name.
         */
        companion object CREATOR : Parcelable.Creator<OperationConfig> {
            override fun createFromParcel(parcel: Parcel): OperationConfig {
                return OperationConfig(parcel)
            }

            override fun newArray(size: Int): Array<OperationConfig?> {
                return arrayOfNulls(size)
            }
        }
    }
}
