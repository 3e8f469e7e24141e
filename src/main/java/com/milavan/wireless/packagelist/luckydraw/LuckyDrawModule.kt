package com.milavan.wireless.packagelist.luckydraw

import android.content.Context
import com.milavan.wireless.bifrost_dx_ext.manager.CNDxView
import com.milavan.wireless.packagelist.luckydraw.core.LuckyDrawAnimatorViewCache
import com.milavan.wireless.packagelist.luckydraw.core.LuckyDrawDxCardManager
import com.milavan.wireless.packagelist.luckydraw.ui.PackageLuckyDrawAnimatorView

/**
 * 包裹抽奖入口：列表条目的入场动画与动画卡片
 */
object LuckyDrawModule {

    /**
     * Builds the card that an entrance animation wipes away.
     */
    interface CNDxInflate {
        fun createDxView(context: Context): CNDxView?
    }

    private val dxCardManager by lazy { LuckyDrawDxCardManager() }

    private val animatorCardInflate = object : CNDxInflate {
        override fun createDxView(context: Context): CNDxView? = dxCardManager.createExtraCardView(context)
    }

    fun getCNDxInflate(): CNDxInflate = animatorCardInflate

    /**
     * The entrance animation view for a package key, or null when it is off, fatigued or already
     * played for that key.
     */
    fun createAnimatorView(key: String, context: Context): PackageLuckyDrawAnimatorView? =
        LuckyDrawAnimatorViewCache.obtainAnimatorView(key, context)

    /**
     * True once an animation view was made for the key, also after it finished.
     */
    fun isAnimationShown(key: String): Boolean = LuckyDrawAnimatorViewCache.isKeyTracked(key)
}
