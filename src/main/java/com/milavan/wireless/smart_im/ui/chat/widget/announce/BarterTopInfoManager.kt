/*
 * Renders barter goods info as a DinamicX template view inside a FrameLayout. bind first checks
 * that the goods info has the pictures and texts the card needs, and hides the layout if it does
 * not. Otherwise buildRenderItem picks one of two templates, fills a DX data bean and turns it
 * into a JSONObject, and bindRenderItem shows it. When the template name is unchanged,
 * bindRenderItem swaps the new data into the existing CNDxView; otherwise it clears the layout,
 * and addTemplateView builds a new view from the pegasus group's template list.
 * currentTemplateName carries state from one bind call to the next.
 */
package com.milavan.wireless.smart_im.ui.chat.widget.announce

import android.net.Uri
import android.support.annotation.Keep
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.milavan.wireless.ServiceLocator
import com.milavan.wireless.bifrost_dx_ext.entity.DinamicXJsModel
import com.milavan.wireless.bifrost_dx_ext.manager.CNDxManager
import com.milavan.wireless.bifrost_dx_ext.manager.CNDxView
import com.milavan.wireless.cubex.CubexDxManager
import com.milavan.wireless.cubex.utils.CubeXDataManager2
import com.milavan.wireless.smart_im.biz.dto.msg.barter.BarterEventParamsFactory
import com.milavan.wireless.smart_im.biz.dto.msg.barter.dxdata.BaseTopItemDXData
import com.milavan.wireless.smart_im.biz.dto.msg.barter.dxdata.TopItemDXData
import com.milavan.wireless.smart_im.biz.dto.msg.barter.dxdata.TopItemLogisticStatusDxData
import com.milavan.wireless.smart_im.biz.mvp.barter.BarterGoodsItemInfoDO
import com.taobao.android.dinamic.expressionv2.i
import com.taobao.android.dinamicx.template.download.DXTemplateItem

class BarterTopInfoManager : CNDxManager.DXTemplateNotificationListener{
    /**
     * This name is kept per manager instance, not per layout, so binding two layouts through one
     * manager compares each layout against the template last bound to the other.
     */
    private var currentTemplateName: String? = null
    /**
     * Template used when logistics display is off; it must equal a componentType in the pegasus
     * group list for addTemplateView to find it.
     */
    private val fixTopTemplateName = "guoguo_barter_fix_top"
    /**
     * Template used when logistics display is on; like the one above, it is matched against
     * componentType in the group list.
     */
    private val exchangeTopTemplateName = "guoguo_barter_exchange_top_info"
    private val dxNameWithTemp = HashMap<String?, DXTemplateItem>()

    /**
     * Group key whose children list gives the component type, version and template URL of each
     * available template.
     */
    private val pegasusGroupId = "pegasus_2801529"

    /**
     * 绑定渲染内容
     */
    private fun bindRenderItem(layout: FrameLayout?, renderItem: RenderItem) {
        // A null layout makes the call do nothing and leaves currentTemplateName unchanged.
        if (null != layout) {
            // Kotlin's nullable equals returns false while currentTemplateName is still null, so
            // the first bind also clears any children already present. Example: last bound
            // guoguo_barter_fix_top, now guoguo_barter_exchange_top_info, one child: the names
            // differ, the views are removed and the else branch below builds the new template.
            if (!currentTemplateName.equals(renderItem.templateName) && layout.childCount > 0) {
                layout?.removeAllViews()
            }
            currentTemplateName = renderItem.templateName
            // Reuse path: only the first child is checked, and it must be a CNDxView; the data is
            // swapped in place and m is called on its root view, the same call the posted refresh
            // task makes after a fresh view is added.
            if (layout.childCount > 0 && layout.getChildAt(0) is CNDxView) { //刷新数据
                // The instance keyed homepage is used here and in addTemplateView; if it is null,
                // both the swap and the engine call are skipped.
                val dxManager: CubexDxManager? = CubexDxManager.getInstance("homepage")
                val cnDxView: CNDxView = layout.getChildAt(0) as CNDxView
                dxManager?.swapDxData(cnDxView, renderItem.itemData)
                dxManager?.getEngine()?.m(cnDxView.dxRootView)
            } else {
                //添加模板
                addTemplateView(
                    layout,
                    renderItem
                )
            }
        }
    }

    private fun fillNotifyContent(
            goodsItemInfo: BarterGoodsItemInfoDO,
            baseTopItemDxData: BaseTopItemDXData
    ) {
        // A new NotifyContent replaces the bean's value only when the source has one; the Button
        // object is created even when the source button is null, and its jumpUrl is then left
        // unset.
        if (goodsItemInfo.notifyContent != null) {
            baseTopItemDxData.notifyContent = BaseTopItemDXData.NotifyContent()
            baseTopItemDxData.notifyContent.text = goodsItemInfo.notifyContent.text
            baseTopItemDxData.notifyContent.textColor = goodsItemInfo.notifyContent.textColor
            baseTopItemDxData.notifyContent.tagPic = goodsItemInfo.notifyContent.tagPic
            baseTopItemDxData.notifyContent.button = BaseTopItemDXData.NotifyContent.Button()
            if (goodsItemInfo.notifyContent.button != null) {
                baseTopItemDxData.notifyContent.button.jumpUrl =
                        goodsItemInfo.notifyContent.button.jumpUrl
            }
        }

        // A null or empty statusContent leaves the bean's own value in place rather than clearing
        // it.
        if (!TextUtils.isEmpty(goodsItemInfo.statusContent)) {
            baseTopItemDxData.statusContent = goodsItemInfo.statusContent
        }
    }

    /**
     * logisticsDisplay picks the two-sided template with both users' item pictures, links,
     * logistics status and names; otherwise it uses a single-item card built from queryItemInfo.
     */
    private fun buildRenderItem(goodsItemInfo: BarterGoodsItemInfoDO): RenderItem {
        //根据情况区分，选择哪个模板
        if (goodsItemInfo.logisticsDisplay) {
            val itemDXData: TopItemLogisticStatusDxData = TopItemLogisticStatusDxData()
            // The ?. calls let a null userItemInfo or exchangeUserItemInfo leave these fields
            // null; when called from bind, hasDisplayableContent has already rejected that case.
            itemDXData.mine.imageUrl = goodsItemInfo.userItemInfo?.itemPic
            itemDXData.mine.jumpUrl = goodsItemInfo.userItemInfo?.jumpUrl
            itemDXData.mine.desc.text = goodsItemInfo.userItemInfo?.logisticsStatus
            itemDXData.mine.desc.person = goodsItemInfo.userItemInfo?.name
            itemDXData.target.imageUrl = goodsItemInfo.exchangeUserItemInfo?.itemPic
            itemDXData.target.jumpUrl = goodsItemInfo.exchangeUserItemInfo?.jumpUrl
            itemDXData.target.desc.text = goodsItemInfo.exchangeUserItemInfo?.logisticsStatus
            itemDXData.target.desc.person = goodsItemInfo.exchangeUserItemInfo?.name

            fillNotifyContent(goodsItemInfo, itemDXData as BaseTopItemDXData)
            // Serializing to a JSON string and parsing it back turns the bean into the JSONObject
            // that swapDxData takes.
            val data = JSONObject.parseObject(JSONObject.toJSONString(itemDXData))
            return RenderItem(exchangeTopTemplateName, data)
        } else {
            val template: TopItemDXData = TopItemDXData()
            template.information = goodsItemInfo.queryItemInfo?.itemContent
            template.imageUrl = goodsItemInfo.queryItemInfo?.itemPic
            // The exchange button carries bizType top_apply_card both as exposure data and as the
            // extra params of its click event, whose URL comes from getExchangeButtonActionUrl.
            if (goodsItemInfo.exchangeButton) {
                val exposureParams = JSONObject()
                exposureParams["bizType"] = "top_apply_card"
                template.utEvents = exposureParams
                val eventParams = buildEventParams(getExchangeButtonActionUrl(goodsItemInfo), exposureParams)
                template.eventParams = eventParams
                template.button = "立即交换"
            }
            // cardEventParams is set only for a non-empty jumpUrl; without one, the card gets no
            // click params.
            if (goodsItemInfo.queryItemInfo?.jumpUrl != null && !TextUtils.isEmpty(goodsItemInfo.queryItemInfo?.jumpUrl)) {
                template.cardEventParams = buildEventParams(goodsItemInfo.queryItemInfo?.jumpUrl, null)
            }
            fillNotifyContent(goodsItemInfo, template as BaseTopItemDXData)
            val data = JSONObject.parseObject(JSONObject.toJSONString(template))
            return RenderItem(fixTopTemplateName, data)
        }
    }

    private fun buildEventParams(url: String?, aosParams: JSONObject?): JSONObject {
        // Converts the factory's click params to a JSONObject so they can be stored in the bean
        // that is serialized later.
        return JSON.toJSON(BarterEventParamsFactory.createClickParams("1", url, aosParams)) as JSONObject
    }

    /**
     * Reads the url query parameter of the base dialog link, adds targetPostId from
     * queryItemInfo.postId to that inner URL, and writes the result back as the link's url
     * parameter.
     */
    private fun getExchangeButtonActionUrl(goodsItemInfo: BarterGoodsItemInfoDO): String {
        var originalUrl = getOriginalUrl()
        // On any exception the stack trace is printed and the link from getOriginalUrl is returned
        // unchanged, because originalUrl is reassigned only after replaceParam returns.
        try {
            val uri = Uri.parse(originalUrl)
            var url = uri.getQueryParameter("url")
            url = UriAppendUtils.appendParam(url, "targetPostId", goodsItemInfo.queryItemInfo.postId)
            originalUrl = UriAppendUtils.replaceParam(originalUrl, "url", url)
        } catch (exp: Exception) {
            exp.printStackTrace()
        }
        return originalUrl
    }

    private fun getOriginalUrl(): String {
        val onLine = "guoguo://go/web_dialog?alertBizType=&url=https%3A%2F%2Fpage.host.example%2Fcn-app-web%2Fflea-change-market%2Findex.html%3FdisableNav%3DYES%26__webview_options__%3DfullScreen%253DYES%2526fullscreen%253DYES%2526showStateBar%253DYES%26%23%2Fim-submit-page%3F__webview_options__%3DbgColor%253D80000000%2526frameWHRatio%253D2%2526hidesProgressBar%253DYES"
        val online = "guoguo://go/web_dialog?alertBizType=&url=https%3A%2F%2Fpage-pre.host.example%2Fcn-app-web%2Fflea-change-market%2Findex.html%3FdisableNav%3DYES%26__webview_options__%3DfullScreen%253DYES%2526fullscreen%253DYES%2526showStateBar%253DYES%26%23%2Fim-submit-page%3F__webview_options__%3DbgColor%253D80000000%2526frameWHRatio%253D2%2526hidesProgressBar%253DYES"
        val defaultUrl: String
        // The environment flag chooses between the two built-in links: onLine when isOnline is
        // true, online otherwise.
        if (ServiceLocator.instance.getEnv2().isOnline) {
            defaultUrl = onLine
        } else {
            defaultUrl = online
        }
        // A value stored under im_business / im_business_barter_top_action_url overrides the
        // default; a null or empty result falls back to defaultUrl.
        val url = ServiceLocator.instance.getConfig3()
                .getString("im_business", "im_business_barter_top_action_url", defaultUrl)

        return if (!url.isNullOrEmpty()) url else defaultUrl
    }

    private fun hasDisplayableContent(
            goodsItemInfo: BarterGoodsItemInfoDO): Boolean {
        // In logistics mode, both users' item info must exist, each with a non-empty itemPic and
        // itemContent.
        if (goodsItemInfo.logisticsDisplay) {
            if (goodsItemInfo.exchangeUserItemInfo == null ||
                    TextUtils.isEmpty(goodsItemInfo.exchangeUserItemInfo.itemPic) ||
                    TextUtils.isEmpty(goodsItemInfo.exchangeUserItemInfo.itemContent) ||
                    goodsItemInfo.userItemInfo == null ||
                    TextUtils.isEmpty(goodsItemInfo.userItemInfo.itemPic) ||
                    TextUtils.isEmpty(goodsItemInfo.userItemInfo.itemContent)
            ) {
                return false;
            }
        }
        // In every mode, queryItemInfo must also exist with non-empty itemContent and itemPic.
        if (goodsItemInfo.queryItemInfo == null ||
                TextUtils.isEmpty(goodsItemInfo.queryItemInfo.itemContent) ||
                TextUtils.isEmpty(goodsItemInfo.queryItemInfo.itemPic)
        ) {
            return false;
        }
        return true;
    }

    /**
     * Entry point. A null layout is allowed: the visibility changes are skipped and bindRenderItem
     * does nothing.
     */
    fun bind(layout: FrameLayout?, barterGoodsItemInfoDO: BarterGoodsItemInfoDO) {
        if (!hasDisplayableContent(barterGoodsItemInfoDO)) {
            // Incomplete data hides the layout but keeps its child views, so a later bind with the
            // same template can still reuse them.
            layout?.visibility = View.GONE
            return;
        } else {
            layout?.visibility = View.VISIBLE
        }
        val renderItem = buildRenderItem(barterGoodsItemInfoDO)
        bindRenderItem(layout, renderItem)
    }

    private fun addTemplateView(
            layout: FrameLayout,
            renderItem: RenderItem
    ) {
        // Walks the group's template list. For each entry whose componentType equals the template
        // name, it downloads that template, fetches a view for it, fills it with the render data
        // and adds it to the layout.
        val currentDxName = renderItem.templateName
        val list = CubeXDataManager2.getChildrenList(pegasusGroupId)
        // With no list the layout stays empty but visible, because bind has already made it
        // visible.
        if (null == list || list.isEmpty()) {
            return
        }
        for (index in list.indices) {
            val dinamicXComponentItem = list[index]
            if (dinamicXComponentItem.componentType == currentDxName) {
                val dxManager: CubexDxManager = CubexDxManager.getInstance("homepage")
                val hearRateTemp: DXTemplateItem = DXTemplateItem()
                hearRateTemp.name = dinamicXComponentItem.componentType
                hearRateTemp.version = i.toLong(dinamicXComponentItem.version)
                hearRateTemp.templateUrl = dinamicXComponentItem.templateUrl
                dxManager.downloadDxTemplate(hearRateTemp)
                val item = DinamicXJsModel()
                item.name = currentDxName
                item.version = dinamicXComponentItem.version.toLong()
                item.url = dinamicXComponentItem.templateUrl
                val cnDxView =
                        dxManager.fetchTemplateAndView(layout.context, item) ?: return
                dxManager.swapDxData(cnDxView, renderItem.itemData)
                val mParams = FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT
                )
                // Each matching entry adds its own view, but bindRenderItem later reuses only the
                // child at index 0.
                layout.addView(cnDxView, mParams)
                layout.visibility = View.VISIBLE
                // Posting to the root view queues the refresh task on the UI thread instead of
                // running it during addView.
                cnDxView.dxRootView.post(object  : DxRootRefreshTaskAlt(dxManager, cnDxView) {
                })
            }
        }
    }

    /**
     * Does the same lookup and view creation as addTemplateView, but takes the template name as a
     * parameter. It serializes the whole BarterGoodsItemInfoDO as the view data instead of a built
     * DX bean, and posts DxRootRefreshTask rather than DxRootRefreshTaskAlt.
     */
    private fun addTemplateViewByName(
            currentDxName: String,
            layout: FrameLayout,
            barterTopInfo: BarterGoodsItemInfoDO
    ) {
        val list =
                CubeXDataManager2.getChildrenList(pegasusGroupId)
        if (null == list || list.isEmpty()) {
            return
        }
        for (index in list.indices) {
            val dinamicXComponentItem = list[index]
            if (dinamicXComponentItem.componentType == currentDxName) {
                val dxManager: CubexDxManager = CubexDxManager.getInstance("homepage")
                val hearRateTemp: DXTemplateItem = DXTemplateItem()
                hearRateTemp.name = dinamicXComponentItem.componentType
                hearRateTemp.version = i.toLong(dinamicXComponentItem.version)
                hearRateTemp.templateUrl = dinamicXComponentItem.templateUrl
                dxManager.downloadDxTemplate(hearRateTemp)
                val item = DinamicXJsModel()
                item.name = currentDxName
                item.version = dinamicXComponentItem.version.toLong()
                item.url = dinamicXComponentItem.templateUrl
                val cnDxView =
                        dxManager.fetchTemplateAndView(layout.context, item) ?: return
                val data = JSONObject.parseObject(JSONObject.toJSONString(barterTopInfo))
                dxManager.swapDxData(cnDxView, data)
                val mParams = FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT
                )
                layout.addView(cnDxView, mParams)
                layout.visibility = View.VISIBLE
                cnDxView.dxRootView.post(object  : DxRootRefreshTask(dxManager, cnDxView) {
                })
            }
        }
    }

    override  fun onNotificationFinishedListener(dinamicXJsModel: DXTemplateItem?) {
    }

    @Keep
    data class RenderItem(val templateName: String, val itemData: JSONObject)
}
