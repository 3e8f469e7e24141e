package com.milavan.wireless.smart_im.ui.member_list

import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.milavan.wireless.smart_im.handler.EventParams
import com.milavan.wireless.smart_im.handler.dxevent.IMActionHandlerCollection
import com.milavan.wireless.smart_im.ui.chat.BaseIMLocalFragment

class MemberListFragment : BaseIMLocalFragment() {
    private var cid: String? = null
    private var title: String? = null
    private var icon: String? = null

    override fun getData() {
        // The !! throws if the fragment was created without arguments. Any single key that is
        // missing just gives null.
        cid = arguments!!.getString("cid")
        title = arguments!!.getString("title")
        icon = arguments!!.getString("icon")
        mData = arguments!!.getString("member_list")
        // mData must be set before super.getData so the base class sees the member list.
        super.getData()
    }

    override fun getBottomRenderData(): JSONObject {
        return JSONObject().apply {
            // The bottom area gets a member-add action that carries this group's cid, title and
            // avatar, any of which may be null.
            this["extraEventParams"] =
                EventParams(IMActionHandlerCollection.GROUP_SETTING_MEMBER_ADD.actionCode).apply {
                    appendParams("cid", cid)
                    appendParams("GROUP_TITLE", title)
                    appendParams("GROUP_AVATAR", icon)
                }
        }
    }

    override fun beforeOnCreateForInit() {

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * This override is empty, so data passed here is ignored.
     */
    override fun refreshDataFromCustomBehavior(data: JSONArray?) {
    }
}
