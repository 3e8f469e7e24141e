/*
 * Wraps rows whose DX template name starts with a contact or message prefix in a SlideView when
 * their holder is created, then sets up the swipe action after each bind, acting only on holders
 * whose itemView is that SlideView. Contact rows get a settings action, shown only for groups or
 * rtypes 2 and 3, and may auto-expand on bind. Message rows get a delete action that removes the
 * local conversation by cid and, on success, refreshes the recent-messages fragment.
 */
package com.milavan.wireless.smart_im.ui.cubex

import android.content.Context
import android.support.v4.app.Fragment
import android.view.View
import com.alibaba.android.vlayout.VirtualLayoutManager
import com.alibaba.dingpaas.aim.AIMConvServiceCompleteListener
import com.alibaba.dingpaas.base.DPSError
import com.alibaba.fastjson.JSONObject
import com.milavan.wireless.R
import com.milavan.wireless.bifrost_dx_ext.manager.CNDxManager
import com.milavan.wireless.cnb_user_track.generate.UserTrackHolder
import com.milavan.wireless.cubex.mvvm.adapter.DXRecyclerViewAdapter
import com.milavan.wireless.cubex.mvvm.adapter.DXTemplateItemHolder
import com.milavan.wireless.cubex.render.CubeXViewTypeGenerator
import com.milavan.wireless.smart_im.core.SmartImOperateHelper
import com.milavan.wireless.smart_im.handler.EventParams
import com.milavan.wireless.smart_im.handler.dxevent.handle.GroupRelationHandler
import com.milavan.wireless.smart_im.ui.SlideView
import com.milavan.wireless.smart_im.ui.SlideViewExpandListener
import com.milavan.wireless.smart_im.ui.ToastHelper
import com.milavan.wireless.smart_im.ui.main.RelationMainActivity
import com.milavan.wireless.smart_im.ui.main.RelationRecentlyMsgFragment
import com.milavan.wireless.smart_im.ui.main.barter.ConversationBarterActivity
import com.milavan.wireless.utils.StringUtil
import com.taobao.android.dinamicx.template.download.DXTemplateItem
import com.milavan.wireless.cubex.mvvm.viewmodel.CubeXViewModel

/**
 * Adds swipe actions on top of the DX adapter's normal template binding; rows with other template
 * names behave as in the parent.
 */
class ContactsRecyclerViewAdapter : DXRecyclerViewAdapter {
    // 侧滑展开/收起监听器
    private var mExpandListener: SlideViewExpandListener? = null

    // 显示“设置”侧滑按钮的联系人 rtype
    private val contactSettingRType = arrayListOf(2, 3)

    constructor(context: Context?,
                layoutManager: VirtualLayoutManager?,
                viewGenerator: CubeXViewTypeGenerator?,
                viewModel: CubeXViewModel?,
                finder: CNDxManager?) : super(context, layoutManager, viewGenerator, viewModel, finder)

    constructor(context: Context?,
                layoutManager: VirtualLayoutManager?,
                viewGenerator: CubeXViewTypeGenerator?,
                viewModel: CubeXViewModel?) : super(context, layoutManager, viewGenerator, viewModel)

    constructor(layoutManager: VirtualLayoutManager) : super(layoutManager)

    /**
     * Only rows bound with expandFlag true notify this listener, and each such binding forwards at
     * most one expand or close event.
     */
    fun setExpandListener(expandListener: SlideViewExpandListener?) {
        mExpandListener = expandListener
    }

    /**
     * Because the SlideView becomes the holder's itemView, later binds can recognize slide rows by
     * checking the itemView type.
     */
    public override fun getDxTemplateHolder(itemView: View, templateItem: DXTemplateItem): DXTemplateItemHolder {
        if (isSlideTemplate(templateItem.name)) {
            // 可横滑的模板外面包一层 SlideView
            val slideView = SlideView(itemView.context)
            slideView.setContentView(itemView)
            return DXTemplateItemHolder(slideView, templateItem)
        }
        return super.getDxTemplateHolder(itemView, templateItem)
    }

    /**
     * Matches by prefix, so a name such as guouo_package_relation_message_normal_2 also counts as
     * a slide template.
     */
    private fun isSlideTemplate(templateName: String): Boolean {
        return SLIDE_TEMPLATE_LIST.any { t ->
            templateName.startsWith(t)
        }
    }


    /**
     * Runs after each DX bind; holders that were not wrapped when they were created are ignored.
     */
    override fun slicerViewAfterBindDxView(holder: DXTemplateItemHolder, data: JSONObject?) {
        if (holder.itemView is SlideView
                && holder.templateItem != null
                && isSlideTemplate(holder.templateItem.name)) {
            val slideView = holder.itemView as SlideView
            // Contact rows start with sliding disabled and are enabled only when the data
            // qualifies below.
            if (holder.templateItem.name.startsWith(SLIDE_TEMP_CONTACT)) {
                // 禁止联系人模板横滑
                slideView.setSlideIconDisable()
                // 加载信息
                if (data?.containsKey("eventParams") == true) {
                    // eventParams holds a JSON string that is parsed into EventParams; if parsing
                    // yields null, the row stays non-slidable.
                    JSONObject.parseObject(data.getString("eventParams"), EventParams::class.java)?.apply {
                        // temp is 1 for a group relation, and otherwise 1 only when rtype is 2 or
                        // 3; for example, rtype 3 gives 1 and rtype 1 gives 0.
                        val temp = if (StringUtil.equals(params.getString("relationType"), "group")) {
                            1
                        } else {
                            val rType = params.getIntValue("rtype")
                            if (contactSettingRType.contains(rType)) {
                                1
                            } else {
                                0
                            }
                        }
                        // Returning here leaves the row with sliding disabled and no settings
                        // action.
                        if (temp == 0) {
                            return
                        }
                        slideView.setSlideIconEnable()
                        slideView.setSlideContent(holder.itemView.context.resources.getColor(R.color.cn_link_text_color), null, "设置")
                        // Inside apply, this is the parsed EventParams, which the listener later
                        // hands to the settings screen.
                        slideView.setSlideContentClick(SettingClickListener(this, holder))
                        if (data.containsKey("expandFlag")) {
                            val isExpand = data.getBoolean("expandFlag")
                            if (isExpand) {
                                // The one-shot listener clears itself on the first expand or
                                // close, so later manual swipes on this row do not reach the
                                // adapter-level listener.
                                slideView.setExpandListener(object : SlideViewExpandListener {
                                    override fun onExpand() {
                                        mExpandListener?.onExpand()
                                        slideView.setExpandListener(null)
                                    }

                                    override fun onClose() {
                                        mExpandListener?.onClose()
                                        slideView.setExpandListener(null)
                                    }
                                })
                                slideView.expand()
                            }
                        }
                    }
                }
            } else if (holder.templateItem.name.startsWith(SLIDE_TEMP_MESSAGE)
                    or holder.templateItem.name.startsWith(SLIDE_TEMP_MESSAGE_BARTER)) {
                // 启用消息列表模板横滑删除消息功能
                slideView.setSlideContent(holder.itemView.context.resources.getColor(R.color.cn_amount_text_color), null, "删除")
                slideView.setSlideIconEnable(false)
                // The listener captures the data from this bind, so a click deletes the cid of the
                // item last bound to this row.
                slideView.setSlideContentClick(DeleteClickListener(holder, data, slideView))
            }
        }
    }

    /**
     * 联系人 丶 群点击设置监听器
     */
    class SettingClickListener(private val eventParams: EventParams, private val holder: DXTemplateItemHolder) : View.OnClickListener {

        override fun onClick(v: View?) {
            // Opens the relation settings screen for the parsed event parameters, using the row's
            // context.
            GroupRelationHandler.openRelationSettings(eventParams, holder.itemView.context)
        }
    }

    /**
     * 点击删除消息监听 器
     */
    class DeleteClickListener(private val holder: DXTemplateItemHolder, private val data: JSONObject?, private val slideView: SlideView) : View.OnClickListener {
        override fun onClick(v: View?) {
            // Barter message deletions are also recorded as a click event before the delete
            // starts.
            if (holder.templateItem.name.startsWith(SLIDE_TEMP_MESSAGE_BARTER)
            ) {
                UserTrackHolder.messageListPage.barterMessageDelete.click()
            }
            // Without a cid, nothing is removed and no toast is shown.
            if (data?.containsKey("cid") == true) {
                val cid = data.getString("cid")
                // Only the local conversation is removed; the outcome arrives through the listener
                // callbacks below.
                SmartImOperateHelper.getAimManager().convService.removeLocalConversation(cid, object : AIMConvServiceCompleteListener {
                    override fun onSuccess() {
                        ToastHelper.show("删除成功")

                        var fragment: Fragment? = null

                        // The current fragment is read from whichever of the two host activities
                        // owns this row; any other context leaves it null.
                        if (slideView.context is RelationMainActivity) {
                            fragment = (slideView.context as RelationMainActivity).getCurrentFragment()
                        } else if (slideView.context is ConversationBarterActivity) {
                            fragment = (slideView.context as ConversationBarterActivity).currentFragment
                        }
                        // The list refreshes only when the visible fragment is the recent-messages
                        // list; otherwise only the toast appears.
                        if (fragment !is RelationRecentlyMsgFragment) {
                            return
                        }

                        fragment.gotoUpdate()
                    }

                    override fun onFailure(dpsError: DPSError?) {
                        // Failure only shows a toast, and the list is not refreshed.
                        ToastHelper.show("删除失败，请稍后再试")
                    }
                })
            }
        }
    }


    companion object {
        var SLIDE_TEMP_CONTACT = "guouo_package_relation_contact_normal"
            private set
        var SLIDE_TEMP_MESSAGE = "guouo_package_relation_message_normal"
            private set
        var SLIDE_TEMP_MESSAGE_BARTER = "guoguo_barter_message_list_item"
            private set
        /**
         * Built once from the three prefixes when the companion initializes, and checked with
         * startsWith both at holder creation and after each bind.
         */
        val SLIDE_TEMPLATE_LIST = hashSetOf(
                SLIDE_TEMP_CONTACT,
                SLIDE_TEMP_MESSAGE,
                SLIDE_TEMP_MESSAGE_BARTER
        )
    }

}
