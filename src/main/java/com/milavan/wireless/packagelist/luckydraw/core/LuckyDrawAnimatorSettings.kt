/*
 * Decides whether the lucky-draw entrance animation may appear and what text it carries. It reads
 * operation entries and animator settings from LuckyDrawConfig, and a next-show timestamp from
 * SimpleLaunchSP. getAnimatorConfig requires the ticket entry to be enabled, the animator switch
 * to be true and a title to be present. shouldShowAnimator adds the fatigue check on top of that.
 * markAnimatorShown must be called after a display to push the stored timestamp forward; otherwise
 * shouldShowAnimator keeps returning true.
 */
package com.milavan.wireless.packagelist.luckydraw.core

import com.milavan.wireless.packagelist.luckydraw.api.LuckyDrawConfig
import com.milavan.wireless.packagelist.luckydraw.entity.LuckDrawAnimatorOperationData
import com.milavan.wireless.packagelist.luckydraw.entity.LuckyDrawAnimatorConfig
import com.milavan.wireless.packagelist.luckydraw.entity.LuckyDrawOperationData
import com.milavan.wireless.utils.SimpleLaunchSP

/**
 * 抽奖入场动画配置管理类
 * 
 * 统一管理入场动画相关配置，包括：
 * - 判断入场动画是否启用
 * - 判断入场动画是否应该展示
 * - 获取入场动画配置
 * - 处理疲劳周期逻辑
 */
object LuckyDrawAnimatorSettings {

    /**
     * 存储key：下次展示入场动画时间戳（毫秒）
     */
    private const val SHOW_ANIMATOR_TIME_KEY = "SP_KEY_SHOW_ANIMATOR_TIME"

    /**
     * 默认疲劳周期天数
     */
    private const val DEFAULT_ANIMATOR_DAYS_FATIGUE = 7

    /**
     * 抽奖模块常量
     */
    private const val TICKET_MODULE = "luckyDrawAppPullTicket"
    private const val WISH_FREE_MODULE = "wishFreeAppPull"

    // ==================== 内部工具方法 ====================

    /**
     * 获取抽奖-抽奖配置
     */
    private fun getTicketData(): LuckyDrawOperationData? = findOperationData(TICKET_MODULE)

    /**
     * 获取抽奖-愿望配置
     */
    private fun getWishFreeData(): LuckyDrawOperationData? = findOperationData(WISH_FREE_MODULE)

    /**
     * 获取动画配置
     */
    private fun getAnimatorOperationData(): LuckDrawAnimatorOperationData? = 
        LuckyDrawConfig.animatorOperationConfig.loadCachedAd()

    /**
     * 从运营位配置中查找指定module的数据
     */
    private fun findOperationData(moduleName: String): LuckyDrawOperationData? {
        val operationList = LuckyDrawConfig.operationConfig.getData()
        if (!operationList.isNullOrEmpty()) {
            // An entry with a null module counts as the ticket module, so it can answer
            // getTicketData but never getWishFreeData; if several entries match, find returns the
            // first.
            return operationList.find { (it.module ?: "luckyDrawAppPullTicket") == moduleName }
        }
        // A null or empty list yields null, which makes isEnable and isWishFreeEnabled return
        // false.
        return null
    }

    // ==================== 公开查询方法 ====================

    /**
     * 判断抽奖入口是否开启
     */
    fun isEnable(): Boolean = getTicketData()?.isEnable == true

    /**
     * 判断愿望免单入口是否开启
     */
    fun isWishFreeEnabled(): Boolean = getWishFreeData()?.isEnable == true

    /**
     * 判断入场动画是否应该展示
     * 
     * 条件：
     * 1. 抽奖入口开启
     * 2. 入场动画配置开启
     * 3. 已过疲劳周期
     */
    fun shouldShowAnimator(): Boolean {
        if (!isEnable() || getAnimatorConfig() == null) {
            return false
        }
        
        // 检查配置开关
        if (getAnimatorOperationData()?.isShowAnimator != true) {
            return false
        }
        
        // 检查疲劳周期
        val nextShowTime = SimpleLaunchSP.getInstance().getLongStorage(SHOW_ANIMATOR_TIME_KEY, 0)
        // The comparison is strictly greater than. The default 0 lets a device that was never
        // marked pass, and after markAnimatorShown the check passes only once the stored time is
        // exceeded.
        return System.currentTimeMillis() > nextShowTime
    }

    /**
     * 标记入场动画已展示，进入疲劳周期
     */
    fun markAnimatorShown() {
        val days = getAnimatorOperationData()?.animatorDaysFatigue ?: DEFAULT_ANIMATOR_DAYS_FATIGUE
        // 24L makes the product a Long before multiplying, so large day counts do not overflow
        // Int; the default 7 days gives now + 604,800,000 ms, and a value of 0 lets the next call
        // show again.
        val nextTime = System.currentTimeMillis() + days * 24L * 3600 * 1000
        SimpleLaunchSP.getInstance().saveStorage(SHOW_ANIMATOR_TIME_KEY, nextTime)
    }

    /**
     * 获取入场动画配置
     * 
     * @return 动画配置，如不满足条件返回null
     */
    fun getAnimatorConfig(): LuckyDrawAnimatorConfig? {
        if (!isEnable()) {
            return null
        }
        
        val operationConfig = getAnimatorOperationData() ?: return null
        if (operationConfig.isShowAnimator != true) {
            return null
        }
        
        // The subtitle fields may stay null; only a missing title rejects the whole config.
        val title = operationConfig.animatorTitle ?: return null
        
        return LuckyDrawAnimatorConfig(
            animatorTitle = title,
            animatorSubtitle = operationConfig.animatorSubtitle,
            animatorSubtitleHighlight = operationConfig.animatorSubtitleHighlight
        )
    }
}
