/*
 * Binds IdentityCodeMoreActionBean rows to RecyclerView items that show a title and an icon, and
 * forwards row clicks to a single ItemClick listener. setData replaces both the list and the
 * listener, then refreshes every row. When assetUrl is non-zero, the icon comes from that local
 * resource. Otherwise it is loaded from iconUrl through ImageLoaderFacade, with an
 * IconLoadCallback tied to the holder.
 */
package com.milavan.wireless.identity_code.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.milavan.wireless.R
import com.milavan.wireless.components.imageloader.ImageLoaderFacade
import com.milavan.wireless.identity_code.entity.IdentityCodeMoreActionBean

class MoreActionAdapter : RecyclerView.Adapter<MoreActionAdapter.ViewHolder>() {

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val title: TextView = itemView.findViewById(R.id.tv_title) as TextView
        val icon: ImageView = itemView.findViewById(R.id.iv_icon) as ImageView
        val container: View = itemView.findViewById(R.id.cl_container) as View
    }

    private val data = ArrayList<IdentityCodeMoreActionBean>()
    private var mListener: ItemClick? = null

    /**
     * The items are copied, so later changes to the caller's list do not reach the adapter until
     * setData is called again.
     */
    fun setData(list: ArrayList<IdentityCodeMoreActionBean>, listener: ItemClick) {
        data.clear()
        data.addAll(list)
        mListener = listener
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent?.context).inflate(
                R.layout.identity_more_action_item, parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: ViewHolder?, position: Int) {
        val bean = data[position]
        holder?.apply {
            title.text = bean.title
            if (bean.assetUrl != 0) {
                icon.setImageResource(bean.assetUrl)
            } else {
                ImageLoaderFacade.getInstance()
                    .loadImage(bean.iconUrl, IconLoadCallback(this))
            }
            // The listener is read at click time, so one set by a later setData applies, while the
            // position stays the one captured at bind time.
            container.setOnClickListener {
                mListener?.apply {
                    onItemClick(position, bean)
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return data.size
    }

    interface ItemClick {
        fun onItemClick(position: Int, bean: IdentityCodeMoreActionBean)
    }
}
