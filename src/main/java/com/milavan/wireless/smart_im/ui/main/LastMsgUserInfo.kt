package com.milavan.wireless.smart_im.ui.main

/**
 * The sender of a group's last message, while the group's member list is read for the sender's
 * nick there.
 */
class LastMsgUserInfo(val cid: String, val userId: String) {

    /** The member lookup has answered (or failed). */
    var loaded: Boolean = false
}
