/*
 * Process-wide map from a cid to its member list string.
 */
package com.milavan.wireless.smart_im.ui.member_list

@Deprecated(message = "这种使用方式不够优雅，目前Router支持Bundle传递")
object MemberListStore {
    private val memberLists = HashMap<String, String>()

    fun getMemberList(cid : String) : String {
        // The !! throws if no list was stored for this cid.
        return memberLists[cid]!!
    }

    fun setMemberList(cid: String, memberList: String) {
        // Storing again for the same cid replaces the earlier list.
        memberLists[cid] = memberList
    }
}
