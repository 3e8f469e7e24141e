/*
 * Builds DinamicX card views for the lucky-draw dialog from template items held in
 * LuckyDrawConfig, and rebinds their data. Each create method passes its template's name, version
 * and URL to the inherited fetchTemplateAndView. It then compares the identifier of the rendered
 * template with the configured one and requests a download on mismatch, while still returning
 * whatever view it got. swapDxData sets new render data and, when a root view exists, renders
 * again on the view's message queue.
 */
package com.milavan.wireless.packagelist.luckydraw.core

import android.content.Context
import com.alibaba.fastjson.JSONObject
import com.milavan.wireless.bifrost_dx_ext.entity.DinamicXJsModel
import com.milavan.wireless.bifrost_dx_ext.manager.CNDxManager
import com.milavan.wireless.bifrost_dx_ext.manager.CNDxView
import com.milavan.wireless.packagelist.luckydraw.api.LuckyDrawConfig
import com.taobao.android.dinamicx.template.download.DXTemplateItem
import com.taobao.android.dinamicx.widget.DXWidgetNode
import unnamed.DimensionUtils

class LuckyDrawDxCardManager : CNDxManager() {
    /**
     * The ticket, wish-free and extra cards differ only in their template item:
     * drawDialogCardConfig, drawDialogCardBackConfig and drawAnimatorCardConfig respectively.
     */
    fun createTicketCardView(context: Context): CNDxView? {
        return buildDxView(context, LuckyDrawConfig.drawDialogCardConfig)
    }

    fun createWishFreeCardView(context: Context): CNDxView? {
        return buildDxView(context, LuckyDrawConfig.drawDialogCardBackConfig)
    }

    fun createExtraCardView(context: Context): CNDxView? {
        return buildDxView(context, LuckyDrawConfig.drawAnimatorCardConfig)
    }

    override fun swapDxData(view: CNDxView?, data: JSONObject?) {
        view?.let {
            it.setRenderData(data)
            if (it.dxRootView != null) {
                // The posted block reads it.width when it runs, not when swapDxData is called.
                it.post {
                    engine
                        .a(
                            it.context,
                            data,
                            it.dxRootView,
                            DXWidgetNode.DXMeasureSpec.aJ(it.width, 1073741824),
                            DimensionUtils.getDefaultHeightSpec(),
                            null
                        )
                }
            }
        }
    }

    override fun getModuleName(): String = "lucky_draw"

    private fun buildDxView(context: Context?, item: DXTemplateItem?): CNDxView? {
        // A null context or template yields null without any download.
        if (context != null && item != null) {
            val model = DinamicXJsModel()
            model.name = item.name
            model.version = item.version
            model.url = item.templateUrl
            val view: CNDxView? = fetchTemplateAndView(context, model)
            // A null view also fails this check, so a template that could not be fetched triggers
            // a download too.
            if (!dxViewIdentifierCheck(view, item)) {
                downloadDxTemplate(item)
            }
            return view
        } else {
            return null
        }
    }

    private fun dxViewIdentifierCheck(dxView: CNDxView?, targetTmp: DXTemplateItem?): Boolean {
        if (dxView != null) {
            val rootView = if (targetTmp == null) null else dxView.dxRootView
            if (rootView != null) {
                val viewTemplateItem = rootView.dxTemplateItem
                return (if (viewTemplateItem != null) viewTemplateItem.identifier else null) ==
                        targetTmp?.identifier
            }
            return false
        } else {
            return false
        }
    }

    companion object {
        const val TAG = "LuckyDrawDxCardManager"
    }
}
