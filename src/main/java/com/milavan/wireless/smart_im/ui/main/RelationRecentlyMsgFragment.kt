package com.milavan.wireless.smart_im.ui.main

import com.alibaba.dingpaas.aim.AIMConversation
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.milavan.wireless.cnb_interface.cnb_smart_im.IConversationUpdate
import com.milavan.wireless.cubex.mvvm.view.BaseCubeXFragment
import com.milavan.wireless.smart_im.biz.dto.ConversationItemRenderData
import com.milavan.wireless.smart_im.core.ConversationQueryHandler
import com.milavan.wireless.smart_im.ui.chat.BaseIMLocalFragment
import com.milavan.wireless.smart_im.ui.chat.port.RelationPageScene

/**
 * The recent conversations of the user, newest first, one row each; the list follows every
 * change of the conversations while the page is shown.
 */
open class RelationRecentlyMsgFragment : BaseIMLocalFragment(), IConversationUpdate {

    override fun beforeOnCreateForInit() {
    }

    /** The page's own data has come: the conversations follow it. */
    override fun refreshDataFromCustomBehavior(data: JSONArray?) {
        gotoUpdate()
    }

    /** The list is read again each time the page shows, then follows the changes. */
    override fun onResume() {
        super.onResume()
        ConversationQueryHandler.registerConversationUpdate(this)
        gotoUpdate()
    }

    override fun onPause() {
        super.onPause()
        ConversationQueryHandler.unregisterConversationUpdate(this)
    }

    override fun onUpdate() {
        gotoUpdate()
    }

    /** Reads the conversations again and shows them. */
    fun gotoUpdate() {
        ConversationQueryHandler.queryConversations { conversations ->
            val rows = JSONArray()
            conversations.sortedByDescending { it.lastMsg?.createdAt ?: 0L }.forEach { conversation ->
                createConversation2UI(conversation, null, false)?.let { rows.add(JSONObject.toJSON(it)) }
            }
            mCubeXEngine.setData(rows)
        }
    }

    /** The row of one conversation; null leaves it out of the list. */
    open fun createConversation2UI(
        conversation: AIMConversation,
        topCids: MutableList<String>?,
        needHighlight: Boolean
    ): ConversationItemRenderData? {
        return ConversationItemRenderData.createByConversation(conversation, topCids, needHighlight, false)
    }

    /**
     * The recent-messages tab of the relation page. Its rows are the device's own conversations,
     * so it is bound to no CubeX scene of its own; its add button shows the same DX setting as the
     * contacts tab.
     */
    class RelationRecentlyMsgScene : RelationPageScene() {

        /** Created once with the scene; every generate call returns this same instance. */
        private val fragment = RelationRecentlyMsgFragment()

        override fun generate(): BaseCubeXFragment {
            return fragment
        }

        override fun getSettingName(): String {
            return "guouo_package_relation_home_setting"
        }

        override fun getBindSceneName(): String {
            return ""
        }

        override fun getTitle(): String {
            return "消息"
        }
    }
}
