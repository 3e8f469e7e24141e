package com.milavan.wireless.smart_im.biz.dto.setting

/**
 * The settings of a group chat.
 */
class GroupSettingInfo {

    companion object {
        /** The robot user: it owns the groups that their owners left, and its messages name no sender. */
        const val ROBOT_USER_ID = "1000000000"
    }
}
