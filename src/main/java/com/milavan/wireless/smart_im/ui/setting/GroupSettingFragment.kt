package com.milavan.wireless.smart_im.ui.setting

import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.milavan.wireless.smart_im.ui.chat.BaseIMLocalFragment

/**
 * The settings page of a group chat: its scene is asked for with the group's cid and whether the
 * user owns the group, as GroupSettingActivity opens it.
 */
class GroupSettingFragment : BaseIMLocalFragment() {

    override fun getData() {
        mData = JSONObject().apply {
            this["cid"] = arguments?.getString("cid")
            this["isOwner"] = arguments?.getBoolean("isOwner") ?: false
        }.toJSONString()
        super.getData()
    }

    override fun beforeOnCreateForInit() {
    }

    override fun refreshDataFromCustomBehavior(data: JSONArray?) {
    }
}
