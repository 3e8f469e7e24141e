/*
 * Shows the picked photos followed by one extra trailing cell that acts as an add button.
 * Positions 0 to size-1 map to dataList entries, and the last position is the add cell.
 * setDataList replaces the contents and redraws every row. Clicks go through
 * onGalleryClickListener as either a photo click carrying its ImageInfo or an add click.
 */
package com.milavan.wireless.ggscancode.capture.alipay.ui.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.alibaba.android.anyimageview.AnyImageView
import com.milavan.wireless.R
import com.facebook.common.util.UriUtil
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.request.ImageRequestBuilder
import unnamed.ImageGallery
import java.io.File

/**
 * @description 照片选择列表适配器
 */
class PhotoGalleryListAdapter(private val context: Context) :
    RecyclerView.Adapter<PhotoGalleryListAdapter.PhotoViewHolder>() {

    // 数据源
    private val dataList: MutableList<ImageGallery.ImageInfo> = mutableListOf()

    var onGalleryClickListener: OnGalleryClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): PhotoViewHolder {
        val itemView =
            LayoutInflater.from(context).inflate(R.layout.photo_gallery_item_layout, parent, false)
        val viewHolder = PhotoViewHolder(itemView)
        itemView.setOnClickListener {
            // The position is read at click time, so it reflects the holder's current place;
            // NO_POSITION (-1) matches neither branch and is ignored. With 3 photos, indices 0–2
            // are photo clicks and index 3 (itemCount - 1) calls onAddClick.
            val index = viewHolder.adapterPosition
            val size = dataList.size
            if (index in 0 until size) {
                //image click
                onGalleryClickListener?.onPhotoItemClick(dataList[index])
            } else if (index == itemCount - 1) {
                onGalleryClickListener?.onAddClick()
            }
        }
        return viewHolder
    }

    override fun getItemCount(): Int {
        // Plus one for the trailing add cell, so an empty list still shows 1 item: the add button
        // alone.
        return dataList.size + 1
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setDataList(list: List<ImageGallery.ImageInfo>) {
        // Clearing and then adding fills the adapter's own list, so later changes to the caller's
        // list object are not seen here.
        this.dataList.clear()
        this.dataList.addAll(list)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: PhotoViewHolder?, position: Int) {
        if (holder == null) {
            return
        }

        val size = dataList.size
        if (position in 0 until size) {
            // 根据图片路径构造图片请求
            val path = dataList[position].path
            // Photos without a path have their image cleared. Thumbnails are decoded at about 200x200 to
            // keep memory per item small.
            path?.let { path ->
                val request = ImageRequestBuilder
                    .newBuilderWithSource(UriUtil.getUriForFile(File(path)))
                    .setResizeOptions(ResizeOptions(200, 200))
                    .build()
                holder.imageView?.setImageRequest(request)
            } ?: holder.imageView?.setImageURI(null as Uri?)

        } else if (position == itemCount - 1) {
            // The add cell always shows the same selector drawable, whatever the data.
            holder.imageView?.setActualImageResource(R.drawable.simple_scanner_image_selector_icon)
        }

    }

    class PhotoViewHolder(item: View) : RecyclerView.ViewHolder(item) {

        /**
         * Nullable, and every use goes through ?., so a layout without this id shows nothing
         * instead of crashing.
         */
        val imageView: AnyImageView? = item.findViewById<AnyImageView>(R.id.photo_gallery_item_iv)
    }

    interface OnGalleryClickListener {

        fun onPhotoItemClick(photoInfo: ImageGallery.ImageInfo)

        fun onAddClick()
    }
}
