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

/**
 * The plain share panel of the pickup-help dialog: one cell per share channel; a tap hands the
 * channel to the listener.
 */
class NormalSharePanelView(context: Context?) : RelativeLayout(context) {

    private val sharePanelView: GridView = GridView(context)
    private var shareChannels: List<ShareChannel> = emptyList()
    private var itemClickListener: ShareChannelItemClickListener? = null

    private val adapter = object : BaseAdapter() {
        override fun getCount(): Int = shareChannels.size

        override fun getItem(position: Int): Any = shareChannels[position]

        override fun getItemId(position: Int): Long = position.toLong()

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val view = convertView ?: LayoutInflater.from(context).inflate(R.layout.share_icon_list_item, parent, false)
            val channel = shareChannels[position]
            view.findViewById<ImageView>(R.id.share_item_icon).setImageResource(channel.getNewFlowResIcon())
            view.findViewById<TextView>(R.id.share_item_text).text = channel.getContent()
            return view
        }
    }

    init {
        sharePanelView.numColumns = 4
        sharePanelView.adapter = adapter
        sharePanelView.onItemClickListener = AdapterView.OnItemClickListener { _, _, position, _ ->
            itemClickListener?.onClick(shareChannels[position])
        }
        addView(sharePanelView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    fun setShareChannels(channels: List<ShareChannel>) {
        shareChannels = channels
        adapter.notifyDataSetChanged()
    }

    fun setShareChannelItemClickListener(l: ShareChannelItemClickListener?) {
        this.itemClickListener = l
    }
}
