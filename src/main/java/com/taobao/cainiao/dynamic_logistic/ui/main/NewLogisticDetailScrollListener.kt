/*
 * Keeps the fragment's map or no-map animation in step with the list's vertical scroll offset,
 * both on every scroll step and once more when scrolling settles to idle.
 */
package com.taobao.cainiao.dynamic_logistic.ui.main

import android.support.v7.widget.RecyclerView
import unnamed.LogUtil2

class NewLogisticDetailScrollListener(private val fragment: NewLogisticDetailFragment) : RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(recyclerView: RecyclerView?, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            val offsetY = recyclerView?.computeVerticalScrollOffset()
            LogUtil2.e("Leeeeee-内部滑动onScrollDown---结束校准",offsetY.toString())
            offsetY?.let {
                if (fragment.mIsShowMap) {
                    fragment.animationMap(it)
                } else {
                    fragment.animationNoMap(it)
                }
            }
        }
    }

    override fun onScrolled(recyclerView: RecyclerView?, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        val offsetY = recyclerView?.computeVerticalScrollOffset()
        LogUtil2.e("Leeeeee-内部滑动onScrollDown",offsetY.toString()+"，猜你喜欢top"+fragment.getRecommendBusiness()?.getRecommendView()?.top.toString())
        offsetY?.let {
            if (fragment.mIsShowMap) {
                // 地图
                if (fragment.mIsShowMapBottom) {
                    LogUtil2.e("Leeeeee-内部滑动onScrollDown","地图底部return")
                    return
                } else {
                    fragment.animationMap(it)
                }
            } else {
                fragment.animationNoMap(it)
            }
        }

    }

}
