/*
 * Builds and updates the render data for a package pickup-help card. convert groups each station's
 * packages into list items and drops stations that have no packages. It keeps at most two buttons,
 * each tagged with the message id, and renders either the folded list or the full list depending
 * on the package count. applyExtension updates an already built PackageAgentDXData. For the
 * invalid display type it disables the card and its events; it also fills in helper display names
 * and marks packages as picked by mail number across every non-null package list.
 */
package com.milavan.wireless.smart_im.biz.dto.msg.pkg

import android.text.TextUtils
import com.alibaba.dingpaas.aim.AIMMessage
import com.milavan.wireless.smart_im.biz.dto.msg.ColorStyleHelper
import com.milavan.wireless.smart_im.biz.dto.msg.base.binary.BinaryDataRenderer
import com.milavan.wireless.smart_im.core.info.UserInfoManager
import com.milavan.wireless.smart_im.handler.EventParams
import com.milavan.wireless.smart_im.handler.dxevent.IMActionHandlerCollection
import kotlin.math.min

/**
 * 代拿小件卡片
 */
object PackageAgentMsgConverter :
    BinaryDataRenderer<PkgMsgBinaryDataDTO, PkgExtensionDTO, PackageAgentDXData>() {


    override fun convert(
        binaryData: PkgMsgBinaryDataDTO,
        message: AIMMessage
    ): PackageAgentDXData {

        val ret = PackageAgentDXData()

        // The card starts enabled, and applyExtension turns it off when the display type is
        // invalid.
        ret.isEnable = true
        ret.packageTitle = binaryData.topText

        // Counts packages across all stations to decide folding; for example, two stations with
        // two packages each give 4, which exceeds 3, so the card folds.
        var totalPacks = 0
        // With a null or empty station list, this method never assigns originPackageList.
        if (binaryData.stationPkgInfoList != null && binaryData.stationPkgInfoList.size > 0) {
            ret.originPackageList = ArrayList()
            for (i in binaryData.stationPkgInfoList) {


                val stationItem = PackageAgentDXData.PackageListItem()
                stationItem.stationInfo = PackageAgentDXData.PackageListItem.StationInfo().apply {

                    // Every station gets this same fixed icon; only the name comes from the
                    // payload.
                    icon =
                        "https://gw.alicdn.com/imgextra/i3/O1CN01mn22to25nZNvmqrak_!!6000000007571-2-tps-63-63.png"

                    name = i.stationInfo.stationName
                }


                stationItem.packageInfos = ArrayList<PackageAgentDXData.PackageListItem.PackageInfosItem>()
                if (i.pkgInfoList != null && i.pkgInfoList.size > 0) {

                    for (j in i.pkgInfoList) {

                        totalPacks++

                        val childItem = PackageAgentDXData.PackageListItem.PackageInfosItem()

                        // The package photo is preferred, and the carrier logo is used only when
                        // the photo is null.
                        if (j.pkgPic != null) {
                            childItem.icon = j.pkgPic
                        } else {
                            childItem.icon = j.cpLogo
                        }

                        // 取件码
                        childItem.firstLine = j.authCode

                        // 物流公司和单号
                        childItem.secondLine = "${j.cpName}:${j.mailNo}"

                        // 单号
                        childItem.mailNo = j.mailNo

                        // 默认未取件
                        childItem.picked = false

                        stationItem.packageInfos.add(childItem)
                    }
                }

                // Stations with no packages get no row, and they added nothing to totalPacks.
                if (stationItem.packageInfos.size > 0) {
                    ret.originPackageList.add(stationItem)
                }


                message.getCid()

            }


        }

        if (binaryData.buttonList != null && binaryData.buttonList.size > 0) {

            // Caps the button count at two; with three buttons, count is 2 and only indices 0 and
            // 1 are used.
            val count = min(2, binaryData.buttonList.size)
            ret.capacityList = ArrayList()
            for (i in 0 until count) {
                val btn = binaryData.buttonList.get(i)

                val capBtn = PackageAgentDXData.CapacityListItem()
                capBtn.name = btn.name
                capBtn.borderColor = btn.borderColor
                capBtn.textColor = btn.textColor

                capBtn.eventParams = EventParams(btn.code)

                // Lets the button's handler identify which message the tap came from.
                capBtn.eventParams.appendParams("messageId", message.mid)

                ret.capacityList.add(capBtn)

            }

        }

        // Runs before the fold check below, which reads foldPackageList when the card folds.
        ret.createFoldData()

        // With three or fewer packages, this block leaves isFold and foldEventParams untouched.
        if (totalPacks > 3) {
            ret.isFold = true
            ret.foldEventParams = EventParams(IMActionHandlerCollection.PACKAGE_FOLD.actionCode)
        }

        // Whichever list is chosen here becomes the rendered list.
        if (ret.isFold) {
            ret.copyToRenderList(ret.foldPackageList)
        } else {
            ret.copyToRenderList(ret.originPackageList)
        }


        ret.remindEventParams = EventParams(IMActionHandlerCollection.CHAT_BOTTOM_REMIND.actionCode)
        ret.remindEventParams.appendParams("cid", message.cid)
        ret.remindEventParams.appendParams("source", "msg")

        return ret

    }

    override fun applyExtension(
        dxData: PackageAgentDXData,
        extension: PkgExtensionDTO,
        message: AIMMessage
    ) {

        // Computed once and used for both disabling the card and recoloring the buttons.
        val isInvalid = extension.display_type == PkgExtensionDTO.PACKAGE_INVALID

        // 处理无效状态：禁用卡片并使按钮和折叠事件失效
        if (isInvalid) {
            dxData.isEnable = false

            // These null checks are needed because convert sets capacityList only when buttons
            // exist and sets foldEventParams only when the card folds.
            if (dxData.capacityList != null) {
                for (item in dxData.capacityList) {
                    item.eventParams.invalidAction()
                }
            }

            if (dxData.foldEventParams != null) {
                dxData.foldEventParams.invalidAction()
            }
        }

        // 无效状态下调整按钮的字体颜色和边框颜色
        if (isInvalid && dxData.capacityList != null && !dxData.capacityList.isEmpty()) {

            for (item in dxData.capacityList) {
                // The invalid flag is always true at this point, so both colors take their invalid
                // styling.
                item.textColor = ColorStyleHelper.resolveColor(isInvalid, item.textColor)
                item.borderColor = ColorStyleHelper.resolveColor(isInvalid, item.borderColor)
            }
        }

        if (extension.helperList != null && extension.helperList.size > 0) {


            val tempList = ArrayList<String>()
            for (o in extension.helperList) {
                // A null entry in helperList throws here.
                val name = UserInfoManager.getDisplayName(dxData.cid, o!!)
                tempList.add(name)
            }


            // For example, helpers resolving to A and B give "A,B" with the suffix "共2人能帮取"; a
            // single helper gives just "能帮取".
            dxData.pickHelpList = TextUtils.join(",", tempList)
            if (extension.helperList.size > 1) {
                dxData.pickHelpSuffix = "共${extension.helperList.size}人能帮取"
            } else {
                dxData.pickHelpSuffix = "能帮取"
            }

            if (dxData.capacityList != null && !dxData.capacityList.isEmpty()) {

                for (item in dxData.capacityList) {
                    // Each button receives the raw helperList entries, not the resolved display
                    // names.
                    item.eventParams.appendParams("helperList", extension.helperList)
                }
            }

        } else {
            // Clearing both fields ensures that no stale helper text remains from an earlier
            // extension.
            dxData.pickHelpSuffix = null
            dxData.pickHelpList = null
        }

        // Without statuses, the picked flags keep their current values.
        if (extension.pkgStatus != null && !extension.pkgStatus.isEmpty()) {
            // Every non-null list is updated, so whichever list is rendered shows the status.
            val allList = ArrayList<List<PackageAgentDXData.PackageListItem>>()
            if (dxData.originPackageList != null) {
                allList.add(dxData.originPackageList)
            }
            if (dxData.foldPackageList != null) {
                allList.add(dxData.foldPackageList)
            }

            if (dxData.packageList != null) {
                allList.add(dxData.packageList)
            }


            for (bigList in allList) {

                for (item in bigList) {

                    for (itemItem in item.packageInfos) {

                        // A mail number with no entry keeps its flag; any status other than
                        // STATUS_PICKED sets picked to false.
                        val pickStatus = extension.pkgStatus.get(itemItem.mailNo)
                        if (pickStatus != null) {
                            itemItem.picked = (pickStatus.toInt() == PkgExtensionDTO.STATUS_PICKED)
                        }

                    }

                }

            }

        }

    }


}
