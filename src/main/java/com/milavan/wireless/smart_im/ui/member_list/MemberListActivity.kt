/*
 * Opens the member list page for a group conversation. openMemberList looks up the conversation by
 * cid asynchronously. On success the listener builds a router URI with the cid, title and optional
 * icon, and sends the member list string as a bundle extra. On failure it shows an error toast.
 * The activity itself only hosts a MemberListFragment.
 */
package com.milavan.wireless.smart_im.ui.member_list

import android.content.Context
import android.net.Uri
import android.os.Bundle
import com.alibaba.dingpaas.aim.AIMConvGetSingleConvListener
import com.alibaba.dingpaas.aim.AIMConversation
import com.alibaba.dingpaas.base.DPSError
import com.milavan.commonlibrary.router.Router
import com.milavan.wireless.smart_im.core.SmartImOperateHelper
import com.milavan.wireless.smart_im.core.info.UserInfoManager
import com.milavan.wireless.smart_im.ui.BaseLocalCubeXActivity
import com.milavan.wireless.utils.ToastUtil

class MemberListActivity : BaseLocalCubeXActivity() {

    companion object {
        fun openMemberList(context: Context, cid: String, memberList: String) {
            val convService = SmartImOperateHelper.instance.getAimManager().convService
            // The lookup is asynchronous, so nothing opens until the listener is called back.
            convService.getConversation(cid, MemberListConvListener(cid, memberList, context))
        }

        /**
         * The listener keeps a reference to the context until the callback arrives.
         */
        class MemberListConvListener(private val cid: String,
                                     private val memberList: String,
                                     private val context: Context) : AIMConvGetSingleConvListener {
            override fun onSuccess(conversation: AIMConversation) {
                val targetUrl = StringBuffer("guoguo://go/member_list?sceneName=pegasus_2789481")
                // Each value is passed through Uri.encode, so characters such as & or = in a title
                // cannot break the query string.
                targetUrl.append("&cid=${Uri.encode(cid)}")
                targetUrl.append("&title=${Uri.encode(conversation.title)}")
                // The icon parameter is added only when the cache returns a non-null icon. The
                // cache is queried again for the value itself.
                if (UserInfoManager.GroupInfoCache.getGroupIcon(conversation) != null) {
                    targetUrl.append("&icon=${Uri.encode(UserInfoManager.GroupInfoCache.getGroupIcon(conversation))}")
                }
                val bundle = Bundle()
                // The member list goes in the extras, not the URI. MemberListFragment.getData
                // reads it back under the same "member_list" key.
                bundle.putString("member_list", memberList)
                Router.from(context).withExtras(bundle).toUri(targetUrl.toString())
            }

            override fun onFailure(p0: DPSError?) {
                ToastUtil.show(context, "发生错误，请稍后再试")
            }

        }
    }

    override fun generateFragment(): MemberListFragment {
        return MemberListFragment()
    }

}
