/*
 * Keeps one PackageLuckyDrawAnimatorView per key and hands it out only when the animator may be
 * shown. obtainAnimatorView checks the released set, requires a non-null config from
 * LuckyDrawAnimatorSettings and takes a pooled or new view detached from its parent. It returns
 * the view only if it is already active or the fatigue period has passed, then marks the animator
 * shown and binds the title and subtitle. release drops the pooled view and bars its key from
 * being served again.
 */
package com.milavan.wireless.packagelist.luckydraw.core

import android.content.Context
import android.view.ViewGroup
import com.milavan.wireless.ServiceLocator
import com.milavan.wireless.packagelist.luckydraw.entity.LuckyDrawAnimatorViewModel
import com.milavan.wireless.packagelist.luckydraw.ui.PackageLuckyDrawAnimatorView

object LuckyDrawAnimatorViewCache {

    // 保存View实例
    private val viewPool: MutableMap<String, PackageLuckyDrawAnimatorView> = HashMap()

    // 记录已释放的key，防止重复创建
    private val releasedKeys: MutableSet<String> = HashSet()

    /**
     * 判断key是否已被跟踪
     */
    fun isKeyTracked(key: String): Boolean {
        return viewPool.containsKey(key) || releasedKeys.contains(key)
    }

    /**
     * 获取抽奖入场动画View
     *
     * 约束：
     * 1. 只有开启配置才会获取到View
     * 2. 获取到View后，会应用动画文本
     * 3. 同key释放后不再创建
     */
    fun obtainAnimatorView(key: String, context: Context): PackageLuckyDrawAnimatorView? {
        // 已释放过的key不再创建
        if (releasedKeys.contains(key)) {
            return null
        }
        
        val config = LuckyDrawAnimatorSettings.getAnimatorConfig() ?: return null
        // The view is pooled before the show check, so even a later null return leaves the key
        // tracked.
        val view = acquireView(key, context)
        
        // 非活跃状态且开启条件不满足时，不展示
        if (view.isActive() || LuckyDrawAnimatorSettings.shouldShowAnimator()) {
            // 标记入场动画已显示（开启疲劳周期）
            LuckyDrawAnimatorSettings.markAnimatorShown()
            // 应用动画文本
            view.setData(
                LuckyDrawAnimatorViewModel.create()
                    .withTitleText(config.animatorTitle)
                    .setSubtitle(config.animatorSubtitle, config.animatorSubtitleHighlight)
            )
            ServiceLocator.instance.getLog2().i(
                "PackageLuckyDrawSupplier",
                "getLuckyDrawAnimatorView: update text: $config"
            )
            // Each non-null return, including one for an already active view, restarts the fatigue
            // period through markAnimatorShown.
            return view
        }
        return null
    }

    /**
     * 释放动画View
     * 调用后同key不能再创建
     */
    fun release(key: String?) {
        if (key != null) {
            viewPool.remove(key)
            // Nothing here removes a key from releasedKeys, so the key stays barred for the
            // object's lifetime; a null key is ignored.
            releasedKeys.add(key)
        }
    }

    /**
     * 获取View
     */
    private fun acquireView(key: String, context: Context): PackageLuckyDrawAnimatorView {
        return (viewPool[key] ?: createView(context)).also { view ->
            view.key = key
            viewPool[key] = view
            
            // 移除from parent
            val parent = view.parent
            // Detaching lets the caller add the view to a new container, since Android rejects
            // adding a view that already has a parent.
            if (parent is ViewGroup) {
                parent.removeView(view)
            }
        }
    }

    private fun createView(context: Context): PackageLuckyDrawAnimatorView {
        return PackageLuckyDrawAnimatorView(context)
    }
}
