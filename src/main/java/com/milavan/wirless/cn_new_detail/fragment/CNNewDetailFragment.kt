package com.milavan.wirless.cn_new_detail.fragment

import android.os.Bundle
import android.support.v4.app.Fragment
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.milavan.commonlibrary.router.Router

/**
 * 新详情页 fragment，入参为详情页启动参数（itemId、pit、adParams ...）
 */
class CNNewDetailFragment : Fragment() {

    companion object {
        const val ROUTER_RESULT_NONE = 0
        const val ROUTER_RESULT_SUCCESS = 1
        const val ROUTER_RESULT_FAILED = 3
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return FrameLayout(inflater.context)
    }

    /**
     * sku 降级：跳转当前商品的详情链接
     * @return 1 已跳转，3 跳转失败，0 页面不在
     */
    fun downGradeRouterCurrentDetail(url: String?): Int {
        val context = activity
        if (context == null || !isAdded) {
            return ROUTER_RESULT_NONE
        }
        if (TextUtils.isEmpty(url)) {
            return ROUTER_RESULT_FAILED
        }
        return if (Router.from(context).toUri(url)) ROUTER_RESULT_SUCCESS else ROUTER_RESULT_FAILED
    }
}
