package com.milavan.wireless.packagelist.assistant.adapter

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import com.milavan.wireless.packagelist.assistant.entity.AssistantTagVo
import com.milavan.wireless.utils.DensityUtil

/**
 * The row of quick entries of the assistant dialog: one rounded label per tag; a tap hands the
 * tag to the click listener.
 */
class PackageAssistantTagListAdapter(@Suppress("UNUSED_PARAMETER") context: Context?) : RecyclerView.Adapter<PackageAssistantTagListAdapter.TagViewHolder>() {

    private val tags = ArrayList<AssistantTagVo>()
    private var onItemClickListener: ((AssistantTagVo) -> Unit)? = null

    fun setData(list: List<AssistantTagVo>) {
        tags.clear()
        tags.addAll(list)
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(listener: (AssistantTagVo) -> Unit) {
        onItemClickListener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TagViewHolder {
        val textView = TextView(parent.context)
        val horizontal = DensityUtil.dp2px(parent.context, 12f)
        val vertical = DensityUtil.dp2px(parent.context, 6f)
        textView.setPadding(horizontal, vertical, horizontal, vertical)
        textView.gravity = Gravity.CENTER
        textView.setTextColor(Color.parseColor("#333333"))
        textView.background = GradientDrawable().apply {
            cornerRadius = DensityUtil.dp2px(parent.context, 14f).toFloat()
            setColor(Color.WHITE)
        }
        val params = RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        params.rightMargin = DensityUtil.dp2px(parent.context, 8f)
        textView.layoutParams = params
        return TagViewHolder(textView)
    }

    override fun onBindViewHolder(holder: TagViewHolder, position: Int) {
        val tag = tags[position]
        holder.textView.text = tag.title
        holder.textView.setOnClickListener {
            onItemClickListener?.invoke(tag)
        }
    }

    override fun getItemCount(): Int = tags.size

    class TagViewHolder(val textView: TextView) : RecyclerView.ViewHolder(textView)
}
