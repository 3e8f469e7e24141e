/*
 * Builds render data for a nickname-change message, then styles it from the extension. The convert
 * step fills the mentioned user's avatar and nick, the suggested nick, and a copy of each text
 * segment with its raw color. The applyExtension step rewrites those colors and builds the
 * buttons. When display_type is 1, it also disables the card and invalidates every button action.
 */
package com.milavan.wireless.smart_im.biz.dto.msg.nick

import com.alibaba.dingpaas.aim.AIMMessage
import com.milavan.wireless.smart_im.biz.dto.msg.base.binary.BinaryDataRenderer
import com.milavan.wireless.smart_im.biz.dto.msg.ColorStyleHelper
import com.milavan.wireless.smart_im.biz.dto.msg.MsgColorHelper
import com.milavan.wireless.smart_im.core.info.UserInfoManager
import com.milavan.wireless.smart_im.handler.EventParams

object NickModifyMsgConverter :
    BinaryDataRenderer<NickModifyBinaryDataDTO, NickModifyExtensionDTO, NickModifyPackageDXData>() {

    override fun convert(
        binaryDataDTO: NickModifyBinaryDataDTO,
        message: AIMMessage
    ): NickModifyPackageDXData {
        var renderData = NickModifyPackageDXData()
        // atUserInfo must be present, since both the avatar lookup by appUid and the nick read
        // dereference it.
        renderData.avatar = UserInfoManager.getUserInfo(binaryDataDTO.atUserInfo.appUid).avatar
        renderData.nick = binaryDataDTO.atUserInfo.nick

        renderData.recommendNick = binaryDataDTO.nick
        // desc stays null when textList is null or empty, and applyExtension checks for that
        // before recoloring.
        if (binaryDataDTO.textList != null && binaryDataDTO.textList.size > 0) {
            renderData.desc = ArrayList()
            for (par in binaryDataDTO.textList) {
                var struct = NickModifyPackageDXData.RenderStructText()
                struct.text = par.text
                struct.color = par.color
                renderData.desc.add(struct)
            }
        }

        return renderData
    }

    override fun applyExtension(
        renderData: NickModifyPackageDXData,
        extensionDto: NickModifyExtensionDTO,
        message: AIMMessage
    ) {
        var invalid = extensionDto.display_type == 1

        if (invalid) {
            renderData.isEnable = false
        }

        if (renderData.desc != null && renderData.desc.size > 0) {
            for (item in renderData.desc) {
                val color = item.color
                // Segment colors pass through resolveColor with the invalid flag and then through
                // convertColor. Button colors below only pass through resolveColor.
                item.color = MsgColorHelper.convertColor(ColorStyleHelper.resolveColor(invalid, color))
            }
        }

        // With no buttonList in the extension, renderData.buttonList is not assigned. An empty
        // list yields an empty list.
        if (extensionDto.buttonList != null) {
            renderData.buttonList = ArrayList()

            for (item in extensionDto.buttonList) {
                var buttonListItem = NickModifyPackageDXData.ButtonListItem()
                buttonListItem.name = item.name

                buttonListItem.textColor =
                    ColorStyleHelper.resolveColor(invalid, item.textColor)
                buttonListItem.borderColor =
                    ColorStyleHelper.resolveColor(invalid, item.borderColor)

                buttonListItem.eventParams = EventParams(item.code)

                // A disabled card gets invalidated actions with no parameters. Otherwise, cid,
                // mid, the suggested nick as defaultName and a fixed title are appended to each
                // action.
                if (invalid) {
                    buttonListItem.eventParams.invalidAction()
                } else {
                    buttonListItem.eventParams.appendParams(
                        "cid",
                        renderData.cid
                    )
                    buttonListItem.eventParams.appendParams("mid", renderData.mid)
                    buttonListItem.eventParams.appendParams(
                        "defaultName",
                        renderData.recommendNick
                    )
                    buttonListItem.eventParams.appendParams(
                        "title",
                        "\u4fee\u6539\u6635\u79f0"
                    )
                }
                renderData.buttonList.add(buttonListItem)
            }
        }
    }
}
