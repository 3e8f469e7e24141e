/*
 * Builds a map from template id to CNRecommendTempInfo for three wish templates and returns the
 * same map on every call. loadDefaultTempInfos fills it through addTempInfo only while it is
 * empty, so the entries are created on the first call and not again unless the map is emptied.
 */
package com.milavan.wireless.ads.utils

import com.milavan.wireless.recommend.entity.CNRecommendTempInfo

// Wishes 模板
class WishTempInfoCache {

    companion object WishTempInfoRegistry {
        /**
         * Keyed by tempId, not by name. loadDefaultTempInfos hands out this same instance, so any
         * change a caller makes to it is seen by later callers.
         */
        private var tempInfoMap = HashMap<String, CNRecommendTempInfo>()

        fun loadDefaultTempInfos(): HashMap<String, CNRecommendTempInfo> {
            if (tempInfoMap.isEmpty()) {
                val wishFreeToastReward = "guoguo_wish_free_toast_reward"
                val wishFreeDialogSelectReward = "guoguo_wish_free_dialog_select_reward"
                val wishFreeDialogSelectRewardProgress = "guoguo_wish_free_dialog_select_reward_progress"


                addTempInfo(
                    wishFreeToastReward, "2",
                    "https://dinamicx.alibabausercontent.com/pub/guoguo_wish_free_toast_reward/1727080221728/guoguo_wish_free_toast_reward.zip",
                    "cn_wish_free_toast"
                )

                addTempInfo(wishFreeDialogSelectReward, "3",
                    "https://dinamicx.alibabausercontent.com/pub/guoguo_wish_free_dialog_select_reward/1727163950288/guoguo_wish_free_dialog_select_reward.zip",
                    "cn_wish_free_select_reward")

                addTempInfo(wishFreeDialogSelectRewardProgress,"8",
                    "https://dinamicx.alibabausercontent.com/pub/guoguo_wish_free_dialog_select_reward_progress/1727255740148/guoguo_wish_free_dialog_select_reward_progress.zip",
                    "cn_wish_free_select_reward_progress")

            }
            return tempInfoMap
        }

        private fun addTempInfo(name: String, type: String, templateUrl: String, tempId: String) {
            // A repeated tempId replaces the earlier entry. The constructor takes tempId, name,
            // type and then the URL, which is not the order of this method's parameters.
            tempInfoMap[tempId] = CNRecommendTempInfo(tempId, name, type, templateUrl)
        }

    }
}
