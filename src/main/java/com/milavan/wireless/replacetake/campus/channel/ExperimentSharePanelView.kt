/*
 * A share panel that inflates a layout holding a grid of share channels, a title and an invite
 * row. setShareChannels builds the grid adapter and click handler on the first call; later calls
 * only swap the list and refresh. A grid click reaches the registered item listener and is
 * tracked. The exception is an on-the-way package with the WeChat channel: the panel then shares
 * to WeChat itself, after checking that WeChat is installed. The on-the-way flag is read at click
 * time, so it takes effect for any click after it is set.
 */
package com.milavan.wireless.replacetake.campus.channel

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.BaseAdapter
import android.widget.GridView
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.milavan.wireless.R
import com.milavan.wireless.replacetake.base.ReplaceTakeDialogBaseManager
import com.milavan.wireless.replacetake.campus.CampusReplaceTakeDialogManager
import com.milavan.wireless.utils.ToastUtil

class ExperimentSharePanelView(context: Context?) : RelativeLayout(context) {

    private lateinit var sharePanelView: GridView
    private var adapter: ShareChannelAdapter? = null
    private var itemClickListener: ShareChannelItemClickListener? = null
    private var bindInvitedCallback: (() -> Unit)? = null
    private var onTheWayPackage: Boolean = false
    private var shareTitleView: TextView? = null

    init {
        initView()
    }

    fun setIsOnTheWayPackage(isOnTheWayPackage: Boolean) {
        this.onTheWayPackage = isOnTheWayPackage
    }

    private fun initView() {
        LayoutInflater.from(context).inflate(R.layout.ui_experiment_share_panel, this)
        sharePanelView = findViewById(R.id.share_icon_list)
        shareTitleView = findViewById(R.id.tv_bind_desc)
        findViewById<View>(R.id.rl_share_wechat_invite).setOnClickListener {
            bindInvitedCallback?.invoke()
        }
    }

    fun setShareTitle(title: String) {
        shareTitleView?.text = title
    }

    fun setShareChannels(shareChannels: List<ShareChannel>) {
        if (adapter == null) {
            adapter = ShareChannelAdapter(shareChannels)
            sharePanelView.adapter = adapter
            // The handler looks the channel up in the adapter's current list, so it stays correct
            // after later calls replace that list. Nothing at all happens on a click until an item
            // listener is set, and that includes the WeChat interception.
            sharePanelView.onItemClickListener =
                AdapterView.OnItemClickListener { parent, view, position, id ->
                    val channel = adapter!!.shareChannels[position]
                    if (itemClickListener != null) {
                        if (!tryInterceptWeChat(channel)) {
                            itemClickListener?.onClick(channel)
                            PickupAbTestManager.trackShareChannel(channel, false, onTheWayPackage)
                        }
                    }
                }
        } else {
            // Reusing the adapter keeps the click handler attached on the first call in place.
            adapter!!.shareChannels = shareChannels
            adapter!!.notifyDataSetChanged()
        }
    }

    /**
     * For on-the-way packages a WeChat click is handled here instead of by the item listener.
     */
    private fun tryInterceptWeChat(channel: ShareChannel): Boolean {
        // Returning true tells the caller to skip both the item listener and its own tracking
        // call, so the click is tracked only once.
        if (onTheWayPackage && channel == ShareChannel.WE_CHAT) {
            shareWeChatOnly()
            return true
        }
        return false
    }

    /**
     * If WeChat is missing, this returns before tracking. The share call runs inside the
     * queryHideBucket callback, while the tracking call below runs right away without waiting for
     * it.
     */
    private fun shareWeChatOnly() {
        if (!isWeixinInstalled()) {
            return
        }
        PickupAbTestManager.queryHideBucket {
            CampusReplaceTakeDialogManager.getInstance()
                .shareToWeChat(null)
        }
        PickupAbTestManager.trackShareChannel(ShareChannel.WE_CHAT, false, onTheWayPackage)
    }

    private fun isWeixinInstalled(): Boolean {
        // When the check fails, a toast asks the user to install WeChat, and false stops the
        // share.
        if (!ReplaceTakeDialogBaseManager.isWeixinAvilible(context)) {
            ToastUtil.show(context, "你的手机没有微信，请先安装微信")
            return false
        }
        return true
    }

    fun setShareChannelItemClickListener(l: ShareChannelItemClickListener?) {
        this.itemClickListener = l
    }

    fun setBindInvitedClickListener(callback: (() -> Unit)?) {
        this.bindInvitedCallback = callback
    }

    /**
     * Declared inner so it can use the outer view's context when inflating items. The list is a
     * var so setShareChannels can replace it in place.
     */
    inner class ShareChannelAdapter(var shareChannels: List<ShareChannel>) : BaseAdapter() {

        override fun getCount(): Int {
            return shareChannels.size
        }

        override fun getItem(position: Int): Any {
            return shareChannels.get(position)
        }

        /**
         * The position doubles as the item id, since the channels carry no id of their own.
         */
        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        /**
         * Standard view recycling: a new item view gets a ViewHolder stored in its tag, and a
         * recycled view reuses that holder, so the child lookups run only once per view.
         */
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            var convertViewUser: View
            val viewHolder: ViewHolder
            if (convertView == null) {
                convertViewUser =
                    LayoutInflater.from(context).inflate(R.layout.share_icon_list_item, null)
                viewHolder = ViewHolder()
                viewHolder.imageView = convertViewUser?.findViewById<View>(R.id.share_item_icon) as ImageView
                viewHolder.textView = convertViewUser?.findViewById<View>(R.id.share_item_text) as TextView
                convertViewUser.tag = viewHolder
            } else {
                convertViewUser = convertView;
                viewHolder = convertView.tag as ViewHolder
            }
            val channel = shareChannels.get(position)
            viewHolder.imageView!!.setImageResource(channel.getNewFlowResIcon())
            viewHolder.textView!!.setText(channel.getContent())
            return convertViewUser
        }

    }

    /**
     * Caches the icon and label views of one grid item, held in that item view's tag.
     */
    class ViewHolder {
        var imageView: ImageView? = null
        var textView: TextView? = null
    }

}
