/*
 * Carries one optional dialog state on a CNBUserTrackArgs subclass, with equality, hashing and
 * text output built on that single field.
 */
package com.milavan.wireless.cnb_user_track.generate

import com.milavan.wireless.cnb_user_track.base.CNBUserTrackArgs

@Suppress("KotlinConstantConditions", "unused")
data class CNBUserTrackFeedsExpandRewardDialogCloseArgs (
        var dialogType: CNBUserTrackFeedsExpandRewardDialogCloseArgsDialogType? = null
       ): CNBUserTrackArgs() {

    /**
     * Matches only another instance of this class whose dialogType is equal, two nulls counting as
     * equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true
        if (
            other is CNBUserTrackFeedsExpandRewardDialogCloseArgs &&
            dialogType == other.dialogType
        ) {
            return true
        }
        return false
    }

    override fun hashCode(): Int {
        // A null dialogType hashes to 0.
        return dialogType?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "CNBUserTrackFeedsExpandRewardDialogCloseArgs(dialogType=" + dialogType + ")"
    }

}
