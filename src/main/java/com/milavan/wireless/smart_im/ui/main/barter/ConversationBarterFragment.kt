/*
 * Shows the recent-message conversation list from RelationRecentlyMsgFragment. It changes only how
 * each conversation is turned into a list item.
 */
package com.milavan.wireless.smart_im.ui.main.barter

import com.alibaba.dingpaas.aim.AIMConversation
import com.milavan.wireless.smart_im.biz.dto.ConversationItemRenderData
import com.milavan.wireless.smart_im.ui.main.RelationRecentlyMsgFragment

class ConversationBarterFragment : RelationRecentlyMsgFragment() {
    companion object {
        /**
         * ConversationBarterActivity passes this as the "sceneName" argument when it creates this
         * fragment.
         */
        const val PAGE_NAME = "pegasus_3887170"
    }

    override fun createConversation2UI(
        conversation: AIMConversation,
        topCids: MutableList<String>?,
        needHighlight: Boolean
    ): ConversationItemRenderData? {
        // This uses the same factory call with the caller's inputs plus a fourth argument fixed to
        // true. A null result is passed straight back to the base class.
        return ConversationItemRenderData.createByConversation(conversation, topCids, needHighlight, true)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
