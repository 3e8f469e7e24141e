/*
 * Shows a list of strings, each in its own TextView row. A tap on a row reports only that row's
 * position to the optional listener given in the constructor.
 */
package com.milavan.wireless.dpl.widget.bottomsheet.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.milavan.wireless.R
import com.milavan.wireless.dpl.widget.bottomsheet.builder.CNBottomSheetSingleTextItemBuilder

class CNBottomSheetSingleItemAdapter(val list: MutableList<String>?, val listener: CNBottomSheetSingleTextItemBuilder.OnSingleItemClickListener? = null) :
        RecyclerView.Adapter<CNBottomSheetSingleItemAdapter.SingleItemViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): SingleItemViewHolder {
        // Inflating with attachToRoot false leaves it to RecyclerView to add the row view to its
        // parent.
        return SingleItemViewHolder(
                LayoutInflater.from(parent?.context).inflate(R.layout.cn_bottom_sheet_single_text_item, parent, false))
    }

    override fun onBindViewHolder(holder: SingleItemViewHolder?, position: Int) {

        // A null list gives zero rows, so this let only narrows the type.
        list?.let {
            val text = it[position]

            holder?.item?.text = text
            holder?.item?.setOnClickListener {
                // Only the index is passed; the listener must look up the string in list itself.
                listener?.onClick(position)
            }
        }
    }

    override fun getItemCount(): Int {
        return list?.size ?: 0
    }

    inner class SingleItemViewHolder(itemView: View?) : RecyclerView.ViewHolder(itemView) {
        var item: TextView? = null

        init {
            item = itemView?.findViewById(R.id.tv_item)
        }
    }
}
