/*
 * Lays out up to four square images inside a RelativeLayout and loads each one from a URL. setPics
 * skips the work when the new JSON list serializes the same as the stored one. Otherwise it stores
 * the list and clears the children. It then gets a cell size from getItemSize, builds and
 * positions the views in createImageViews, and starts one asynchronous load for each entry that
 * has an imageUrl key. The gap field feeds the cell size and can be overwritten by setPics.
 */
package com.milavan.wireless.theme.widget

import android.content.Context
import android.graphics.Bitmap
import android.util.Log
import android.widget.ImageView
import android.widget.RelativeLayout
import com.alibaba.android.anyimageview.AnyImageView
import com.alibaba.fastjson.JSONArray
import com.milavan.wireless.adapter.img.ILoadCallback
import com.milavan.wireless.components.imageloader.ImageLoaderFacade
import com.milavan.wireless.guidemask.ScreenUtils

/**
 * 拼图widget view
 */
@Deprecated("请使用CNPuzzleImageV2View")
class CNPuzzleImageView(context: Context?) : RelativeLayout(context) {

    /**
     * Starts as 2 dp and is converted to pixels in init. A non-zero cornerValue passed to setPics
     * replaces it as a raw pixel value, and later calls keep that value.
     */
    private var gap: Int = 2 // dp

    private var currentPics: JSONArray? = null // 当前imagList

    private val maxCount = 4

    init {
        gap = ScreenUtils.dp2px(context, gap.toFloat())
    }

    /**
     * 是否相同数据
     */
    fun isSameData(imageList: JSONArray) = if (currentPics == null) {
        false
    } else {
        // Equality is by serialized JSON text, so the same entries in a different order count as
        // new data.
        imageList.toJSONString() == currentPics!!.toJSONString()
    }

    fun setPics(imageList: JSONArray, width: Int, height: Int, cornerValue: Int) {
        if (isSameData(imageList)) return
        currentPics = imageList
        if (cornerValue != 0) {
            gap = cornerValue
        }
        var count = imageList.size
        // Entries after the fourth are ignored.
        if (count > maxCount) {
            count = maxCount
        }

        removeAllViews()

        // Cells are square and sized from the shorter side; for example, 300 x 200 gives 200.
        var view = width.coerceAtMost(height)
        val singleWH = getItemSize(view, count)
        val imageViews = createImageViews(count, singleWH, singleWH) // 根据图片数量以及容器W/H,获取imageView容器

        for (i in 0 until count) {
            val obj = imageList.getJSONObject(i)
            if (obj.containsKey("imageUrl")) {
                ImageLoaderFacade.getInstance()
                    .loadImage(obj.getString("imageUrl"), object : ILoadCallback {
                        override fun onCompleted(bitmap: Bitmap?, imgUrl: String?) {
                            // The bitmap is applied through post so it runs on the view's message
                            // queue. The index i ties each load to the view created for the same
                            // entry.
                            post {
                                imageViews[i].setImageBitmap(bitmap)
                            }
                        }

                        override fun onFailed(throwable: Throwable?) {
                            throwable?.run {
                                message?.run {
                                    // Failures are only logged, and that cell stays without an
                                    // image.
                                    Log.d("wills-shot error", this)
                                }
                            }
                        }
                    })
            }
        }
    }

    /**
     * 获取单个item的宽高
     */
    private fun getItemSize(min: Int, size: Int): Int {

        var itemSize = min

        // For two to four images, each cell is half the shorter side minus the gap; for example,
        // 200 px with a 6 px gap gives 94 px. One image uses the full side, and any other count
        // gives 0.
        when (size) {
            1 -> {
            }

            2 -> {
                itemSize = itemSize / 2 - gap
            }

            3 -> {
                itemSize = itemSize / 2 - gap
            }

            4 -> {
                itemSize = itemSize / 2 - gap
            }

            else -> {
                itemSize = 0
            }
        }
        return itemSize
    }

    /**
     * Adds size children of the given dimensions, then positions them with RelativeLayout rules.
     * Two images sit at start and end, vertically centered. Three images put one centered at the
     * top and two along the bottom at start and end. Four images fill the corners, and a single
     * image keeps the default top-start spot.
     */
    private fun createImageViews(size: Int, imageWdt: Int, imageHeit: Int): List<AnyImageView> {

        val imageViews: MutableList<AnyImageView> = mutableListOf()
        for (i in 0 until size) {
            val imageView = AnyImageView(context)
            val lp = LayoutParams(imageWdt, imageHeit)
            with(imageView) { scaleType = ImageView.ScaleType.FIT_XY }
            this.addView(imageView, lp)
            imageViews.add(imageView)
        }

        when (size) {
            1 -> {
            }

            2 -> {
                with(imageViews[0].layoutParams as LayoutParams) {
                    addRule(CENTER_VERTICAL) // VERTICAL
                    addRule(ALIGN_PARENT_START)
                    // Assigning the params back after adding rules makes the view apply them.
                    imageViews[0].layoutParams = this
                }
                with(imageViews[1].layoutParams as LayoutParams) {
                    addRule(CENTER_VERTICAL) // VERTICAL
                    addRule(ALIGN_PARENT_END)
                    imageViews[1].layoutParams = this
                }
            }
            3 -> {
                with(imageViews[0].layoutParams as LayoutParams) {
                    addRule(CENTER_HORIZONTAL)
                    imageViews[0].layoutParams = this
                }
                with(imageViews[1].layoutParams as LayoutParams) {
                    addRule(ALIGN_PARENT_BOTTOM)
                    imageViews[1].layoutParams = this
                }
                with(imageViews[2].layoutParams as LayoutParams) {
                    addRule(ALIGN_PARENT_END)
                    addRule(ALIGN_PARENT_BOTTOM)
                    imageViews[2].layoutParams = this
                }
            }
            4 -> {
                with(imageViews[0].layoutParams as LayoutParams) {
                    addRule(ALIGN_PARENT_START)
                    imageViews[0].layoutParams = this
                }
                with(imageViews[1].layoutParams as LayoutParams) {
                    addRule(ALIGN_PARENT_END)
                    imageViews[1].layoutParams = this
                }
                with(imageViews[2].layoutParams as LayoutParams) {
                    addRule(ALIGN_PARENT_START)
                    addRule(ALIGN_PARENT_BOTTOM)
                    imageViews[2].layoutParams = this
                }
                with(imageViews[3].layoutParams as LayoutParams) {
                    addRule(ALIGN_PARENT_END)
                    addRule(ALIGN_PARENT_BOTTOM)
                    imageViews[3].layoutParams = this
                }
            }
        }
        // The list follows entry order, so setPics can index it by entry position.
        return imageViews
    }


}
