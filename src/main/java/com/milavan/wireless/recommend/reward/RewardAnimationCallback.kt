/*
 * Callback for the outcome of a reward request: on failure it shows a toast and stops, while on
 * success it plays an animation for reject or expand types when a DX runtime context exists, and
 * on every success path it applies the reward type through CNRecommendRewardManager.
 */
package com.milavan.wireless.recommend.reward

import com.milavan.log.MilavanLog
import com.milavan.wireless.ServiceLocator
import com.milavan.wireless.anim.CNBDXAnimator
import com.milavan.wireless.utils.ToastUtil
import unnamed.RewardAnimations

/**
 * 奖励处理结果回调：成功时按类型播放 DX 动画并应用奖励类型，失败时提示用户
 */
internal class RewardAnimationCallback(
    private val type: RecommendRewardHandleType
) : (Boolean) -> Unit {
    override fun invoke(isHasReward: Boolean) {
        if (!isHasReward) {
            ToastUtil.show(ServiceLocator.getInstance().application, "系统开小差了，请稍后再试")
            // Returning here means applyRewardType is not called for a failed result.
            return
        }

        // DX View 不可用时跳过动画，直接应用奖励类型
        if (!CNRecommendRewardManager.isDxViewValid) {
            MilavanLog.w(CNRecommendRewardManager.TAG, "DX View is not valid for animation, skip animation execution")
            CNRecommendRewardManager.applyRewardType(type)
            return
        }

        // 获取 DX Runtime 上下文
        val dxViewContext = CNRecommendRewardManager.getDxRuntimeContext()

        // A null context skips only the animation; the reward type is still applied in the else
        // branch.
        if (dxViewContext != null) {
            when (type) {
                RecommendRewardHandleType.TYPE_REJECT -> {
                    CNBDXAnimator.runAnimJson(
                        RewardAnimations.rebateAnimation,
                        dxViewContext
                    )
                }
                RecommendRewardHandleType.TYPE_EXPAND -> {
                    CNBDXAnimator.runAnimJson(
                        RewardAnimations.expandIntoRecommendAnimation,
                        dxViewContext
                    )
                }
                else -> {
                    // 其他类型暂不处理动画
                }
            }
            // Applied after runAnimJson returns, for every type, including those without
            // animation.
            CNRecommendRewardManager.applyRewardType(type)
        } else {
            MilavanLog.w(CNRecommendRewardManager.TAG, "Failed to get DXRuntimeContext")
            CNRecommendRewardManager.applyRewardType(type)
        }
    }
}
