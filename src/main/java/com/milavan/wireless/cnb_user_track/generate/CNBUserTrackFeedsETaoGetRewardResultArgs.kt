/*
 * Carries five optional, mutable values on a CNBUserTrackArgs subclass and defines equality,
 * hashing and text output over just those five, so two instances holding the same values match and
 * hash alike.
 */
package com.milavan.wireless.cnb_user_track.generate

import com.milavan.wireless.cnb_user_track.base.CNBUserTrackArgs

@Suppress("KotlinConstantConditions", "unused")
data class CNBUserTrackFeedsETaoGetRewardResultArgs (
        var feedsSessionId: String? = null
,        var templateId: String? = null
,        var uniqueKey: String? = null
,        var itemId: String? = null
,        var isSuccess: Boolean? = null
       ): CNBUserTrackArgs() {

    /**
     * Fields compare with ==, so two nulls match; an instance of another class never matches.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true
        if (
            other is CNBUserTrackFeedsETaoGetRewardResultArgs &&
            feedsSessionId == other.feedsSessionId &&
            templateId == other.templateId &&
            uniqueKey == other.uniqueKey &&
            itemId == other.itemId &&
            isSuccess == other.isSuccess
        ) {
            return true
        }
        return false
    }

    /**
     * Folds the fields with multiplier 31, each null adding 0; with only isSuccess=true set, the
     * result is 1231.
     */
    override fun hashCode(): Int {
        var result = feedsSessionId?.hashCode() ?: 0
        result = 31 * result + (templateId?.hashCode() ?: 0)
        result = 31 * result + (uniqueKey?.hashCode() ?: 0)
        result = 31 * result + (itemId?.hashCode() ?: 0)
        result = 31 * result + (isSuccess?.hashCode() ?: 0)
        return result
    }

    /**
     * Null fields print as the word null.
     */
    override fun toString(): String {
        return "CNBUserTrackFeedsETaoGetRewardResultArgs(feedsSessionId=" + feedsSessionId + ", templateId=" + templateId + ", uniqueKey=" + uniqueKey + ", itemId=" + itemId + ", isSuccess=" + isSuccess + ")"
    }

}
