/*
 * Handles the confirm action on an address-authorization card by sending the checked stations to
 * the server. The handler routes through AddrAuthorExpandHandler.isV2Type: V2 cards go to the
 * pageSave request and V1 cards go to the add request. Each path first turns args[1] into typed
 * data and collects the stationId of every checked entry. It rejects an empty selection with a
 * toast, then shows the shared LoadingOverlay before starting the request. All three listener
 * callbacks hide the overlay again, and the two error callbacks also show an error toast. Apart
 * from the overlay, success changes nothing in this code.
 */
package com.milavan.wireless.smart_im.handler.dxevent.handle

import com.alibaba.fastjson.JSONObject
import com.milavan.wireless.network.CNMtopBusinessUtils
import com.milavan.wireless.smart_im.biz.dto.msg.addr_author.AddrAuthorDXData
import com.milavan.wireless.smart_im.biz.dto.msg.addr_author.v2.AddrAuthorDXDataV2
import com.milavan.wireless.smart_im.biz.fetch.addr_author.MtopMilavanFriendGroupStationAuthAddCnRequest
import com.milavan.wireless.smart_im.biz.fetch.addr_author.MtopMilavanFriendGroupStationAuthAddCnResponse
import com.milavan.wireless.smart_im.biz.fetch.addr_author.MtopMilavanFriendGroupStationAuthPageSaveCnRequest
import com.milavan.wireless.smart_im.biz.fetch.addr_author.MtopMilavanFriendGroupStationAuthPageSaveCnResponse
import com.milavan.wireless.smart_im.handler.EventParams
import com.milavan.wireless.smart_im.handler.dxevent.IActionHandler
import com.milavan.wireless.smart_im.ui.LoadingOverlay
import com.milavan.wireless.utils.ToastUtil
import com.taobao.android.dinamicx.DXRuntimeContext
import com.taobao.tao.remotebusiness.IRemoteBaseListener
import com.taobao.tao.remotebusiness.MtopBusiness
import mtopsdk.mtop.domain.BaseOutDo
import mtopsdk.mtop.domain.MtopResponse

object AddrAuthorSelectHandler : IActionHandler {
    override fun handle(eventParams: EventParams, args: Array<out Any?>, runtimeContext: DXRuntimeContext) {
        // Only a JSONObject in args[1] is handled, and anything else is ignored.
        if (args[1] is JSONObject) {
            val dataObject = args[1] as JSONObject
            if (AddrAuthorExpandHandler.isV2Type(dataObject)) {
                // V2: 调用 pageSave 保存授权
                handleV2Selection(args, runtimeContext)
            } else {
                // V1: 调用 add 添加授权
                handleV1Selection(args, runtimeContext)
            }
        }
    }

    private fun handleV2Selection(args: Array<out Any?>, context: DXRuntimeContext) {
        // Stays null when the data has no allListCheck. That null is later treated the same as
        // false.
        var allPackageVisible: Boolean?
        var dxData: AddrAuthorDXDataV2 = JSONObject.parseObject(JSONObject.toJSONString(args[1]), AddrAuthorDXDataV2::class.java)
        // 选中地址ID列表
        var stationIdList = ArrayList<String>()
        // Collects the IDs in list order. For example, entries A(checked), B(unchecked) and
        // C(checked) give [A, C].
        for (dxDataItem in dxData.addressList) {
            if (dxDataItem.checked) {
                stationIdList.add(dxDataItem.stationId)
            }
        }
        // An empty selection is rejected unless an "all" card exists and is checked.
        if (dxData.allListCheck?.checked != true && stationIdList.isEmpty()) {
            // For example, with no "all" card and nothing checked, the user gets this toast and no
            // request is sent. With the "all" card checked and no addresses checked, the check
            // passes and an empty ID list is sent.
            ToastUtil.show(context.getContext(), "请至少选择一个地址")
            return
        }
        // 是否选择了全部邮包可见
        allPackageVisible = dxData.allListCheck?.checked
        // Taken from the parsed card data, so the request targets the message this card belongs
        // to.
        val cid: String = dxData.cid
        val mid: String = dxData.mid
        sendPageSaveRequest(allPackageVisible, stationIdList, cid, mid)
    }

    private fun sendPageSaveRequest(allPackageVisible: Boolean?, stationIdList: ArrayList<String>, cid: String, mid: String) {
        // Shown before the request starts and hidden only inside the listener callbacks below.
        LoadingOverlay.showProcess(true)
        val request = MtopMilavanFriendGroupStationAuthPageSaveCnRequest()
        request.cid = cid
        request.messageId = mid
        // The IDs go to the server as one JSON array string, for example ["A","C"], or [] when
        // only the "all" card is checked.
        request.stationIdList = JSONObject.toJSONString(stationIdList)
        // 只有为true的时候才需要传参
        if (allPackageVisible == true) {
            // When allPackageVisible is null or false, the request field keeps whatever value the
            // request object already had.
            request.allPackageVisible = true
        }
        val business: MtopBusiness = CNMtopBusinessUtils.obtainCNMtopBusiness(request)
        // Every outcome has to call showProcess(false). Otherwise the overlay from
        // showProcess(true) stays on screen.
        business.registerListener(object : IRemoteBaseListener {
            override fun onSuccess(requestId: Int, response: MtopResponse, outDo: BaseOutDo, mtopResponse: Any?) {
                LoadingOverlay.showProcess(false)
            }

            override fun onError(requestId: Int, response: MtopResponse?, mtopResponse: Any?) {
                LoadingOverlay.showErrorToast()
                LoadingOverlay.showProcess(false)
            }

            override fun onSystemError(requestId: Int, response: MtopResponse?, mtopResponse: Any?) {
                LoadingOverlay.showErrorToast()
                LoadingOverlay.showProcess(false)
            }
        })
        // The request is started only after the listener is registered, so no callback can fire
        // before the listener is attached.
        business.startRequest(MtopMilavanFriendGroupStationAuthPageSaveCnResponse::class.java)
    }

    private fun handleV1Selection(args: Array<out Any?>, context: DXRuntimeContext) {
        var dxData: AddrAuthorDXData = JSONObject.parseObject(JSONObject.toJSONString(args[1]), AddrAuthorDXData::class.java)
        // 选中地址ID列表
        val stationIdList = ArrayList<String>()
        for (dxDataItem in dxData.addressList) {
            if (dxDataItem.checked) {
                stationIdList.add(dxDataItem.stationId)
            }
        }
        // V1 has no "all" option, so at least one address must be checked for the request to go
        // out.
        if (stationIdList.isEmpty()) {
            ToastUtil.show(context.getContext(), "请至少选择一个地址")
            return
        }

        var cid: String = dxData.cid
        var mid: String = dxData.mid
        sendAddAuthRequest(stationIdList, cid, mid)
    }

    private fun sendAddAuthRequest(stationIdList: ArrayList<String>, cid: String, mid: String) {
        // Same overlay and listener pattern as sendPageSaveRequest, but this path sends the add
        // request and has no "all" flag.
        LoadingOverlay.showProcess(true)
        val request = MtopMilavanFriendGroupStationAuthAddCnRequest()
        request.cid = cid
        request.messageId = mid
        request.stationIdList = JSONObject.toJSONString(stationIdList)
        val business: MtopBusiness = CNMtopBusinessUtils.obtainCNMtopBusiness(request)
        business.registerListener(object : IRemoteBaseListener {
            override fun onSuccess(requestId: Int, response: MtopResponse, outDo: BaseOutDo, mtopResponse: Any?) {
                LoadingOverlay.showProcess(false)
            }

            override fun onError(requestId: Int, response: MtopResponse?, mtopResponse: Any?) {
                LoadingOverlay.showErrorToast()
                LoadingOverlay.showProcess(false)
            }

            override fun onSystemError(requestId: Int, response: MtopResponse?, mtopResponse: Any?) {
                LoadingOverlay.showErrorToast()
                LoadingOverlay.showProcess(false)
            }
        })
        business.startRequest(MtopMilavanFriendGroupStationAuthAddCnResponse::class.java)
    }

}
