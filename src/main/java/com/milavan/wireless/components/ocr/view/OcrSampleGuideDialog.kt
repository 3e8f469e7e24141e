/*
 * Shows a frameless dialog of sample guides in which each ItemModel becomes a tab in a horizontal
 * row, and picking a tab shows that item's text and loads its image. showDialog puts the list into
 * the fragment arguments before showing, onCreate reads it back, and onViewCreated builds the tabs
 * and selects the first one, or dismisses when there is nothing to show. Tab clicks go through
 * TabClickListener to updateSelected, which restyles every tab and calls updateGuide. Image
 * results are posted to the UI thread, and pendingImageCallback ensures only the newest request's
 * bitmap reaches the image view.
 */
package com.milavan.wireless.components.ocr.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentActivity
import android.support.v4.app.FragmentManager
import android.support.v4.content.ContextCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.milavan.wireless.R
import com.milavan.wireless.ServiceLocator
import com.milavan.wireless.adapter.img.ILoadCallback
import com.milavan.wireless.components.imageloader.ImageLoaderFacade
import unnamed.StatisticsTracker

class OcrSampleGuideDialog : DialogFragment() {
    private var mContext: Context? = null
    private var rootView: View? = null
    /**
     * These lookups run on first access and cache the result, so they must not be read before
     * onCreateView assigns rootView, or null would be cached for good.
     */
    private val closeView: ImageView? by lazy { rootView?.findViewById<ImageView>(R.id.dialog_ocr_sample_guide_iv_close) }
    private val tabLayout: LinearLayout? by lazy { rootView?.findViewById<LinearLayout>(R.id.dialog_ocr_sample_guide_scroll_content) }
    private val tvGuideText: TextView? by lazy { rootView?.findViewById<TextView>(R.id.dialog_ocr_sample_guide_tv_guide) }
    private val ivGuideImage: ImageView? by lazy { rootView?.findViewById<ImageView>(R.id.dialog_ocr_sample_guide_iv_guide) }

    private var model: ArrayList<ItemModel>? = null

    private val tabViewHolderList = ArrayList<TabViewHolder>()

    // Callback of the most recent guide image request; results from older requests are ignored.
    private var pendingImageCallback: ImageCallback? = null

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        mContext = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, R.style.DplTheme_Dialog)
        // The list only exists if showDialog put it in the arguments under MODEL_KEY before the
        // dialog was shown.
        model = arguments.getParcelableArrayList(MODEL_KEY)
    }

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater?.inflate(R.layout.dialog_ocr_sample_guide, container, false)
        return rootView
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        closeView?.setOnClickListener {
            dismissAllowingStateLoss()
        }

        // A null list and an empty list both close the dialog at once, so no tab row is ever shown
        // without a selection.
        model?.run {
            if (isNotEmpty()) {
                updateTabLayout(this)
                updateSelected(0)
            } else {
                dismissAllowingStateLoss()
            }
        } ?: run {
            dismissAllowingStateLoss()
        }
    }

    /**
     * Only a FragmentActivity context shows anything; any other context returns without a dialog
     * or an error.
     */
    fun showDialog(context: Context?, model: ArrayList<ItemModel>?) {
        if (context is FragmentActivity) {
            val fragmentActivity = context as FragmentActivity
            val bundle = Bundle()
            bundle.putParcelableArrayList(MODEL_KEY, model)
            // The arguments must be set before show, because onCreate reads the list from them.
            arguments = bundle
            show(fragmentActivity.supportFragmentManager, TAG)
        }
    }

    private fun updateTabLayout(itemModelList: List<ItemModel>) {
        // Clearing the holders and the views first keeps repeated calls from stacking duplicate
        // tabs.
        tabViewHolderList.clear()
        if (tabLayout != null) {
            tabLayout!!.removeAllViews()
            itemModelList.forEachIndexed { index, itemModel ->
                val tabViewHolder = TabViewHolder(
                    LayoutInflater.from(mContext)
                        .inflate(R.layout.dialog_ocr_sample_guide_item, tabLayout, false),
                    itemModel
                )
                val itemMargin = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                // Each tab gets a 7dp end margin, converted to pixels, as spacing in the row.
                itemMargin.marginEnd = ServiceLocator.instance.device2.dp2px(7f)
                tabLayout!!.addView(tabViewHolder.itemView, itemMargin)
                // The listener captures the tab's position, which is the same slot it takes in
                // tabViewHolderList.
                tabViewHolder.itemView?.setOnClickListener(
                    TabClickListener(
                        index,
                        tabLayout!!,
                        this,
                        itemModelList
                    )
                )
                // The holder list was just cleared and indices rise from 0, so this inserts at the
                // end and keeps holder i paired with tab i.
                tabViewHolderList.add(index, tabViewHolder)
            }
        }
    }

    /**
     * Walks every tab and styles the chosen one as selected and the rest as unselected; an index
     * outside the list leaves all tabs unselected and the guide unchanged.
     */
    internal fun updateSelected(index: Int) {
        for (i in tabViewHolderList.indices) {
            val tabViewHolder = tabViewHolderList[i]
            if (index == i) {
                tabViewHolder.itemModel.apply { updateGuide(this?.content, this?.imageUrl) }
                tabViewHolder.arrowView?.visibility = View.VISIBLE
                tabViewHolder.tvTitle?.setTextColor(ContextCompat.getColor(mContext, R.color.cn_brand_color_blue))
                val background = tabViewHolder.tvTitle?.background
                if (background is GradientDrawable) {
                    // The drawable is mutated before recoloring so that other views built from the
                    // same background resource keep their own color.
                    val gradientDrawable = (background.mutate()) as GradientDrawable
                    gradientDrawable.setColor(Color.parseColor("#EEF3FD"))
                    tabViewHolder.tvTitle?.background = gradientDrawable
                }

                // The click statistic fires on every selection, including the automatic selection
                // of tab 0 when the view is created.
                StatisticsTracker.ctrlClick(
                    "Page_CNMultiPackageImport",
                    "example_click",
                    hashMapOf("name" to "${tabViewHolder.tvTitle?.text}")
                )
            } else {
                tabViewHolder.arrowView?.visibility = View.INVISIBLE
                tabViewHolder.tvTitle?.setTextColor(ContextCompat.getColor(mContext, R.color.cn_text_color_heavy))
                val background = tabViewHolder.tvTitle?.background
                if (background is GradientDrawable) {
                    val gradientDrawable = (background.mutate()) as GradientDrawable
                    gradientDrawable.setColor(Color.parseColor("#F7F7F7"))
                    tabViewHolder.tvTitle?.background = gradientDrawable
                }
            }
        }
    }

    /**
     * The text is set even when null, which clears the previous guide text.
     */
    private fun updateGuide(guideText: String?, guideImageUrl: String?) {
        tvGuideText?.text = guideText
        if (!guideImageUrl.isNullOrEmpty()) {
            val callback = ImageCallback(this)
            // Recording this callback as pending marks any earlier, still-running request as
            // stale.
            pendingImageCallback = callback
            ImageLoaderFacade.getInstance().loadImage(guideImageUrl, callback)
        } else {
            // With no URL, late results from an earlier tab's request are dropped.
            pendingImageCallback = null
        }
    }

    /**
     * Any throwable from showing is logged under TAG and swallowed instead of reaching the caller.
     */
    override fun show(manager: FragmentManager?, tag: String?) {
        try {
            super.show(manager, tag)
        } catch (e: Throwable) {
            ServiceLocator.instance.log2.e(TAG, "show error", e)
        }
    }

    /**
     * Dismissal failures are likewise logged and swallowed, so the close button and the empty-list
     * path never throw.
     */
    override fun dismissAllowingStateLoss() {
        try {
            super.dismissAllowingStateLoss()
        } catch (e: Throwable) {
            ServiceLocator.instance.log2.e(TAG, "dismissAllowingStateLoss error", e)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Keeps a reference to the dialog so the posted task can compare itself with the dialog's
     * current pending callback.
     */
    class ImageCallback(private val dialog: OcrSampleGuideDialog) : ILoadCallback {
        override fun onCompleted(bitmap: Bitmap?, guideImageUrl: String?) {
            // A null bitmap is ignored, and onFailed does nothing, so a failed load leaves the
            // image view as it was.
            if (bitmap != null) {
                ServiceLocator.instance.uiHandle2.postTaskToUIThread(ImageSetTask(bitmap, this))
            }
        }

        override fun onFailed(throwable: Throwable?) {
        }

        class ImageSetTask(private val bitmap: Bitmap, private val callback: ImageCallback) :
            Runnable {
            override fun run() {
                // Identity check: if tab 0's slow image arrives after the user has tapped tab 1,
                // the pending callback is tab 1's, so tab 0's bitmap is discarded.
                if (callback.dialog.pendingImageCallback === callback) {
                    callback.dialog.ivGuideImage?.setImageBitmap(bitmap)
                }
            }
        }
    }

    class TabClickListener(private val index: Int, private val layout: LinearLayout, private val dialog: OcrSampleGuideDialog, private val list: List<ItemModel?>) :
        View.OnClickListener {
        override fun onClick(v: View) {
            dialog.updateSelected(index)
        }

    }

    /**
     * Looks up the title and arrow views in the inflated tab and fills in the title once, at
     * construction.
     */
    class TabViewHolder(val itemView: View?, val itemModel: ItemModel?) {
        val tvTitle: TextView? = itemView?.findViewById(R.id.dialog_ocr_sample_guide_item_tv_title)
        val arrowView: View? = itemView?.findViewById(R.id.dialog_ocr_sample_guide_item_tv_arrow)

        init {
            tvTitle?.text = itemModel?.title
        }
    }

    data class ItemModel(
        val title: String?,
        val content: String?,
        val imageUrl: String?
    ) :
        Parcelable {
        /**
         * Reads the fields in the same order writeToParcel writes them (title, content, imageUrl);
         * changing the order on only one side would swap values.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString()
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(title)
            parcel.writeString(content)
            parcel.writeString(imageUrl)
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Naming the companion CREATOR gives the class the static CREATOR field that Android's
         * Parcelable unmarshalling looks for.
         */
        companion object CREATOR : Parcelable.Creator<ItemModel> {
            override fun createFromParcel(parcel: Parcel): ItemModel {
                return ItemModel(parcel)
            }

            override fun newArray(size: Int): Array<ItemModel?> {
                return arrayOfNulls(size)
            }
        }
    }

    companion object {
        /**
         * Shared by showDialog and onCreate to store and read the list in the arguments.
         */
        const val MODEL_KEY = "OcrSampleGuideDialogKey"
        const val TAG = "OcrSampleGuideDialog"
    }
}
