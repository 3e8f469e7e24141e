package com.milavan.wireless.smart_im.core

import android.content.Context
import com.milavan.commonlibrary.router.Router
import com.milavan.wireless.components.router.RouterUrlConstants

/**
 * After the user left a group: the group's chat is gone, so the user is taken back to the relation
 * home (its conversation list).
 */
object GroupQuitHelper {

    fun onGroupQuit(context: Context) {
        Router.from(context).toUri(RouterUrlConstants.RELATION_MAIN_URL)
    }
}
