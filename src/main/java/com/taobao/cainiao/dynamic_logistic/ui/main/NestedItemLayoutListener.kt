package com.taobao.cainiao.dynamic_logistic.ui.main

import android.view.View
import android.view.ViewTreeObserver
import com.taobao.cainiao.service.business.LogisticDetailRecommendBusiness
import unnamed.LogUtil2

// 布局完成后把评价布局设为嵌套滚动的子视图
internal class NestedItemLayoutListener(private val business: LogisticDetailRecommendBusiness, private val fragment: NewLogisticDetailFragment) : ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * Runs on every global layout pass. The view is passed on even when null; the log line only
     * marks a non-null result.
     */
    override fun onGlobalLayout() {
        val newLayout: View? = business.judgeLayout
        if (newLayout != null) {
            LogUtil2.i("nest_scroll", "2: setNestedItemView成功")
        }
        fragment.mNestedScrollingParent2Layout?.setNestedItemView(newLayout)
    }
}
