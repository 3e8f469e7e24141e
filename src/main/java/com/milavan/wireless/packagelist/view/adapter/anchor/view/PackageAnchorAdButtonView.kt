package com.milavan.wireless.packagelist.view.adapter.anchor.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.alibaba.android.anyimageview.AnyImageView
import com.alibaba.fastjson.JSON
import com.milavan.commonlibrary.utils.DeviceUtils
import com.milavan.wireless.R
import com.milavan.wireless.ServiceLocator
import com.milavan.wireless.components.imageloader.ImageLoaderTempUtil
import com.milavan.wireless.packagelist.entity.PackageAnchorAdPitItem
import com.milavan.wireless.packagelist.presentation.IPackageListPresent
import unnamed.DimensionUtils

/**
 * 锚点区域的广告按钮view
 */
class PackageAnchorAdButtonView : LinearLayout {

    companion object {
        const val TAG = "PackageAnchorAdButtonView"
        private const val SHOW_CONDITION_DIALOG = "showConditionDialog"
    }

    private lateinit var mContext: Context
    private lateinit var mIconView: AnyImageView
    private lateinit var mTitleText: TextView
    private lateinit var mRootView: LinearLayout

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * Both shorter constructors delegate here, so the layout is inflated exactly once per
     * instance.
     */
    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        mContext = context
        init()
    }

    private fun init() {
        initViews()
    }

    fun initViews() {
        val layoutInflater = LayoutInflater.from(getContext())
        // With attachToRoot set to true, the inflated children are added to this LinearLayout, and
        // the returned root is this view itself.
        val root = layoutInflater.inflate(
            R.layout.package_anchor_ad_button_item_new, this, true
        )
        mRootView = root.findViewById(R.id.layout_root)
        mIconView = root.findViewById(R.id.iv_icon)
        mTitleText = root.findViewById(R.id.tv_title)
        // On devices flagged HD_OR_BIG, this overrides the layout's title size with 13 converted
        // by DimensionUtils.toPixel, applied as raw pixels.
        if (DeviceUtils.instance.HD_OR_BIG) {
            mTitleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimensionUtils.toPixel(context, 13f))
        }
    }

    fun setData(mPresent: IPackageListPresent?, data: PackageAnchorAdPitItem?) {
        // Null data only hides the view; the icon, title and listener from a previous call stay in
        // place.
        if (data == null) {
            visibility = View.GONE
            return
        }
        visibility = View.VISIBLE

        // A null or empty icon hides the image view instead of loading it; the 0 passed as the
        // placeholder argument is handed to the loader unchanged.
        if (TextUtils.isEmpty(data.icon)) {
            mIconView.visibility = View.GONE
        } else {
            mIconView.visibility = View.VISIBLE
            ImageLoaderTempUtil.getInstance().loadImageWithPlaceholder(mIconView, data.icon, 0)
        }
        // An icon-only button gets 4dp padding on every side, while a button with a title gets 8dp
        // on the right so the text has more room at its end.
        if (TextUtils.isEmpty(data.title)) {
            mTitleText.visibility = View.GONE
            mRootView.setPadding(
                ServiceLocator.instance.device.dp2px(4f),
                ServiceLocator.instance.device.dp2px(4f),
                ServiceLocator.instance.device.dp2px(4f),
                ServiceLocator.instance.device.dp2px(4f)
            )
        } else {
            mTitleText.visibility = View.VISIBLE
            mTitleText.text = data.title
            mRootView.setPadding(
                ServiceLocator.instance.device.dp2px(4f),
                ServiceLocator.instance.device.dp2px(4f),
                ServiceLocator.instance.device.dp2px(8f),
                ServiceLocator.instance.device.dp2px(4f)
            )
        }
        // Each setData call replaces the listener, so clicks always use the most recent item and
        // presenter.
        mRootView.setOnClickListener { v: View? ->
            if (TextUtils.equals(data.type, SHOW_CONDITION_DIALOG)) {
                mPresent?.showConditionDialog()
                return@setOnClickListener
            }
            // Without a clickEvent a click does nothing; otherwise the event is serialized with
            // fastjson and fired, and a null presenter or jsManager skips it silently.
            val mClickEvent = data.clickEvent ?: return@setOnClickListener
            mPresent?.jsManager?.fireDxCardEvent(JSON.toJSONString(mClickEvent))
        }
    }
}
