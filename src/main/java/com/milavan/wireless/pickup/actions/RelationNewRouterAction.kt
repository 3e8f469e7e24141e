/*
 * Handles the "RelationNewRouter" component action. When subAction, addMine, data and the context
 * are all present, it parses data into a PhoneInputDTO. If subAction is "action_phone_input", it
 * opens the relation phone-input page. If any parameter is missing, it does nothing.
 */
package com.milavan.wireless.pickup.actions

import com.alibaba.fastjson.JSONObject
import com.milavan.wireless.CurrentActivityTracker
import com.milavan.wireless.component.ComponentAction
import com.milavan.wireless.pickup.RelationRouter
import com.milavan.wireless.relation.dto.PhoneInputDTO
import com.milavan.wireless.utils.StringUtil

class RelationNewRouterAction : IAction {

    private val actionPhoneInput = "action_phone_input"

    override fun onActionCall(componentAction: ComponentAction?): Boolean {
        val subAction = componentAction?.getParamItem<String?>("subAction")
        val addMine = componentAction?.getParamItem<Boolean?>("addMine")
        val data = componentAction?.getParamItem<String?>("data")
        if (null != subAction && null != addMine && null != data && null != componentAction?.context) {
            val dto = JSONObject.parseObject(data, PhoneInputDTO::class.java)
            if (StringUtil.equals(subAction, actionPhoneInput)) {
                // The page opens from the tracked current activity. componentAction.context is
                // only checked for null and is not passed on.
                RelationRouter.gotoRelationPhoneInputPage(
                    CurrentActivityTracker.getInstance().currentActivity,
                    dto,
                    addMine,
                )
            }
        }
        // Returns false on every path, whether or not a page was opened.
        return false
    }

    override fun getActionName(): String {
        return "RelationNewRouter"
    }
}
