/*
 * Maps the decoded barter DTO to card view data and picks the view data class from renderDTO.type.
 * applyExtension then patches an already built card with non-empty values from the message
 * extension and rebuilds its buttons. convert and applyExtension both use addButtons, which turns
 * each action into a ButtonItem. Each button's click EventParams come from
 * BarterEventParamsFactory with the message id attached.
 */
package com.milavan.wireless.smart_im.biz.dto.msg.barter

import android.text.TextUtils
import com.alibaba.dingpaas.aim.AIMMessage
import com.alibaba.fastjson.JSONObject
import com.milavan.log.MilavanLog
import com.milavan.wireless.ServiceLocator
import com.milavan.wireless.smart_im.biz.dto.msg.barter.dxdata.AddressConfirmDXData
import com.milavan.wireless.smart_im.biz.dto.msg.barter.dxdata.BarterMsgDXDataBase
import com.milavan.wireless.smart_im.biz.dto.msg.barter.dxdata.NormalBarterDXData
import com.milavan.wireless.smart_im.biz.dto.msg.base.binary.BinaryDataRenderer
import com.milavan.wireless.smart_im.handler.EventParams

object BarterMsgRender : BinaryDataRenderer<BarterMsgBinaryDataDTO, BarterMsgExtensionDTO, BarterMsgDXDataBase>() {

    override fun convert(
        renderDTO: BarterMsgBinaryDataDTO,
        aimMessage: AIMMessage,
    ): BarterMsgDXDataBase {
        // Type 2 fills the card from senderInfo. The main click is set only when senderInfo has a
        // non-empty url, which is sent as action type "1".
        if (renderDTO.type == 2) {
            return AddressConfirmDXData().apply {
                utEvents = renderDTO.utEvents
                main.type = renderDTO.type.toString()
                main.top = renderDTO.title
                renderDTO.senderInfo?.let {
                    main.address = it.fullAddress
                    // Name and phone are joined with a space. Because this is a string template, a
                    // null part shows as the text "null".
                    main.contact = "${it.name} ${it.phone}"
                    if (!TextUtils.isEmpty(it.url)) {
                        main.eventParams = buildEventParams(aimMessage, "1", it.url, renderDTO.utEvents)
                    }
                }
                addButtons(renderDTO.actionList, this, aimMessage)
            }
        }
        // Type 3 reuses the same card class but shows subTitle as the address and sets no main
        // click.
        if (renderDTO.type == 3) {
            return AddressConfirmDXData().apply {
                utEvents = renderDTO.utEvents
                main.type = renderDTO.type.toString()
                main.top = renderDTO.title
                main.address = renderDTO.subTitle
                addButtons(renderDTO.actionList, this, aimMessage)
            }
        }
        // Any type outside 0 to 3 gets a plain BarterMsgDXDataBase with none of these fields,
        // buttons or utEvents set.
        if (renderDTO.type != 0 && renderDTO.type != 1) {
            return BarterMsgDXDataBase()
        }
        // Types 0 and 1 share this layout, and showType records which of the two it was.
        return NormalBarterDXData().apply {
            utEvents = renderDTO.utEvents
            main.top = renderDTO.title
            main.order = renderDTO.subTitle

            // mine takes the userItem fields and target takes the exchangeUserItem fields.
            main.mine.imageUrl = renderDTO.userItemPic
            main.mine.info = renderDTO.userItemContent
            main.mine.openUrl = renderDTO.userItemUrl

            main.target.imageUrl = renderDTO.exchangeUserItemPic
            main.target.info = renderDTO.exchangeUserItemContent
            main.target.openUrl = renderDTO.exchangeItemUrl

            showType = renderDTO.type
            addButtons(renderDTO.actionList, this, aimMessage)
            subType = renderDTO.subType
            userAddress = renderDTO.userAddress
            exchangeUserAddress = renderDTO.exchangeUserAddress
            logisticsFee = renderDTO.logisticsFee
            gotCode = renderDTO.gotCode
            appointTime = renderDTO.appointTime
            gotAddress = renderDTO.gotAddress
            deliveryUrl = renderDTO.deliveryUrl
        }
    }

    /**
     * Always attaches the message id as msgId.
     */
    private fun buildEventParams(
        aimMessage: AIMMessage,
        actionType: String,
        actionParam: String,
        utEvents: JSONObject?,
    ): EventParams {
        return BarterEventParamsFactory.createMessageParams(
            aimMessage = aimMessage,
            actionType = actionType,
            actionParam = actionParam,
            utEvents = utEvents,
        )
    }

    /**
     * Replaces the button list rather than merging into it. A null or empty action list clears the
     * existing buttons; otherwise a fresh list is built in action order.
     */
    private fun addButtons(
        actions: List<BarterMsgDataDTOBase.Action>?,
        dxRenderDTO: BarterMsgDXDataBase,
        aimMessage: AIMMessage,
    ) {
        if (actions == null || actions.isEmpty()) {
            // Clears only an existing list, so a null buttonList stays null.
            dxRenderDTO.buttonList?.clear()
            return
        }
        dxRenderDTO.buttonList = ArrayList()
        for (action in actions) {
            val buttonItem = BarterMsgDXDataBase.ButtonItem().apply {
                enabled = action.enable
                text = action.title
            }
            // Disabled buttons are still added to the list but get no eventParams.
            if (buttonItem.enabled) {
                // action type 0 carries an mtop parameter, 1 a url
                val param = when (action.actionType) {
                    0 -> action.mtopParam
                    1 -> action.url
                    else -> ""
                }
                // An unknown action type yields "", so it still gets eventParams with empty
                // actionParams. Only a null mtopParam or url is logged and left without
                // eventParams.
                if (param != null) {
                    buttonItem.eventParams = buildEventParams(
                        aimMessage = aimMessage,
                        actionType = action.actionType.toString(),
                        actionParam = param,
                        utEvents = action.utEvents,
                    )
                } else {
                    MilavanLog.e("BarterMsgRender", "BarterMsgRender updateByExtension error,actionParam is null,text=${buttonItem.text} msgid=${aimMessage.mid}")
                }
            }
            // buttonList was assigned above, so the !! holds.
            dxRenderDTO.buttonList!!.add(buttonItem)
        }
    }

    /**
     * Does nothing if either argument or extensionData is null. The extension's utEvents replace
     * the card's first, so the address click built below uses the new ones.
     */
    override fun applyExtension(
        dxRenderDTO: BarterMsgDXDataBase?,
        extensionDTO: BarterMsgExtensionDTO?,
        aimMessage: AIMMessage,
    ) {
        if (dxRenderDTO != null && extensionDTO != null) {
            val extensionData = extensionDTO.extensionData ?: return
            extensionData.utEvents?.let {
                dxRenderDTO.utEvents = it
            }
            // Copies the shared text fields for either card kind before the kind-specific updates.
            applyExtension(dxRenderDTO, extensionData)
            // Normal cards take only the title and buttons here; their mine and target sides keep
            // the values from convert.
            if (dxRenderDTO is NormalBarterDXData) {
                if (!TextUtils.isEmpty(extensionData.title)) {
                    dxRenderDTO.main.top = extensionData.title
                }
                // A null or empty action list in the extension clears the buttons that convert
                // built.
                addButtons(extensionData.actionList, dxRenderDTO, aimMessage)
                return
            }
            if (dxRenderDTO is AddressConfirmDXData) {
                if (!TextUtils.isEmpty(extensionData.title)) {
                    dxRenderDTO.main.top = extensionData.title
                }
                // Overwritten from the extension unconditionally, unlike the title.
                dxRenderDTO.main.type = extensionData.type.toString()
                if (extensionData.senderInfo != null && !TextUtils.isEmpty(extensionData.senderInfo.url)) {
                    // Uses dxRenderDTO.utEvents, which may already have been replaced by the
                    // extension above.
                    dxRenderDTO.main.eventParams = buildEventParams(aimMessage, "1", extensionData.senderInfo.url, dxRenderDTO.utEvents)
                }
                // Address and contact are refreshed only for type 2, so a type 3 extension keeps
                // the address set from subTitle.
                if (extensionData.type == 2 && extensionData.senderInfo != null) {
                    dxRenderDTO.main.address = extensionData.senderInfo.fullAddress
                    dxRenderDTO.main.contact = "${extensionData.senderInfo.name} ${extensionData.senderInfo.phone}"
                }
                addButtons(extensionData.actionList, dxRenderDTO, aimMessage)
            } else {
                // A plain base card from a type outside 0 to 3 lands here, after its shared fields
                // were already copied. It logs the error and throws only in debug builds.
                MilavanLog.e("BarterMsgRender", "BarterMsgRender updateByExtension error,unknown dxRenderDTO type")
                if (ServiceLocator.appHolder.env.isDebug) {
                    throw RuntimeException("BarterMsgRender updateByExtension error")
                }
            }
        }
    }

    /**
     * Each field is overwritten only when the extension value is non-empty. For example, if
     * convert set logisticsFee to "10" and the extension sends "" or null, the card keeps "10".
     */
    private fun applyExtension(
        dxRenderDTO: BarterMsgDXDataBase,
        extensionData: BarterMsgExtensionDTO.ExtensionData,
    ) {
        if (!TextUtils.isEmpty(extensionData.subType)) {
            dxRenderDTO.subType = extensionData.subType
        }
        if (!TextUtils.isEmpty(extensionData.userAddress)) {
            dxRenderDTO.userAddress = extensionData.userAddress
        }
        if (!TextUtils.isEmpty(extensionData.exchangeUserAddress)) {
            dxRenderDTO.exchangeUserAddress = extensionData.exchangeUserAddress
        }
        if (!TextUtils.isEmpty(extensionData.logisticsFee)) {
            dxRenderDTO.logisticsFee = extensionData.logisticsFee
        }
        if (!TextUtils.isEmpty(extensionData.gotCode)) {
            dxRenderDTO.gotCode = extensionData.gotCode
        }
        if (!TextUtils.isEmpty(extensionData.appointTime)) {
            dxRenderDTO.appointTime = extensionData.appointTime
        }
        if (!TextUtils.isEmpty(extensionData.gotAddress)) {
            dxRenderDTO.gotAddress = extensionData.gotAddress
        }
        if (!TextUtils.isEmpty(extensionData.deliveryUrl)) {
            dxRenderDTO.deliveryUrl = extensionData.deliveryUrl
        }
    }
}
