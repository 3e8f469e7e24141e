/*
 * Shows rows of HaveSignData, each with an image, a title and a checkbox, and reports selections
 * through OnItemSelect. setData replaces the whole list and redraws it. With one row or fewer the
 * checkbox is hidden, and each bind reports that row. With more rows, tapping a row toggles its
 * select flag and reports every selected row. Images load asynchronously through
 * ImageLoaderFacade, and the left corners are rounded. The bitmap is posted to the UI thread and
 * set only if the ImageView still carries the URL tag it had at bind time, so a recycled holder
 * never shows another row's image.
 */
package com.milavan.wireless.pickup.widget.havesign

import android.graphics.Bitmap
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import com.milavan.wireless.R
import com.milavan.wireless.adapter.img.ILoadCallback
import com.milavan.wireless.components.imageloader.ImageLoaderFacade
import com.milavan.wireless.cngginserter.TryCatchExceptionHandler
import com.milavan.wireless.uikit.utils.RoundBitmapTransformation
import com.milavan.wireless.utils.DensityUtil
import com.milavan.wireless.utils.UIThreadUtil

class HaveSignAdapter: RecyclerView.Adapter<HaveSignAdapter.HaveSignViewHolder>() {



    private var mListener: OnItemSelect? = null
    /**
     * Owned by the adapter: setData copies items in, so later changes to the caller's list do not
     * reach the adapter until setData is called again.
     */
    private var data: ArrayList<HaveSignData> = ArrayList<HaveSignData>()

    fun setListener(listener: OnItemSelect) {

        this.mListener = listener
    }

    fun setData(list: ArrayList<HaveSignData>) {

        this.data.clear()
        this.data.addAll(list)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): HaveSignAdapter.HaveSignViewHolder {


        val view = LayoutInflater.from(parent?.context).inflate(R.layout.gg_have_sign_item, parent, false)

        return HaveSignViewHolder(view)
    }

    override fun getItemCount(): Int {


        return this.data.size
    }

    override fun onBindViewHolder(holder: HaveSignAdapter.HaveSignViewHolder?, position: Int) {


        val itemData = this.data[position]

        // For a single row the listener gets the full one-item list at position 0, with no tap
        // needed.
        if (this.data.size <= 1) {
            holder?.checkBox?.visibility = View.GONE
            this.mListener?.select(position, this.data)
        } else {
            holder?.checkBox?.visibility = View.VISIBLE
            holder?.container?.setOnClickListener(object: View.OnClickListener{
                override fun onClick(view: View?) {

                    // Reads the row at click time through the position captured at bind time.
                    val isSelect = data[position].select

                    data[position].select = !isSelect

                    // Rebinds every row so that each checkbox state follows the changed flags.
                    notifyDataSetChanged()

                    // Built in list order, so if rows 0 and 2 are selected the listener gets
                    // [row0, row2], together with the tapped position.
                    val checkedList = ArrayList<HaveSignData>()

                    for (item in data){

                        if (item.select) {
                            checkedList.add(item)
                        }
                    }

                    mListener?.select(position, checkedList)
                }
            })
        }

        // The tag must be set before the callback is created, because the callback captures it in
        // its constructor.
        holder?.pkgImg?.tag = itemData.imageUrl
        if (!TextUtils.isEmpty(itemData.imageUrl)) {
            ImageLoaderFacade.getInstance().loadImage(itemData.imageUrl, HaveSignImageCallback(holder))
        } else {
            // Clears the image a recycled holder may still show from an earlier row.
            holder?.pkgImg?.setImageDrawable(null)
        }
        if (!TextUtils.isEmpty(itemData.title)) {
            holder?.tvDetail?.text = itemData.title
        } else {
            holder?.tvDetail?.text = ""
        }

        // Mirrors the row's select flag into the view's selected state.
        holder?.checkBox?.isSelected = itemData.select
    }

    class HaveSignViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {

        val checkBox: CheckBox = itemView.findViewById(R.id.cb_select) as CheckBox
        val pkgImg: ImageView = itemView.findViewById(R.id.iv_package_img) as ImageView
        val tvDetail: TextView = itemView.findViewById(R.id.tv_detail) as TextView
        val container: View = itemView.findViewById(R.id.cl_root) as View
    }

    interface OnItemSelect {
        fun select(position: Int, data: ArrayList<HaveSignData>)
    }

    class HaveSignImageCallback(val holder: HaveSignViewHolder?): ILoadCallback {

        /**
         * Snapshot of the ImageView's tag when the load began, compared again before the bitmap is
         * set.
         */
        private val boundTag: Any? = holder?.pkgImg?.tag

        override fun onCompleted(bitmap: Bitmap?, url: String?) {

            bitmap?.let { bitmap ->

                var bmp: Bitmap? = null
                try {
                    // Rounds only the left corners, using a radius of 6dp converted to pixels with
                    // the holder's context.
                    bmp = RoundBitmapTransformation.transform(bitmap, DensityUtil.dip2px(holder?.checkBox?.context, 6f), RoundBitmapTransformation.CornerType.LEFT)

                } catch (exp: Exception) {
                    // On failure bmp stays null, so nothing is posted and the ImageView keeps its
                    // current content.
                    TryCatchExceptionHandler.process(exp, "com/milavan/wireless/pickup/widget/havesign/HaveSignAdapter\$onBindViewHolder\$2", "", "onCompleted", 0)
                }

                bmp?.let {
                    UIThreadUtil.runOnUiThread(BitmapSetRunnable(it, this))
                }

            }
        }

        /**
         * A failed load leaves the ImageView as it was: cleared or still showing the previous
         * image.
         */
        override fun onFailed(throwable: Throwable?) {


        }

        class BitmapSetRunnable(val bitmap: Bitmap, val callback: HaveSignImageCallback) : Runnable {

            override fun run() {
                // Skips bitmaps that were recycled meanwhile, and skips holders rebound to a
                // different URL since the load started.
                if (!bitmap.isRecycled && callback.holder?.pkgImg?.tag == callback.boundTag) {
                    callback.holder?.pkgImg?.setImageBitmap(bitmap)
                }
            }

        }
    }
}
