/*
 * Opens a group settings screen for one conversation. The companion first fetches the conversation
 * asynchronously through the AIM conversation service. On success it starts this activity for a
 * result, passing the conversation id, an ownership flag and a scene name as extras; on failure it
 * only shows a toast. The activity itself just supplies its fragment to the base class.
 */
package com.milavan.wireless.smart_im.ui.setting

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.alibaba.dingpaas.aim.AIMConvGetSingleConvListener
import com.alibaba.dingpaas.aim.AIMConversation
import com.alibaba.dingpaas.base.DPSError
import com.milavan.wireless.smart_im.core.ImUserIdHelper
import com.milavan.wireless.smart_im.core.SmartImOperateHelper
import com.milavan.wireless.smart_im.ui.BaseLocalCubeXActivity
import com.milavan.wireless.utils.ToastUtil

class GroupSettingActivity : BaseLocalCubeXActivity() {


    companion object {
        /**
         * Passed to startActivityForResult, so the launching activity can match the result by this
         * code.
         */
        private const val REQUEST_CODE = 0x55

        /**
         * Loads the conversation and opens the group settings page for it,
         * telling the page whether the current user owns the group.
         */
        fun openGroupSetting(context: Context, cid: String) {
            // The context must be an Activity, because the success callback casts it to start the
            // page for a result.
            SmartImOperateHelper.getAimManager().convService.getConversation(cid, object : AIMConvGetSingleConvListener {

                override fun onSuccess(conversation: AIMConversation) {
                    val cIntent = Intent(context, GroupSettingActivity::class.java)
                    cIntent.putExtra("cid", cid)
                    // The flag is true only when the conversation owner's uid equals the current
                    // user's uid.
                    cIntent.putExtra(
                        "isOwner",
                        conversation.ownerUid.uid.equals(ImUserIdHelper.getCurrentUid())
                    )
                    cIntent.putExtra(
                        "sceneName",
                        "pegasus_3011045"
                    )
                    (context as Activity).startActivityForResult(cIntent, REQUEST_CODE)
                }

                // Nothing is opened on failure; the user only sees the toast and can try again.
                override fun onFailure(error: DPSError) {
                    ToastUtil.show(context, "发生异常请重试")
                }
            })
        }
    }

    /**
     * The base activity hosts the fragment returned here, so the settings UI itself lives in
     * GroupSettingFragment.
     */
    override fun generateFragment(): GroupSettingFragment {
        return GroupSettingFragment()
    }



}
