/*
 * Holds the details shown when sharing a group by QR code: logo, name, code, QR code text,
 * validity text and whether the bottom share area shows. It is Serializable, and its equals,
 * hashCode and toString are written out over the same six fields.
 */
package com.milavan.wireless.components.bifrost.ui.share

import java.io.Serializable

/**
 * @description 二维码分享实体类
 */
data class FCQRCodeShareEntity(
    val groupLogo: String,
    val groupName: String,
    val groupCode: String,
    val groupQRCode: String,
    val codeValidTime: String,
    val isShowBottomShare: Boolean,
) : Serializable{

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires the exact same runtime class, so an instance never equals an object of any
        // other class.
        if (javaClass != other?.javaClass) return false

        other as FCQRCodeShareEntity

        if (groupLogo != other.groupLogo) return false
        if (groupName != other.groupName) return false
        if (groupCode != other.groupCode) return false
        if (groupQRCode != other.groupQRCode) return false
        if (codeValidTime != other.codeValidTime) return false
        if (isShowBottomShare != other.isShowBottomShare) return false

        return true
    }

    override fun hashCode(): Int
    {
        // Combines the five string hashes with the multiplier 31, adding 1 or 0 for the flag, so
        // objects that are equal give equal hashes.
        var result = groupLogo.hashCode()
        result = 31 * result + groupName.hashCode()
        result = 31 * result + groupCode.hashCode()
        result = 31 * result + groupQRCode.hashCode()
        result = 31 * result + codeValidTime.hashCode()
        result = 31 * result + if (isShowBottomShare) 1 else 0
        return result
    }
    override fun toString(): String
    {
        // Prints every field, the QR code string included.
        return "FCQRCodeShareEntity(groupLogo=$groupLogo, groupName=$groupName, groupCode=$groupCode, groupQRCode=$groupQRCode, codeValidTime=$codeValidTime, isShowBottomShare=$isShowBottomShare)"
    }
}
