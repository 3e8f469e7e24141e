/*
 * Carries an optional click flag and dialog state on a CNBUserTrackArgs subclass, with equality,
 * hashing and text output defined over both.
 */
package com.milavan.wireless.cnb_user_track.generate

import com.milavan.wireless.cnb_user_track.base.CNBUserTrackArgs

@Suppress("KotlinConstantConditions", "unused")
data class CNBUserTrackFeedsExpandRewardDialogArgs (
        var isUserClick: Boolean? = null
,        var dialogType: CNBUserTrackFeedsExpandRewardDialogArgsDialogType? = null
       ): CNBUserTrackArgs() {

    /**
     * Both fields must be equal, nulls included.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true
        if (
            other is CNBUserTrackFeedsExpandRewardDialogArgs &&
            isUserClick == other.isUserClick &&
            dialogType == other.dialogType
        ) {
            return true
        }
        return false
    }

    /**
     * Example: isUserClick=true with dialogType=null gives 31*1231=38161; a set dialogType adds
     * its enum hash, which is identity-based and so can differ between runs.
     */
    override fun hashCode(): Int {
        var result = isUserClick?.hashCode() ?: 0
        result = 31 * result + (dialogType?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "CNBUserTrackFeedsExpandRewardDialogArgs(isUserClick=" + isUserClick + ", dialogType=" + dialogType + ")"
    }

}
