/*
 * Loads a DinamicX card view for a template item and renders data into it. loadDxView builds a
 * model from the item's name, version and URL, asks the base manager for a view, and starts a
 * template download when the view's template identifier differs from the target. The view is
 * returned whether or not it matches. swapDxData stores the render data and then, in a posted
 * block, renders with the view's exact width and a height spec from DimensionUtils.
 */
package com.milavan.wireless.packagelist.slowwillpay

import android.content.Context
import android.view.View
import com.alibaba.fastjson.JSONObject
import com.milavan.wireless.bifrost_dx_ext.entity.DinamicXJsModel
import com.milavan.wireless.bifrost_dx_ext.manager.CNDxManager
import com.milavan.wireless.bifrost_dx_ext.manager.CNDxView
import com.taobao.android.dinamicx.template.download.DXTemplateItem
import com.taobao.android.dinamicx.widget.DXWidgetNode
import unnamed.DimensionUtils

class SlowWillPayDxCardManager : CNDxManager() {

    fun loadDxView(context: Context?, item: DXTemplateItem?): CNDxView? {
        if (context != null && item != null) {
            val model: DinamicXJsModel = DinamicXJsModel()

            model.name = item.name
            model.version = item.version
            model.url = item.templateUrl

            val dxView: CNDxView? = fetchTemplateAndView(context, model)

            // 当前卡片模板与目标模板不一致时下载目标模板
            if (!dxViewIdentifierCheck(dxView, item)) {
                // The mismatched or null view is still returned below; the download only affects
                // later loads.
                downloadDxTemplate(item)
            }
            return dxView
        }
        return null
    }

    /**
     * True only when the view, its root and the target all exist and the identifiers are equal; a
     * null view or root gives false and so triggers a download.
     */
    private fun dxViewIdentifierCheck(dxView: CNDxView?, targetTmp: DXTemplateItem?): Boolean {
        val rootView = dxView?.getDxRootView()
        if (rootView != null && targetTmp != null) {
            val itemTarget = rootView.getDxTemplateItem()
            if (itemTarget?.identifier == targetTmp.identifier) {
                return true
            }
        }

        return false
    }

    override fun swapDxData(dxView: CNDxView?, renderData: JSONObject?) {
        // 渲染数据初始化
        dxView?.setRenderData(renderData)
        // 渲染dxview
        if (dxView?.getDxRootView() != null) {
            // The width is read when the posted block runs, not when swapDxData is called.
            dxView.post {
                getEngine().a(dxView.getContext(), renderData, dxView.dxRootView,
                    DXWidgetNode.DXMeasureSpec.aJ(dxView.getWidth(), View.MeasureSpec.EXACTLY),
                    DimensionUtils.getHeightMeasureSpec(), null
                )
            }
        }
    }

    override fun getModuleName(): String {
        return "homepage"
    }

    companion object {
        const val TAG = "SlowWillPayDxCardManager"
    }
}
