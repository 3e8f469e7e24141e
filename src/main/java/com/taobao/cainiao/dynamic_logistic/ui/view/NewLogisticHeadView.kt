/*
 * A header bar for a logistics detail page. It inflates its layout and swallows touches. setData
 * fills a content label from the first group entry's JSON data. Three scroll handlers fade, tint
 * and rotate the back arrow and its backgrounds as the page moves. setData also stores the showMap
 * flag, and the scroll handlers reveal the Lottie image-tip area only when that flag is true. The
 * scroll handlers write to the same arrow background views, so the most recent call decides their
 * alpha.
 */
package com.taobao.cainiao.dynamic_logistic.ui.view

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.airbnb.lottie.LottieAnimationView
import com.milavan.wireless.R
import com.milavan.wireless.ServiceLocator
import com.taobao.cainiao.dynamic_logistic.entity.NewLogisticHeadActionBarTemplateModel
import com.taobao.cainiao.logistic.component.protocolvo.TextComponent
import com.taobao.cainiao.logistic.hybrid.bifrost.utils.JsParamParserUtils
import com.taobao.cainiao.logistic.js.entity.page.LogisticMtopGroupTemplateModel
import unnamed.LogUtil2
import unnamed.LottieServiceProxy

class NewLogisticHeadView @JvmOverloads constructor(mContext: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(mContext, attrs, defStyleAttr), View.OnClickListener {
    private var contentText: TextView? = null
    private var tipText: TextView? = null
    private var backArrow: ImageView? = null
    private var imageTipLayout: RelativeLayout? = null
    private var mapArrowBg: View? = null
    private var toolbarArrowBg: View? = null
    private var tvContentLayout: View? = null
    private var contentLayout: RelativeLayout? = null
    private var backClickListener: OnBackClickListener? = null
    private val mContext: Context
    private var headBg: View? = null
    /**
     * Only an exact true enables the image tip. It starts false in init, and setData replaces it
     * with its argument, which may be null.
     */
    private var showMap: Boolean? = null;

    interface OnBackClickListener {
        /**
         * 返回按钮事件
         */
        fun onClick()
    }


    init {
        this.mContext = mContext
        showMap = false
        // initView must run here so that every view field is filled before any setter is called.
        initView()
    }

    private fun initView() {
        // Inflating with this as the root attaches the layout's children to this FrameLayout,
        // which is what lets the findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.new_logistic_detail_template_actionbar_layout, this)
        val rootLayout: LinearLayout = this.findViewById(R.id.rootview_new_logistic_head)
        rootLayout.setOnTouchListener(ConsumeTouchListener)
        headBg = this.findViewById(R.id.bg_head)
        backArrow = this.findViewById(R.id.title_back_arrow)
        backArrow?.setOnClickListener(this)
        contentText = this.findViewById(R.id.tv_content)
        tipText = this.findViewById(R.id.tv_tip)

        contentLayout = this.findViewById(R.id.layout_content)
        imageTipLayout = this.findViewById(R.id.layout_image_tip)
        mapArrowBg = this.findViewById(R.id.bg_back_arrow_down_map)
        toolbarArrowBg = this.findViewById<View>(R.id.bg_back_arrow_up_toolbar)
        tvContentLayout = this.findViewById(R.id.layout_tv_content)
    }

    // Consumes all touches so they do not reach the views below the header
    internal object ConsumeTouchListener : View.OnTouchListener {
        override fun onTouch(view: View, event: MotionEvent): Boolean {
            return true;
        }

    }

    fun setOnBackClickListener(param: OnBackClickListener) {
        backClickListener = param
    }

    override fun onClick(v: View) {
        when (v.id) {
            // Nothing happens if no listener has been registered through setOnBackClickListener.
            R.id.title_back_arrow -> if (backClickListener != null) backClickListener!!.onClick()
        }
    }

    fun setData(groupTemplateModel: LogisticMtopGroupTemplateModel?, isShowMap: Boolean?) {
        showMap = isShowMap;
        // The tip is hidden again on each call and stays hidden until a scroll handler shows it
        // while showMap is true.
        imageTipLayout?.visibility = View.GONE
        // Only a non-null, empty group returns early. A null model or a null group falls through,
        // and an empty string is parsed.
        if (groupTemplateModel?.group?.isEmpty() == true) {
            return
        }
        var sData = groupTemplateModel?.group?.get(0)?.data ?: ""
        val model: NewLogisticHeadActionBarTemplateModel? = JsParamParserUtils.parseObject(sData, NewLogisticHeadActionBarTemplateModel::class.java)
        if (model != null) {
            // With mainText "A" and subText "B", the label reads "A I B". An empty subText leaves
            // just "A".
            var contentShowString: String = model.mainText?.text ?: ""
            var subText: TextComponent? = model.subText;
            if (!TextUtils.isEmpty(subText?.text)) {
                contentShowString += " I " + model.subText?.text
            }
            contentText?.setText(contentShowString)

            if (contentShowString.length > 0) {
                // The post defers the work until after layout so that the measured width is known.
                // Both containers are then widened to the text width plus 12dp: a 200px label plus
                // a 36px conversion of 12dp gives 236px.
                contentText?.post {
                    val textWidth: Int? = contentText?.width
                    if(textWidth != null){
                        val layoutWidth: Int = textWidth + ServiceLocator.getDevice2().dp2px(12f)
                        var iconLayoutParams: ViewGroup.LayoutParams? = tvContentLayout?.layoutParams
                        iconLayoutParams?.width = layoutWidth
                        tvContentLayout?.layoutParams = iconLayoutParams
                        val params = contentLayout?.layoutParams
                        params?.width = layoutWidth
                        contentLayout?.layoutParams = params
                        tvContentLayout?.visibility = View.VISIBLE
                    }

                }
            } else {
                // An empty label hides its whole container.
                tvContentLayout?.visibility = View.GONE
            }
            var textString :TextComponent ?= null
            textString = model.tipText;
            if (!TextUtils.isEmpty(textString?.text)) {
                // The tip text is set but left hidden. setRecommendScrollUp shows it once alpha
                // passes 0.5.
                tipText?.setText(model.tipText?.text)
                tipText?.visibility = View.GONE;
            }
        }
    }

    private fun applyImageTipVisibility(visibility: Int) {
        // With showMap null or false, the image-tip layout keeps its current visibility.
        if(showMap == true)imageTipLayout?.visibility = visibility;
    }

    fun setShowMapType(showMapType: Boolean) {
        // If the proxy returns no view, the tip area keeps whatever it already holds.
        val animationView: LottieAnimationView? = LottieServiceProxy.getInstance().getLottieAnimationView();
        if (animationView != null) {
            // Clearing first keeps repeated calls from stacking animations.
            imageTipLayout?.removeAllViews();
            // The map variant is 90dp wide and the station variant 120dp. Both are 44dp high.
            imageTipLayout?.addView(animationView, ViewGroup.LayoutParams(ServiceLocator.getDevice2().dp2px(if (showMapType) 90F else 120F), ServiceLocator.getDevice2().dp2px(44F)));
            LottieServiceProxy.getInstance().playLottieByFileName(animationView, if (showMapType) "logistic_detail_head_map_tip_lottie.json" else "logistic_detail_head_station_tip_lottie.json");
        }
    }

    /**
     * Scrolling up: the toolbar arrow background follows alpha and the map arrow background is
     * hidden. Only an alpha of exactly 0 tints the arrow white and clears the head background.
     */
    fun setAlphaScrollUp(alpha: Float) {
        LogUtil2.e("NewLogisticHeadView", "Up!!! " + alpha);
        var arrowTitleTextColor = 0;
        toolbarArrowBg?.setAlpha(alpha);
        mapArrowBg?.setAlpha(0f)

        if (alpha == 0f) {
            arrowTitleTextColor = Color.argb(255, 255, 255, 255);
            backArrow?.setColorFilter(arrowTitleTextColor, PorterDuff.Mode.SRC_ATOP);
            headBg?.alpha = 0f;
        }
        // Above 0.5, the content and the image tip are hidden. At 0.5 or below, both are shown.
        if (alpha > 0.5) {
            applyImageTipVisibility(View.GONE)
            contentLayout?.visibility = GONE;
        } else {
            applyImageTipVisibility(View.VISIBLE)
            contentLayout?.visibility = VISIBLE;
        }
    }


    /**
     * Scrolling down: the map arrow background and the text container fade in with alpha while the
     * arrow shades from white to black and turns from 0 to 90 degrees.
     */
    fun setAlphaScrollDown(alpha: Float) {
        LogUtil2.e("NewLogisticHeadView", "Down======" + alpha);
        toolbarArrowBg?.setAlpha(0f);
        mapArrowBg?.setAlpha(alpha);
        tvContentLayout?.alpha = (alpha);
        // With alpha 0.5, the channel is 127.5, which becomes 127 gray, and the rotation is 45
        // degrees.
        val color = 255 - 255 * alpha
        val argb: Int = Color.argb(255, color.toInt(), color.toInt(), color.toInt())
        val rotation = 90 * alpha;
        // These are exact float comparisons. Only the endpoints change the text color and the
        // image-tip visibility; values in between affect only the arrow.
        if (alpha == 1f) {
            contentText?.setTextColor(Color.parseColor("#555555"));
            applyImageTipVisibility(View.GONE)
            backArrow?.setColorFilter(Color.argb(255, 0, 0, 0), PorterDuff.Mode.SRC_ATOP);
            backArrow?.setRotation(90f);
        } else if (alpha == 0f) {
            contentText?.setTextColor(Color.WHITE);
            applyImageTipVisibility(View.VISIBLE)
            backArrow?.setColorFilter(Color.argb(255, 255, 255, 255), PorterDuff.Mode.SRC_ATOP);
            backArrow?.setRotation(0f);
        } else {
            backArrow?.setColorFilter(argb, PorterDuff.Mode.SRC_ATOP);
            backArrow?.setRotation(rotation);
        }
    }


    /**
     * The head background follows alpha, and the toolbar arrow background fades inversely. The
     * arrow tint uses the same white-to-black formula: at 0.8, the toolbar background is about
     * 0.2, the tip is shown and the gray channel is 51.
     */
    fun setRecommendScrollUp(alpha: Float) {
        LogUtil2.e("NewLogisticHeadView", "Recommend=" + alpha);
        headBg?.setAlpha(alpha);
        if (alpha > 0.5) {
            tipText?.visibility = VISIBLE;
        } else {
            tipText?.visibility = GONE;
        }

        toolbarArrowBg?.setAlpha(1 - alpha);
        val color = 255 - 255 * alpha
        val argb: Int = Color.argb(255, color.toInt(), color.toInt(), color.toInt())
        backArrow?.setColorFilter(argb, PorterDuff.Mode.SRC_ATOP);
    }

    /** Back to the look before the recommend area reached the top (setRecommendScrollUp at 0). */
    fun resetRecommendScroll() {
        // At 0, the head background is transparent, the tip is hidden, the toolbar arrow
        // background is opaque and the arrow is white.
        setRecommendScrollUp(0f)
    }

    fun hideTipText() {
        // This hides the tip whatever the current scroll state is; a later setRecommendScrollUp
        // above 0.5 shows it again.
        tipText?.visibility = GONE;
    }

    companion object {
        private const val TAG = "NewLogisticHeadView"
    }

}
