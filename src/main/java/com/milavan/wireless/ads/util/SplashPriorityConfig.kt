package com.milavan.wireless.ads.util

import android.text.TextUtils
import com.milavan.wireless.components.init.Initscheduler.initjob.orange.OrangeConfigManager

/**
 *
 * 开屏广告，优先级配置
 */
class SplashPriorityConfig {

    companion object {

        /**
         * Companion state, shared by every instance for the life of the process.
         */
        private var isInit = false

        fun isInit():Boolean{
            return isInit
        }

        fun setInit(isInit: Boolean){
            this.isInit = isInit
        }

        private var priorityCanAdjust = false

        fun getPriorityCanAdjust() : Boolean{
            return priorityCanAdjust
        }

        fun setPriorityCanAdjust(priorityCanAdjust:Boolean){
            this.priorityCanAdjust = priorityCanAdjust
        }

        /**
         * Until setInit(true) is called, each call reads Orange and overwrites the stored flag.
         * After that, it returns whatever setPriorityCanAdjust last stored.
         */
        // Java callers reach the config as SplashPriorityConfig.INSTANCE
        @JvmField val INSTANCE = this

        fun isPriorityStrategyEnabled(): Boolean = resolvePriorityCanAdjust()

        fun resolvePriorityCanAdjust():Boolean{
            // 未初始化时从 Orange 配置读取
            if(!isInit()){
                val info = OrangeConfigManager.getInstance().getConfig(
                    "advertise",
                    "splash_priority_can_adjust",
                    "true"
                )
                // The match is exact and case-sensitive, so "TRUE" or "1" give false. A missing
                // key uses the "true" default.
                val canAdjust =
                    TextUtils.equals("true",info)
                setPriorityCanAdjust(canAdjust)
            }
            return getPriorityCanAdjust()
        }

    }

}
