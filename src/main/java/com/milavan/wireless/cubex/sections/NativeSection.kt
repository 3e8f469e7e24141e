package com.milavan.wireless.cubex.sections

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import android.widget.FrameLayout

/**
 * A section drawn by native code. The home page registers its own (package list, guide ads,
 * feeds); a native section the protocol names and no one registered shows no rows.
 */
open class NativeSection(context: Context, index: Int) : CNVirtualSection(context, index) {

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        return object : RecyclerView.ViewHolder(FrameLayout(mContext)) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
    }
}
