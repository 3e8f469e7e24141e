/*
 * Shows a transparent, wrap-content popup listing action entries in a vertical RecyclerView and
 * decides what each tap does. setData gives the list and a click handler to MoreActionAdapter,
 * reports an ad exposure for each entry that has utLdArgs, then calls update() so the popup lays
 * out again. A tap closes the popup, logs a click event, then branches on the entry title: one
 * title calls the ChangeInfoClick callback, another pins a home-screen shortcut, and every other
 * entry reports an ad click and routes to its jumpPath.
 */
package com.milavan.wireless.identity_code.view

import android.app.Activity
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.PopupWindow

import com.velrinix.wrieless.advertisenment.api.service.impl.AdEngine
import com.milavan.commonlibrary.popupui.builder.GuoguoImgDialogBuilder
import com.milavan.commonlibrary.router.Router
import com.milavan.commonlibrary.statistics.MilavanStatistics
import com.milavan.wireless.R
import com.milavan.wireless.identity_code.adapter.MoreActionAdapter
import com.milavan.wireless.identity_code.entity.IdentityCodeMoreActionBean
import com.milavan.wireless.utils.ToastUtil
import com.milavan.wireless.widget.shortcuts.ShortcutsHelper
import com.milavan.wireless.widget.shortcuts.bean.DynamicShortcutsInfo

import java.util.ArrayList
import java.util.HashMap

/**
 * init reads context with !!, so building the popup with a null context throws at construction.
 */
class IdentityMoreActionPop(var context: Context?) : PopupWindow(context) {

    private val TAG = "IdentityMoreActionPop"

    private var containerLayout: LinearLayout
    private var mRecyclerView: RecyclerView

    private var moreActionAdapter: MoreActionAdapter

    init {

        val contentView = LayoutInflater.from(context).inflate(R.layout.identity_more_actio, null)
        // Both sizes are WRAP_CONTENT, so the popup takes the measured size of the inflated list
        // layout.
        height = WindowManager.LayoutParams.WRAP_CONTENT
        width = WindowManager.LayoutParams.WRAP_CONTENT
        containerLayout = contentView.findViewById<View>(R.id.ll_container) as LinearLayout
        mRecyclerView = contentView.findViewById<View>(R.id.rv_action) as RecyclerView
        moreActionAdapter = MoreActionAdapter()
        mRecyclerView.layoutManager = LinearLayoutManager(context)
        mRecyclerView.adapter = moreActionAdapter

        this.contentView = contentView

        /***** pop 背景图片处理 *****/
        val dw = ColorDrawable(context!!.resources.getColor(android.R.color.transparent))
        // The transparent drawable means only the inflated layout's own drawing shows around the
        // list.
        setBackgroundDrawable(dw)

        // Outside-touchable together with focusable lets a tap outside the popup, or the back key,
        // close it.
        isTouchable = true
        isOutsideTouchable = true
        isFocusable = true

    }


    /**
     * An empty list is ignored: the adapter keeps its earlier entries and update() is not called.
     * With changeInfoClick left at its null default, the edit-info entry does nothing beyond
     * closing the popup and logging.
     */
    fun setData(data: ArrayList<IdentityCodeMoreActionBean>, changeInfoClick: ChangeInfoClick? = null) {
        if (data.isNotEmpty()) {
            moreActionAdapter.setData(data, object : MoreActionAdapter.ItemClick {
                override fun onItemClick(position: Int, bean: IdentityCodeMoreActionBean) {
                    // The popup closes before any callback, dialog or navigation runs, so none of
                    // them draws on top of it.
                    dismiss()
                    val map = HashMap<String, String>()
                    // Positions are 0-based, so the first entry is logged as type "1".
                    map["type"] = "${position + 1}"
                    map["title"] = bean.title
                    MilavanStatistics.ctrlClick(
                            "Page_CNIdentity_code",
                            "identity_morefunction_click", map)

                    if (bean.title == "修改认证信息") {
                        changeInfoClick?.onClick()
                    } else {
                        // The title must match and pinning must be supported; on launchers without
                        // pin support this entry falls through to the ad-click and jumpPath branch
                        // below.
                        if (bean.title == "添加到桌面" && ShortcutsHelper.getInstance().isPinShortcutSupported) {
                            //添加快捷方式
                            val dynamicShortcutsInfo = DynamicShortcutsInfo()
                            // The fixed id is what isPinnedShortcut checks, so a second tap sees
                            // the existing shortcut and only shows a toast.
                            dynamicShortcutsInfo.id = "pinned_identity_code"
                            dynamicShortcutsInfo.assetId = R.drawable.identity_icon_launcher
                            dynamicShortcutsInfo.entrance = "pinned_shortcuts_identity_code"
                            dynamicShortcutsInfo.jumpPath = "guoguo://go/station_code"
                            dynamicShortcutsInfo.title = "身份码"
                            dynamicShortcutsInfo.rank = 0
                            if (!ShortcutsHelper.getInstance().isPinnedShortcut(dynamicShortcutsInfo.id)) {
                                ShortcutsHelper.getInstance().pinShortcut(dynamicShortcutsInfo)
                                // The help dialog is shown only when the context is an Activity
                                // that is neither finishing nor destroyed; otherwise the pin
                                // request is still sent, with no feedback.
                                if (context is Activity
                                        && !(context as Activity).isDestroyed
                                        && !(context as Activity).isFinishing) {
                                    val builder = GuoguoImgDialogBuilder(context)
                                    builder.setUrl("https://cdn.example/tfs/TB1GFZsqkcx_u4jSZFlXXXnUFXa-720-495.png")
                                    builder.setTitle("添加到桌面请求已发送")
                                    builder.setImgShowClose(true)
                                    builder.setLines(2)
                                    builder.setContent("请查看是否添加成功，部分机型添加\n失败请点击查看帮助")
                                    builder.setSpannableListener("查看帮助", object : View.OnClickListener {
                                        override fun onClick(v: View?) {
                                            Router.from(context).toUri("https://help.example/o/adddesk_help?fullScreen=YES")
                                        }
                                    })
                                    // The main button gets a listener that does nothing.
                                    builder.setDefaultMainButton("我知道了", NoOpDialogClickListener)
                                    builder.build().show()
                                }
                            } else {
                                ToastUtil.show(context, "桌面快捷方式已存在")
                            }
                        } else {
                            // The ad click is reported before routing, and entries with null or
                            // empty utLdArgs skip it.
                            if (!TextUtils.isEmpty(bean.utLdArgs)) {
                                AdEngine.getInstance().reportAdsClick(bean.utLdArgs);
                            }
                            if (!TextUtils.isEmpty(bean.jumpPath)) {
                                Router.from(context).toUri(bean.jumpPath)
                            }
                        }
                    }
                }
            })
            // Exposure is reported on every call to setData, so setting the same list twice
            // reports it twice.
            for (bean in data) {
                if (!TextUtils.isEmpty(bean.utLdArgs)) {
                    AdEngine.getInstance().reportAdsExpose(bean.utLdArgs)
                }
            }
            update()
        }
    }

    /**
     * Lets the host handle the edit-info entry, since the popup has no logic of its own for it.
     */
    interface ChangeInfoClick {
        fun onClick()

    }
}
