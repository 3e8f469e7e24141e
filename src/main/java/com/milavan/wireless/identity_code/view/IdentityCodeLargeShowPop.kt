/*
 * A full-screen popup shows an identity code in landscape inside a portrait window, with its
 * bitmap, its text, a status row, an optional verify button and a user name. The constructor
 * inflates the layout and calls initView, which binds the views, reads the status bar height and
 * sizes and rotates the horizontal layout once. showIdentity fills in the content and replays a
 * short rotate-in animation each time it is called. Tapping the code area logs a click, tells the
 * optional listener the view is not expanded, and dismisses the popup. Taps on the bare root view
 * also dismiss it.
 */
package com.milavan.wireless.identity_code.view

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.support.constraint.ConstraintLayout
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import com.milavan.commonlibrary.navigation.SystemBarTintManager
import com.milavan.log.MilavanLog
import com.milavan.wireless.CNBMonitorExceptionPoint
import com.milavan.wireless.MonitorManager
import com.milavan.wireless.R
import com.milavan.wireless.utils.DensityUtil
import com.milavan.wireless.utils.RuntimeUtils
import com.milavan.wireless.utils.pickup.IdentityNameUtil
import unnamed.StatisticsTracker

class IdentityCodeLargeShowPop : PopupWindow, View.OnClickListener {

    private val TAG = "IdentityCodeLargeShowPop"

    private var identityCodeText: TextView? = null

    private var verifyButton: ImageView? = null
    private var identityCodeImage: ImageView? = null
    private var statusIcon: ImageView? = null
    var context: Activity
    private var horIdentityLayout: ConstraintLayout? = null
    private var onHorIdentityClickListener: OnHorIdentityClickListener? = null
    private var animateLayout: ConstraintLayout? = null
    private var containerLayout: ConstraintLayout? = null
    private var identityCodeParent: ConstraintLayout? = null
    private var statusLayout: LinearLayout? = null
    private var userNameText: TextView? = null
    private var statusText: TextView? = null
    /**
     * This is set in initView before handleHorizontalLayout runs. It is added to the rotated
     * layout's width, so the rotated code also spans the status bar strip.
     */
    private var statusBarHeight = 0


    constructor(context: Activity) : super(context) {
        this.context = context
        val view = LayoutInflater.from(context).inflate(R.layout.identity_code_large_show, null)
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
        setContentView(view)
        setBackgroundDrawable(ColorDrawable(context.resources.getColor(android.R.color.transparent)))
        setTouchable(true)
        setOutsideTouchable(true)
        setFocusable(true)
        // Above API 21 clipping is turned off, so the match-parent window may extend past the
        // screen bounds instead of being kept inside them.
        if (Build.VERSION.SDK_INT > 21) {
            setClippingEnabled(false)
        }
        // This runs only for taps that reach the root. Children given a click listener in initView
        // consume their own taps.
        view.setOnClickListener {
            dismiss()
        }
        animationStyle = R.style.PopupWindowExitAnimation

        initView(view)
    }

    private fun initView(rootView: View?) {
        statusLayout = rootView?.findViewById(R.id.ll_identity_status_hor)
        containerLayout = rootView?.findViewById(R.id.ll_container)
        identityCodeParent = rootView?.findViewById(R.id.identityCodeParent)
        identityCodeText = rootView?.findViewById(R.id.tv_identity_text_code_hor)
        identityCodeImage = rootView?.findViewById(R.id.iv_identity_code_hor)
        verifyButton = rootView?.findViewById(R.id.iv_go_verify)
        statusText = rootView?.findViewById(R.id.tv_identity_status)
        statusIcon = rootView?.findViewById(R.id.iv_identity_status)
        userNameText = rootView?.findViewById(R.id.tv_user_name_hor)
        horIdentityLayout = rootView?.findViewById(R.id.layout_hor_identity)
        animateLayout = rootView?.findViewById(R.id.layout_animate)
        // All four views get this class as their listener, but onClick acts on only three ids.
        // Taps on containerLayout are consumed and do nothing, so the popup stays open.
        horIdentityLayout?.setOnClickListener(this)
        identityCodeParent?.setOnClickListener(this)
        identityCodeImage?.setOnClickListener(this)
        containerLayout?.setOnClickListener(this)
        val tintManager = SystemBarTintManager(context)
        val config = tintManager.config
        statusBarHeight = config.statusBarHeight

        handleHorizontalLayout()
    }

    /**
     * An empty name, the default, makes setShowName derive one from the login phone. The status
     * row is made visible last.
     */
    fun showIdentity(name: String = "", text: String, iconRes: Int, showVerify: Boolean, bm: Bitmap, codeHor: String) {
        setStatus(text, iconRes, showVerify)
        identityCodeImage?.setImageBitmap(bm)
        identityCodeText?.setText(codeHor)
        setShowName(name)
        showHorizontalIdentityCode()
        statusLayout?.visibility = View.VISIBLE
    }

    private fun setStatus(status: String, iconRes: Int, showVerify: Boolean) {
        statusText?.text = status
        statusIcon?.setImageResource(iconRes)
        // The exposure event is sent on every call with showVerify true, so repeated calls are
        // counted repeatedly.
        if (showVerify) {
            StatisticsTracker.ctrlClickEventPlain("Page_CNIdentity_code", "mini_start_verify_show")
            verifyButton?.visibility = View.VISIBLE
        } else {
            verifyButton?.visibility = View.GONE
        }
    }

    private fun setShowName(name: String = "") {
        var userName = name
        MilavanLog.d(TAG, "current phone :" + RuntimeUtils.getInstance().loginPhone)
        // The name is resolved in this order: the given name, then a label from the last four
        // characters of the login phone, then the formatted default string.
        if (TextUtils.isEmpty(userName)) {
            val curLoginPhone = RuntimeUtils.getInstance().loginPhone
            if (!TextUtils.isEmpty(curLoginPhone)) {
                try {
                    // For a phone of length 11 this is substring(7, 11), the last four characters.
                    // A phone shorter than four characters throws, and the catch falls back to the
                    // default name.
                    val curLoginPhoneEnd = curLoginPhone!!.substring(curLoginPhone.length - 4, curLoginPhone.length)
                    userName = "尾号$curLoginPhoneEnd" + "的用户"
                } catch (e: Exception) {
                    MonitorManager.getInstance().recordExceptionWithThrowable(CNBMonitorExceptionPoint.PickUp, "parse_phone_number_error", e, HashMap<String, String>())
                    userName = context?.getString(R.string.identity_default_name)?.let {
                        java.lang.String.format(it, IdentityNameUtil.getCurrentName())
                    }.toString()
                }

            } else {
                userName = context?.getString(R.string.identity_default_name)?.let {
                    java.lang.String.format(it, IdentityNameUtil.getCurrentName())
                }.toString()
            }
        }
        userNameText?.text = userName
    }

    private fun showHorizontalIdentityCode() {

        try {
            // The layout turns from -90 to 0 degrees about its own centre over 400 ms at constant
            // speed, so the code appears to rotate into place.
            val mRotateAnimation = RotateAnimation(-90f, 0f, Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f)
            mRotateAnimation.interpolator = LinearInterpolator()
            mRotateAnimation.duration = 400
            animateLayout?.animation = mRotateAnimation
            mRotateAnimation.start()
        } catch (e: Exception) {
            MonitorManager.getInstance().recordExceptionWithThrowable(CNBMonitorExceptionPoint.PickUp, "showHorizontalIdentityCode", e, HashMap<String, String>())
            MilavanLog.e(TAG, "showHorizontalIdentityCode error :" + e.message)

        }
    }

    /**
     * The layout gets the screen's width and height swapped, then is shifted and rotated 90
     * degrees about its centre. On a 1080x1920 screen with a 60 px status bar, width is 1980 and
     * height is 1080. Shifting x by -450 and y by +450 moves the centre from (990, 540) to (540,
     * 990). After rotation it covers a 1080 by 1980 area from the top-left corner.
     */
    private fun handleHorizontalLayout() {
        val horIdentityLayoutLp = horIdentityLayout?.getLayoutParams()
        val width = DensityUtil.getScreenMetrics().heightPixels + statusBarHeight
        horIdentityLayoutLp?.width = width
        val height = DensityUtil.getScreenMetrics().widthPixels
        horIdentityLayoutLp?.height = height
        horIdentityLayout?.setLayoutParams(horIdentityLayoutLp)
        horIdentityLayout?.setTranslationX((-(width - height)).toFloat() / 2)
        horIdentityLayout?.setTranslationY((width - height).toFloat() / 2)
        horIdentityLayout?.setRotation(90f)
    }


    interface OnHorIdentityClickListener {
        fun onChangeExpendedStutas(isExpended: Boolean)
    }

    fun setOnHorIdentityClickListener(onHorIdentityClickListener: OnHorIdentityClickListener) {
        this.onHorIdentityClickListener = onHorIdentityClickListener
    }

    /**
     * Only the three code-area ids react here. The click is logged with type 2, the listener gets
     * false, and the popup closes.
     */
    override fun onClick(v: View?) {
        if (v?.id == R.id.layout_hor_identity || v?.id == R.id.identityCodeParent ||
                v?.id == R.id.iv_identity_code_hor) {
            clickIdentityEvent(false)
            if (onHorIdentityClickListener != null) {
                onHorIdentityClickListener?.onChangeExpendedStutas(false)
            }
            dismiss()
        }
    }

    /**
     * The expended flag maps to the tracked type property: true gives 1 and false gives 2.
     */
    private fun clickIdentityEvent(expended: Boolean) {
        val propertyMap = HashMap<String, String>()
        propertyMap["type"] = if (expended) "1" else "2"
        StatisticsTracker.ctrlClick("Page_CNIdentity_code", "identity_click", propertyMap)
    }
}
