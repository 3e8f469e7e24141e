/*
 * Keeps one animator card view per key and hands it out for package list rows, returning null when
 * the key is empty or disabled, a mask title or subtitle is missing, or the daily limit applies.
 * getAnimatorView passes through buildAnimatorView, which reuses or creates a view via
 * acquireView, checks SlowWillPayConfigManager, records the showing and binds a view model.
 * viewPool and hiddenKeys are shared state: disableKey moves a key from the pool into the hidden
 * set, after which hasKey still reports true but every build for that key returns null.
 */
package com.milavan.wireless.packagelist.slowwillpay

import android.content.Context
import android.view.ViewGroup
import com.milavan.wireless.ServiceLocator

object PackageSlowWillPayAnimatorManager {
    const val TAG = "PackageSlowWillPaySupplier"
    val dxCardManager: SlowWillPayDxCardManager by lazy {
        SlowWillPayDxCardManager()
    }

    /**
     * Holds the most recent view per key; an entry is replaced when a different Context asks for
     * it.
     */
    private val viewPool = HashMap<String, PackageSlowWillPayAnimatorView>()
    private val hiddenKeys = HashSet<String>()

    /**
     * 获取支付有礼动效卡片，不是支付有礼时返回空
     */
    fun getAnimatorView(key: String?, context: Context, slowWillPayExperience: SlowWillPayOperationData): PackageSlowWillPayAnimatorView? {
        if (key.isNullOrEmpty()) {
            return null
        }
        return buildAnimatorView(key, context, slowWillPayExperience)
    }

    /**
     * 是否有某一个key的支付有礼卡片，用来给外部判断是否需要刷新特定的支付有礼卡片
     */
    fun hasKey(key: String): Boolean {
        return viewPool.containsKey(key) || hiddenKeys.contains(key)
    }

    private fun buildAnimatorView(key: String, context: Context, data: SlowWillPayOperationData): PackageSlowWillPayAnimatorView? {
        if (hiddenKeys.contains(key)) {
            ServiceLocator.instance.getLog().i(TAG, "getAnimatorView: operation empty")
            return null
        }

        val titleText = data.maskTitle
        val subtitleText = data.maskSubtitle
        val subtitleHighlightText = data.maskSubtitleHighlight

        if (titleText.isNullOrEmpty() || subtitleText.isNullOrEmpty()) {
            return null
        }

        // Only an inactive view is held back by the daily limit; an active view is returned even
        // if the animation was already shown today.
        var returnView: PackageSlowWillPayAnimatorView? = acquireView(key, context)

        // 卡片未激活且今天已展示过动效时，不返回卡片
        if (returnView?.isActive() == false && !SlowWillPayConfigManager.shouldShow()) {
            returnView = null
        }

        returnView?.let {
            // 记录今天已展示过动效
            SlowWillPayConfigManager.recordShownToday()
            it.setData(
                SlowWillPayAnimatorViewModel
                    .create()
                    .setTitleText(titleText)
                    .setSubtitle(subtitleText, subtitleHighlightText)
            )
        }
        return returnView
    }

    fun disableKey(key: String?) {
        if (key != null) {
            viewPool.remove(key)
            hiddenKeys.add(key)
        }
    }

    private fun acquireView(key: String, context: Context): PackageSlowWillPayAnimatorView {
        // A pooled view is reused only when it was built with the very same Context instance,
        // otherwise a fresh view takes its place in the pool.
        var view = viewPool[key]?.takeIf { it.context === context } ?: createAnimatorView(context)
        view.key = key
        viewPool[key] = view
        (view.parent as? ViewGroup)?.removeView(view)
        // The view has been detached from any former parent, so the caller can add it to a new
        // container.
        return view
    }

    private fun createAnimatorView(context: Context): PackageSlowWillPayAnimatorView {
        return PackageSlowWillPayAnimatorView(context)
    }

}
