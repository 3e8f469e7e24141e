package com.milavan.wireless.replacetake.campus.channel

import com.milavan.wireless.R

/**
 * A channel of the pickup-help share panel: its share type (the button code the dialog manager
 * acts on), its icon and its label.
 */
enum class ShareChannel(val shareType: Int, private val iconRes: Int, private val content: String) {
    WE_CHAT(1, R.drawable.share_new_flow_wechat_circle, "微信"),
    QQ(2, R.drawable.share_qq, "QQ"),
    DING_TALK(4, R.drawable.share_dingding, "钉钉"),
    PIC_SAV(7, R.drawable.privacy_card_share_save_image, "保存图片");

    fun getNewFlowResIcon(): Int = iconRes

    fun getContent(): String = content

    companion object {
        fun getDefaultChannels(): List<ShareChannel> = values().toList()
    }
}

/**
 * A click on a channel of the share panel.
 */
interface ShareChannelItemClickListener {
    fun onClick(channel: ShareChannel): Unit?
}
