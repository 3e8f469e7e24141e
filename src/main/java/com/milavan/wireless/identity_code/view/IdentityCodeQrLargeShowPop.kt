/*
 * Shows a full-screen popup with an enlarged QR bitmap, a status row and a display name, fading
 * the QR area in each time it is shown. The constructor inflates the layout, sizes the window to
 * the display and wires the click listeners. Callers then call showIdentityCode, which fills in
 * the status, image and name before starting the fade. After the fade, a tap on the outer layout
 * or on the QR image notifies the registered listener and dismisses the window. The name falls
 * back to the last four phone digits, then to a formatted default string.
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
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import com.milavan.commonlibrary.navigation.SystemBarTintManager
import com.milavan.log.MilavanLog
import com.milavan.wireless.CNBMonitorExceptionPoint
import com.milavan.wireless.MonitorManager
import com.milavan.wireless.R
import com.milavan.wireless.cngginserter.TryCatchExceptionHandler
import com.milavan.wireless.utils.RuntimeUtils
import com.milavan.wireless.utils.pickup.IdentityNameUtil

import java.util.HashMap

import unnamed.StatisticsTracker

/**
 * 放大展示识别码
 * 1. 头像名称展示，根据用户的登录信息动态展示 （未填写名称展示默认的名称）
 *
 */
class IdentityCodeQrLargeShowPop(context: Activity) : PopupWindow(context), View.OnClickListener {


    var context: Activity = context
        get() {
            return field
        }
        set(value) {
            field = value
        }

    //普通账号二维码图片
    private var qrLargeImage: ImageView? = null
    // 增加跳转认证的图标
    private var goVerifyIcon: ImageView? = null

    private var qrLargeLayout: ConstraintLayout? = null
    private var containerLayout: ConstraintLayout? = null
    // 新增 头像数字的内容展示
    private var userNameText: TextView? = null

    // 大展示的拟人化跳转
    private var identityStatusText: TextView? = null
    private var identityStatusIcon: ImageView? = null

    // 优化 ： 仅仅展示状态文字和跳转认证
    private var ll_identity_status_qr: LinearLayout? = null
    private var alphaAnimation: AlphaAnimation? = null


    private var statusBarHeight = 0

    private val TAG = "IdentityCodeQrLargeShowPop"

    /**
     * Stays null until setOnHorIdentityQrClickListener is called; taps still dismiss the popup
     * without it, because the call is made through a safe call.
     */
    private var clickListener: OnHorIdentityQrClickListener? = null


    init {
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.identity_code_qr_large_show, null)
        // The width and height are taken from the display metrics, so the popup covers the whole
        // screen; the !! throws if resources or metrics are null.
        this.width = context.resources?.displayMetrics?.widthPixels!!
        this.height = context.resources?.displayMetrics?.heightPixels!!
        this.contentView = view
        // A background drawable is set, even a transparent one, so that outside touches and the
        // back key can dismiss the popup on older platform versions.
        this.setBackgroundDrawable(ColorDrawable(context.resources.getColor(android.R.color.transparent)))
        this.isTouchable = true
        this.isOutsideTouchable = true
        this.isFocusable = true
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            // With clipping disabled, the window may extend past the screen bounds, so it can
            // cover the status bar area too.
            this.isClippingEnabled = false
        }
        this.animationStyle = R.style.PopupWindowExitAnimation
        initView(view)
    }

    /**
     * Every later access to these views uses safe calls, so an id missing from the layout leaves
     * that field null instead of crashing.
     */
    private fun initView(rootView: View?) {
        qrLargeLayout = rootView?.findViewById(R.id.qr_large)
        userNameText = rootView?.findViewById(R.id.tv_qr_user_name)
        ll_identity_status_qr = rootView?.findViewById(R.id.ll_identity_status_qr)
        containerLayout = rootView?.findViewById(R.id.ll_container)
        qrLargeImage = rootView?.findViewById(R.id.iv_identity_code_qr_large)
        goVerifyIcon = rootView?.findViewById(R.id.iv_go_verify)
        identityStatusText = rootView?.findViewById(R.id.tv_identity_status)
        identityStatusIcon = rootView?.findViewById(R.id.iv_identity_status)
        qrLargeImage?.setOnClickListener(this)
        qrLargeLayout?.setOnClickListener(this)
        val tintManager = SystemBarTintManager(context)
        val config = tintManager.config
        // Read once here from the system bar configuration; nothing else in this class reads it.
        statusBarHeight = config.statusBarHeight
    }


    /**
     * 展示普通账号名称
     *
     * @param name 用户的登录信息
     * @param text 标题展示
     * @param res  状态icon
     * @param goVerify 是否跳转认证
     * @param bm   二维码bitmap
     */
    fun showIdentityCode(name: String = "", text: String, res: Int, goVerify: Boolean, bm: Bitmap) {
        // The status, image and name are all set before the fade starts, so the content is already
        // in place when it becomes visible.
        updateStatus(text, res, goVerify)
        qrLargeImage?.setImageBitmap(bm)
        setShowName(name)
        startFadeInAnimation()
        ll_identity_status_qr?.visibility = View.VISIBLE
    }

    /**
     * 更新拟人化信息
     *
     * @param dataText  拟人化标题
     * @param res       拟人化icon
     * @param goVerify  是否跳转认证
     */
    private fun updateStatus(dataText: String, res: Int, goVerify: Boolean) {
        identityStatusText?.text = dataText
        identityStatusIcon?.setImageResource(res)
        if (goVerify) {
            // The exposure event is logged on every call with goVerify true, so showing the popup
            // twice records it twice.
            StatisticsTracker.ctrlClickEventPlain("Page_CNIdentity_code", "mini_start_verify_show")
            goVerifyIcon?.visibility = View.VISIBLE
        } else {
            goVerifyIcon?.visibility = View.GONE
        }
    }


    /**
     * 展示名称
     *
     * @param name 100 号用户
     */
    private fun setShowName(name: String = "") {
        MilavanLog.d(TAG, "current phone :" + RuntimeUtils.getInstance().loginPhone)
        var showName = name
        // Fallback order: the given name, then the login phone, then the default string. For
        // example, phone 13800001234 gives the tail 1234, shown inside the fixed prefix and
        // suffix.
        if (TextUtils.isEmpty(name)) {
            val phone = RuntimeUtils.getInstance().loginPhone
            if (!TextUtils.isEmpty(phone)) {
                // A phone shorter than four characters makes substring throw; that case is caught,
                // recorded to the monitor and falls through to the default name.
                try {
                    showName = "尾号" + phone.substring(phone.length - 4, phone.length) + "的用户"
                } catch (e: Exception) {
                    TryCatchExceptionHandler.process(e, "com/milavan/wireless/identity_code/view/IdentityCodeQrLargeShowPop", "", "setShowName", 0)
                    MonitorManager.getInstance().recordExceptionWithThrowable(CNBMonitorExceptionPoint.PickUp, "parse_phone_number_error", e, HashMap<String, String?>())
                    // The default string resource is formatted with the current identity name; the
                    // same expression is used when no phone is present.
                    showName = context.getString(R.string.identity_default_name)?.let { String.format(it, IdentityNameUtil.getCurrentName()) }.toString()
                }
            } else {
                showName = context.getString(R.string.identity_default_name)?.let { String.format(it, IdentityNameUtil.getCurrentName()) }.toString()
            }
        }
        userNameText?.text = showName
    }


    private fun startFadeInAnimation() {
        // The outer layout ignores taps during the 1000 ms fade and becomes clickable again in
        // onAnimationEnd. The QR image keeps its own listener, so taps on it still work during the
        // fade.
        qrLargeLayout?.isClickable = false
        // A new animation is created on every show, replacing any earlier reference held in the
        // field.
        alphaAnimation = AlphaAnimation(0f, 1f)
        alphaAnimation?.duration = 1000
        alphaAnimation?.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {
            }

            override fun onAnimationEnd(animation: Animation?) {
                if (qrLargeLayout != null) {
                    qrLargeLayout?.isClickable = true
                }
            }

            override fun onAnimationRepeat(animation: Animation?) {
            }
        })
        qrLargeLayout?.startAnimation(alphaAnimation)
    }

    fun setOnHorIdentityQrClickListener(onHorIdentityQrClickListener: OnHorIdentityQrClickListener) {
        this.clickListener = onHorIdentityQrClickListener
    }


    /**
     * Both ids are handled the same way: the listener is notified first, then the popup is
     * dismissed.
     */
    override fun onClick(v: View?) {
        if (v != null && v.id == R.id.qr_large) {
            clickListener?.onChangeQrExpendedStutas()
            dismiss()
        }
        if (v != null && v.id == R.id.iv_identity_code_qr_large) {
            clickListener?.onChangeQrExpendedStutas()
            dismiss()
        }
    }

    //接口模式对外提供。
    interface OnHorIdentityQrClickListener {
        /**
         * Called just before the popup dismisses itself after a tap on the layout or on the image.
         */
        fun onChangeQrExpendedStutas()
    }
}
