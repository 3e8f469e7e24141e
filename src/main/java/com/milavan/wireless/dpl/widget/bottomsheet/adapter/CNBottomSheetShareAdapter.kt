/*
 * Shows a grid or list of share targets, where each row has a title and an icon fetched
 * asynchronously. onBindViewHolder sets the text and asks ImageLoader2 for the icon.
 * IconLoadCallback applies the bitmap later on the UI thread, but only if the holder's tag still
 * matches the URL. Row taps go to the listener registered with setIconClickListener, with the
 * row's position and entry.
 */
package com.milavan.wireless.dpl.widget.bottomsheet.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.milavan.wireless.R
import unnamed.ImageLoader2
import com.milavan.wireless.dpl.widget.bottomsheet.entity.ShareItem2

class CNBottomSheetShareAdapter(private val mContext: Context, private val mData: MutableList<ShareItem2>?) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    interface IconClickListener {
        fun onClick(position: Int, item: ShareItem2?)
    }


    /**
     * Stays null until setIconClickListener is called. While it is null, taps on rows do nothing.
     */
    private var mIconClickListener: IconClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {

        return ShareViewHolder(LayoutInflater.from(mContext)
                .inflate(R.layout.cn_bottom_sheet_share_item, parent,
                        false))

    }

    override fun getItemCount(): Int {
        // A null list counts as zero rows, so onBindViewHolder never runs and never reads mData.
        return mData?.size ?: 0
    }

    override fun onBindViewHolder(viewholder: RecyclerView.ViewHolder?, position: Int) {

        // onCreateViewHolder only builds ShareViewHolder, so this guard mainly narrows the type
        // for the field access below.
        if (viewholder !is ShareViewHolder) {
            return
        }
        viewholder.iconName?.text = mData?.get(position)?.title



        // The bitmap is set later on this holder's iconView through IconLoadCallback, not during
        // this bind. Until then a recycled holder shows no icon, and the tag names the URL it
        // waits for, so a late load of the entry it showed before is dropped.
        val iconUrl = mData?.get(position)?.iconUrl
        viewholder.iconView?.setImageDrawable(null)
        viewholder.iconView?.tag = iconUrl
        ImageLoader2.getInstance().loadImage(iconUrl, IconLoadCallback(viewholder))



        viewholder.iconLayout?.setOnClickListener {
            // The position is the one captured at this bind. The entry is read from mData at that
            // index when the tap happens.
            mIconClickListener?.onClick(position, mData?.get(position))
        }


    }

    inner class ShareViewHolder(convertView: View?) : RecyclerView.ViewHolder(convertView) {
        var iconView: ImageView? = null
        var iconName: TextView? = null
        var iconLayout: LinearLayout? = null


        init {
            // findViewById returns null if an ID is missing from the layout; that field then stays
            // null and binding skips it through ?.
            iconLayout = convertView?.findViewById(R.id.icon_content)
            iconView = convertView?.findViewById(R.id.icon_image)
            iconName = convertView?.findViewById(R.id.icon_name)
        }

    }




    /**
     * Passing null detaches the current listener.
     */
    fun setIconClickListener(iconClickListener: IconClickListener?) {
        mIconClickListener = iconClickListener

    }
}
