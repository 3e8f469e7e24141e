/*
 * Converts the event params into a PackageRelationDialogEntity, records a click that carries the
 * number of info entries, and then shows a bottom dialog bound to that entity.
 */
package com.milavan.wireless.smart_im.handler.dxevent.handle

import com.alibaba.fastjson.JSONObject
import com.milavan.wireless.components.bifrost.model.PackageRelationDialogEntity
import com.milavan.wireless.components.bifrost.ui.PackageRelationBottomDialog
import com.milavan.wireless.smart_im.handler.EventParams
import com.milavan.wireless.smart_im.handler.dxevent.IActionHandler
import com.taobao.android.dinamicx.DXRuntimeContext
import unnamed.StatisticsTracker

object PackageRelationDialogHandler : IActionHandler {
    override fun handle(
        eventParams: EventParams,
        args: Array<out Any?>,
        runtimeContext: DXRuntimeContext
    ) {
        val entity: PackageRelationDialogEntity =
            JSONObject.toJavaObject(eventParams.params, PackageRelationDialogEntity::class.java)

        // A null infoList and an empty one both count as 0, so three entries give friendCount 3
        // and a missing list gives 0.
        val friendCount = if (entity.infoList?.isEmpty() == false) {
            entity.infoList.size
        } else {
            0
        }
        StatisticsTracker.ctrlClickWithProperty(
            "Page_Relation_Moments_Chat",
            "pop_tmzs",
            "friendCount", "$friendCount"
        )
        // The dialog is built on the DinamicX runtime context, and bindEntity runs before show.
        val dialog = PackageRelationBottomDialog(runtimeContext.context)
        dialog.bindEntity(entity)
        dialog.show()

    }
}
