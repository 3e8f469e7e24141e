/*
 * Handles the "showIdentityCodeDialog" component action by posting the work to the UI thread. That
 * work checks the calling Activity, parses the optional JSON "params" into a Bundle, shows
 * CodePickRelationBottomSheet and reports the outcome under the action's id. onAction returns
 * false even for the action it handles, because the result is delivered later through
 * setActionResult.
 */
package com.milavan.wireless.identity_code

import android.app.Activity
import android.os.Bundle
import com.alibaba.fastjson.JSON
import com.milavan.wireless.ServiceLocator
import com.milavan.wireless.component.ComponentAction
import com.milavan.wireless.component.ComponentResult
import com.milavan.wireless.component.IComponent
import com.milavan.wireless.identity_code.view.CodePickRelationBottomSheet
import java.io.Serializable

class IdentityCodeComponent : IComponent {

    override fun getName(): String {
        return "IdentityCodeComponent"
    }

    override fun onAction(componentAction: ComponentAction): Boolean {
        if ("showIdentityCodeDialog" == componentAction.actionName) {
            ServiceLocator.instance.getUiHandle2().postTaskToUIThread(Runnable {
                showIdentityCodeDialog(componentAction)
            })
        }
        return false
    }

    private fun showIdentityCodeDialog(componentAction: ComponentAction) {
        val context = componentAction.context
        // A null or non-Activity context stops here with an error result, and no sheet is shown.
        if (context !is Activity) {
            ComponentAction.Companion.setActionResult(
                componentAction.actionId,
                ComponentResult.Companion.error("context must not be null")
            )
            return
        }
        // A destroyed or finishing Activity cannot host the sheet, so an error is reported
        // instead.
        if (context.isDestroyed || context.isFinishing) {
            ComponentAction.Companion.setActionResult(
                componentAction.actionId,
                ComponentResult.Companion.error("activity is finishing!")
            )
            return
        }
        val paramsString = componentAction.getParamItem("params") as String?
        ServiceLocator.instance.getLog2().i("CodePickRelationBottomSheet", "params: $paramsString")
        // Malformed params are ignored; the sheet is shown without arguments then
        val params: Params? =
            runCatching { JSON.parseObject(paramsString, Params::class.java) }.getOrNull()
        val args = Bundle()
        // Only parsed params fill the Bundle, and fields missing from the JSON are stored as null
        // values under their keys.
        if (params != null) {
            args.putString("stationId", params.stationId)
            args.putString("entrance", params.entrance)
        }

        CodePickRelationBottomSheet.showSheet(context, args)

        // Success is reported only after showSheet has returned.
        ComponentAction.Companion.setActionResult(
            componentAction.actionId,
            ComponentResult.Companion.successWithNoKey(true)
        )
        return
    }

    class Params : Serializable {
        var stationId: String? = null
        var entrance: String? = null
    }
}
