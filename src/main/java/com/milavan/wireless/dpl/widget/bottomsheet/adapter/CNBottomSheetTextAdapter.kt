/*
 * Shows a read-only list where each row has a main text and a sub text taken from one TextItem. No
 * click handling is set up.
 */
package com.milavan.wireless.dpl.widget.bottomsheet.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.milavan.wireless.R
import com.milavan.wireless.dpl.widget.bottomsheet.entity.CNBottomSheetTextDto

class CNBottomSheetTextAdapter(val list: MutableList<CNBottomSheetTextDto.TextItem>?) :
        RecyclerView.Adapter<CNBottomSheetTextAdapter.SingleItemViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): SingleItemViewHolder {
        return SingleItemViewHolder(
                LayoutInflater.from(parent?.context).inflate(R.layout.cn_bottom_sheet_text_item, parent, false))
    }

    override fun onBindViewHolder(holder: SingleItemViewHolder?, position: Int) {

        list?.let {
            // If the entry is null, both TextViews are set to null text and show empty.
            val textItem: CNBottomSheetTextDto.TextItem? = it[position]

            holder?.main?.text = textItem?.mainText

            holder?.sub?.text = textItem?.subText


        }
    }

    override fun getItemCount(): Int {
        // A null list counts as zero rows, so bind is never called.
        return list?.size ?: 0
    }

    inner class SingleItemViewHolder(itemView: View?) : RecyclerView.ViewHolder(itemView) {
        var main: TextView? = null
        var sub: TextView? = null

        init {
            // If either ID is missing from the layout, its field stays null and binding skips it.
            main = itemView?.findViewById(R.id.tv_item_main)
            sub = itemView?.findViewById(R.id.tv_item_sub)

        }
    }
}
