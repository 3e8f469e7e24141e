/*
 * Supplies the cells of a grid-style bottom sheet from a nullable list of BottomSheetItem, each
 * cell showing a name, an icon loaded by URL and an optional red point. getCount and getView both
 * read mData, so a null list yields zero cells. getView inflates a cell once, keeps its child
 * views in a ViewHolder stored as the view tag, and rebinds that holder whenever the grid hands
 * back a recycled view.
 */
package com.milavan.wireless.dpl.widget.bottomsheet.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.alibaba.android.anyimageview.AnyImageView
import com.milavan.wireless.R
import unnamed.ImageLoader2
import com.milavan.wireless.dpl.widget.CNRedPointView
import com.milavan.wireless.dpl.widget.bottomsheet.entity.BottomSheetItem

/**
 * Grid样式底部选择器内容 adapter
 */

class CNBottomSheetGridAdapter(private val mContext: Context,
                               private val mData: MutableList<BottomSheetItem>?) : BaseAdapter() {

    override fun getItem(position: Int): Any {
        // With a null list the empty string is returned in place of an item, while a non-null list
        // still throws for an out-of-range position.
        return mData?.get(position) ?: ""
    }

    override fun getItemId(position: Int): Long {
        // The position doubles as the id, so ids stay stable only while the list order is
        // unchanged.
        return position.toLong()
    }

    override fun getCount(): Int {
        return mData?.size ?: 0
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        //每个条目实体类
        val item = mData?.get(position)
        //当前条目view
        var view = convertView
        //item view holder
        var holder: ViewHolder? = null
        // A recycled view carries the ViewHolder tag set below when this adapter created it, which
        // the cast relies on.
        if (view != null) {
            //复用
            holder = view.tag as ViewHolder
        } else {
            //创建
            view = LayoutInflater.from(mContext).inflate(R.layout.cn_bottom_sheet_grid_item, null)
            holder = ViewHolder(view)
            view.tag = holder
        }

        holder?.getIconName()?.text = item?.iconName

        //显示依赖RedPointView的设置
        if (item?.showRedPoint == true) {
            holder?.getRedPointView()?.data = null
            holder?.getRedPointView()?.visibility = View.VISIBLE
        } else {
            // Both branches set visibility, so a recycled cell never keeps the red point state of
            // the item it showed before.
            holder?.getRedPointView()?.visibility = View.GONE
        }

        // The icon is requested on every bind, recycled views included, so the image follows the
        // current item.
        ImageLoader2.getInstance().loadImage(holder?.getIconView(), item?.iconUrl)
        return view!!
    }

    inner class ViewHolder(view: View?) {
        private var iconView: AnyImageView? = null
        private var iconName: TextView? = null
        private var redPointView: CNRedPointView? = null

        init {
            iconView = view?.findViewById(R.id.icon_image)
            iconName = view?.findViewById(R.id.icon_name)
            redPointView = view?.findViewById(R.id.icon_image_redpoint)
        }

        fun setIconView(iconView: AnyImageView?) {
            this.iconView = iconView
        }

        fun getIconView(): AnyImageView? {
            return iconView
        }

        fun getIconName(): TextView? {
            return iconName
        }

        fun setIconName(iconName: TextView?) {
            this.iconName = iconName
        }

        fun setRedPointView(redPointView: CNRedPointView?) {
            this.redPointView = redPointView
        }

        fun getRedPointView(): CNRedPointView? {
            return redPointView
        }
    }
}
