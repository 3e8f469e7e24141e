/*
 * Handles component actions. On an "init" action it starts InternalMsgObserver and records a
 * success result under that action's id. Any other action name, or a null action, is ignored.
 */
package com.milavan.wireless.internal.msg

import com.milavan.log.MilavanLog
import com.milavan.wireless.component.ComponentAction
import com.milavan.wireless.component.ComponentResult
import com.milavan.wireless.component.IComponent

class InternalMsgComponent : IComponent {
    override fun onAction(action: ComponentAction?): Boolean {
        if("init" == action?.actionName){
            MilavanLog.i("initInternalMsg", "InternalMsgComponent init start")
            InternalMsgObserver.getInstance().init()
            ComponentAction.setActionResult(action.actionId, ComponentResult.successWithNoKey(true))
        }
        // Returns false for every action, including the init action it handles.
        return false
    }

    override fun getName(): String {
        return "InternalMsgComponent"
    }
}
