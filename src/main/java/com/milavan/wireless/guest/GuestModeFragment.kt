/*
 * Supplies fixed content for a guest-mode screen built on CubeXFragment: a JSON array describing
 * the page sections and a JSON object describing the bottom tab bar. Each method first reads the
 * companion's `$ipChange` hook. When the hook is set, the method passes its receiver and arguments
 * to `ipc$dispatch` under a fixed key and casts the result back. Otherwise it returns a local
 * default, which is null or 0 for the presenter, layout and resource-id methods.
 */
package com.milavan.wireless.guest

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.android.alibaba.ip.runtime.IpChange
import com.milavan.wireless.cubex.mvvm.view.CubeXFragment
import com.milavan.wireless.mvp.presenter.base.BasePresenter

class GuestModeFragment : CubeXFragment() {
    companion object {
        // Hot-patch hook: when set, calls are redirected to the patch through ipc$dispatch.
        @JvmField
        @Volatile
        @Transient
        public var `$ipChange`: IpChange? = null

        /**
         * The patched path receives the companion object as its only argument, not a fragment
         * instance.
         */
        fun getDefaultData(): String {
            val ipChange = `$ipChange`
            return if (ipChange != null && ipChange is IpChange) ipChange.`ipc$dispatch`("ce489cb9", arrayOf<Any>(this)) as String else defaultData
        }

        /**
         * Four sections, each keyed by "type": an action bar, a grid of three items, a grid of ten
         * icon items, and a login area. Only the grids carry a "bizData.items" list. Nothing in
         * this file reassigns it, so the getter's default is always this text.
         */
        private var defaultData = "[{\"type\":\"guoguo_guest_actionbar\"},{\"bizData\":{\"items\":[{\"leftIcon\":\"https://img.alicdn.com/imgextra/i3/O1CN01YbsWkN1KKufM2F77h_!!6000000001146-2-tps-96-96.png\",\"title\":\"取包裹\"},{\"leftIcon\":\"https://img.alicdn.com/imgextra/i3/O1CN012zXMuO1Lnb5dMubRm_!!6000000001344-2-tps-96-96.png\",\"title\":\"寄包裹\"},{\"leftIcon\":\"https://img.alicdn.com/imgextra/i2/O1CN01NPuYVq1UCLPwPeefA_!!6000000002481-2-tps-96-96.png\",\"title\":\"出库码\"}]},\"type\":\"guoguo_guest_kingkong\"},{\"bizData\":{\"items\":[{\"imageUrl\":\"https://img.alicdn.com/imgextra/i2/O1CN014sivuX1lUWbkyl4PQ_!!6000000004822-2-tps-96-96.png\",\"title\":\"裹酱积分\"},{\"imageUrl\":\"https://img.alicdn.com/imgextra/i4/O1CN01IIJGOx1C9RpJVGZco_!!6000000000038-2-tps-96-96.png\",\"title\":\"天天领红包\"},{\"imageUrl\":\"https://img.alicdn.com/imgextra/i4/O1CN01fGFTqK225CAeWc4UF_!!6000000007068-2-tps-96-96.png\",\"title\":\"绿色家园\"},{\"imageUrl\":\"https://img.alicdn.com/imgextra/i2/O1CN01RGunCe20cyB4UU8gu_!!6000000006871-2-tps-64-64.png\",\"title\":\"问邻居\"},{\"imageUrl\":\"https://img.alicdn.com/imgextra/i2/O1CN01h51FYw1fQxugRalZR_!!6000000004002-2-tps-128-128.png\",\"title\":\"幸运包裹\"},{\"imageUrl\":\"https://img.alicdn.com/imgextra/i3/O1CN0106kRr21m9HrKCN4xi_!!6000000004911-2-tps-96-96.png\",\"title\":\"领寄件券\"},{\"imageUrl\":\"https://img.alicdn.com/imgextra/i2/O1CN01hJHV5o1spJtxI0cQA_!!6000000005815-2-tps-96-96.png\",\"title\":\"驿站上门\"},{\"imageUrl\":\"https://img.alicdn.com/imgextra/i1/O1CN01TfzTax1mNwWovasYX_!!6000000004943-2-tps-96-96.png\",\"title\":\"拉货搬家\"},{\"imageUrl\":\"https://gw.alicdn.com/imgextra/i3/O1CN01eXQCZ11Ub4tkjDXW3_!!6000000002535-2-tps-128-128.png\",\"title\":\"菜鸟回收\"},{\"imageUrl\":\"https://img.alicdn.com/imgextra/i4/O1CN01WXvox41frWntS0EPl_!!6000000004060-2-tps-96-96.png\",\"title\":\"更多\"}]},\"type\":\"guoguo_guest_icon\"},{\"type\":\"guoguo_guest_login_area\"}]"
    }

    override fun getPresenter(): BasePresenter? {
        val ipChange = `$ipChange`
        return if (ipChange != null && ipChange is IpChange) ipChange.`ipc$dispatch`("eae1c4b0", arrayOf<Any>(this)) as BasePresenter? else null
    }

    /**
     * Parses the literal on every call, so each caller gets a new JSONObject. Changing it does not
     * alter what later calls return.
     */
    override fun getBottomRenderData(): JSONObject {
        val ipChange = `$ipChange`
        return if (ipChange != null && ipChange is IpChange) {
            ipChange.`ipc$dispatch`("811ec588", arrayOf<Any>(this)) as JSONObject
        } else {
            // Four tab items. Only the first carries "select", and it is the string "true", not a
            // JSON boolean.
            val jsonObject = JSON.parseObject("{\"bizData\":{\"items\":[{\"select\":\"true\",\"icon\":\"https://gw.alicdn.com/imgextra/i1/O1CN01LMkBVx1nr5TelmM7o_!!6000000005142-2-tps-75-75.png\",\"title\":\"首页\"},{\"icon\":\"https://gw.alicdn.com/imgextra/i3/O1CN01lsRpIy1C0I4VgEkeD_!!6000000000018-2-tps-50-50.png\",\"title\":\"发现\"},{\"icon\":\"https://gw.alicdn.com/imgextra/i4/O1CN01q8NEKR21IeLsbF2ra_!!6000000006962-2-tps-50-50.png\",\"title\":\"消息\"},{\"icon\":\"https://gw.alicdn.com/imgextra/i4/O1CN01wNy5Rg298aZrsrHIN_!!6000000008023-2-tps-50-50.png\",\"title\":\"我的\"}]},\"type\":\"guoguo_guest_tabbar\"}")
            jsonObject
        }
    }

    override fun customLayout(inflater: LayoutInflater?, container: ViewGroup?): View? {
        val ipChange = `$ipChange`
        return if (ipChange != null && ipChange is IpChange) ipChange.`ipc$dispatch`("aa175b21", arrayOf<Any?>(this, inflater, container)) as View? else null
    }

    override fun customRvResId(): Int {
        val ipChange = `$ipChange`
        // The dispatch result is cast to Number before toInt, so a patch may return any boxed
        // numeric type. A non-numeric result fails the cast with a ClassCastException.
        return if (ipChange != null && ipChange is IpChange) (ipChange.`ipc$dispatch`("bb5152c0", arrayOf<Any>(this)) as Number).toInt() else 0
    }

    override fun customLoadingResId(): Int {
        val ipChange = `$ipChange`
        // Same conversion as customRvResId: any Number from the patch is narrowed with toInt, and
        // the unpatched default is 0.
        return if (ipChange != null && ipChange is IpChange) (ipChange.`ipc$dispatch`("72c9e88a", arrayOf<Any>(this)) as Number).toInt() else 0
    }

    override fun onDestroyView() {
        val ipChange = `$ipChange`
        // The dispatch replaces the whole body, so super.onDestroyView runs only on the unpatched
        // path.
        if (ipChange != null && ipChange is IpChange) {
            ipChange.`ipc$dispatch`("1b8f9ee7", arrayOf<Any>(this))
        } else {
            super.onDestroyView()
        }
    }
}
