/*
 * Shows the identity code fragment in a screen whose brightness and screenshot handling come from
 * remote config. onCreate reads config before inflating the layout, wires the brightness slider,
 * adds IdentityCodeFragment, registers for screen-capture callbacks and may set FLAG_SECURE.
 * onResume applies the configured brightness each time the screen returns, and onDestroy
 * unregisters the capture listener. When a capture is reported while this activity is on top, a
 * PickUpComponent action is fired, told whether sharing is allowed for the current edition.
 */
package com.milavan.wireless.identity_code

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.widget.SeekBar
import android.widget.TextView

import com.alibaba.fastjson.JSON
import com.milavan.log.MilavanLog
import com.milavan.wireless.CNBMonitorExceptionPoint
import com.milavan.wireless.MilavanApplication
import com.milavan.wireless.CurrentActivityTracker
import com.milavan.wireless.MonitorManager
import com.milavan.wireless.R
import com.milavan.wireless.component.ComponentAction
import com.milavan.wireless.components.init.Initscheduler.initjob.orange.OrangeConfigHelper
import com.milavan.wireless.identity_code.fragment.IdentityCodeFragment
import com.milavan.wireless.mvp.activities.base.BaseFragmentActivity
import com.milavan.wireless.mvp.presenter.base.BasePresenter
import com.milavan.wireless.utils.AppUtils
import com.milavan.wireless.utils.ScreenCaptureListenUtil
import com.milavan.wireless.utils.SharedPreUtils
import com.milavan.wireless.utils.ToastUtil
import com.milavan.wireless.utils.status.ActivityUtil
import com.taobao.orange.OrangeConfig

import java.util.HashMap

class IdentityCodeActivity : BaseFragmentActivity(),
    ScreenCaptureListenUtil.IScreenCaptureListener {
    companion object {
        private const val ADJUST_BRIGHTNESS = "adjust_brightness_on_id_code"
        private const val BRIGHTNESS_VALUE = "brightness_value_on_id_code"
        private const val DEFAULT_BRIGHTNESS_VALUE = 0.8f
        private const val TAG = "IdentityCodeActivity"
        private const val GROUP = "station_intergration"
    }

    /**
     * Whether onResume forces the window brightness. It is true only when the
     * adjust_brightness_on_id_code config is exactly the string "true", and a missing key also
     * counts as true.
     */
    private var mResetBrightness: Boolean = true
    /**
     * Brightness applied in onResume. A missing config key yields 0.7, so this 0.8 initial value
     * survives only when parsing the config fails.
     */
    private var mBrightnessValue: Float = DEFAULT_BRIGHTNESS_VALUE

    /**
     * Set false when the current edition is listed in identify_page_disable_share. It gates
     * resetAbleScreen and is passed to the share action on capture.
     */
    private var ableScreenShotShare: Boolean = true

    @SuppressLint("Range")
    public override fun onCreate(savedInstanceState: Bundle?) {
        pageName = "Page_CNIdentity_code"

        this.setNeedFillActionBar(true)
        super.onCreate(savedInstanceState)
        // init must run before initView, because the slider's starting position is taken from
        // mBrightnessValue.
        init()
        setContentView(R.layout.identity_activity)
        initView()
        initData()

        val window = window
        window.navigationBarColor = Color.parseColor("#0C0C26")
        ScreenCaptureListenUtil.getInstance().registerScreenCaptureEvent(this)
        val sp = SharedPreUtils.getInstance()
        // FLAG_SECURE is added only outside the CAMPUS edition and only if not already set. While
        // it is set, the system blocks screenshots of this window.
        if (sp.currentEditionVersion != "CAMPUS" && currentScreenAbleShot()) {
            window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }
    }

    private fun currentScreenAbleShot(): Boolean {
        val attributes = this.window.attributes
        // True when FLAG_SECURE is absent from the window flags, meaning screenshots are currently
        // allowed.
        return (attributes.flags and WindowManager.LayoutParams.FLAG_SECURE) == 0
    }

    fun resetAbleScreen() {
        if (ableScreenShotShare) {
            // Clears FLAG_SECURE only when sharing is allowed for this edition and the flag is
            // actually set. Otherwise it does nothing.
            if (!currentScreenAbleShot()) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
            }
        }
    }

    private fun init() {
        mResetBrightness = "true" == OrangeConfig.getInstance().getConfig("common", ADJUST_BRIGHTNESS, "true")
        val value = OrangeConfig.getInstance().getConfig("common", BRIGHTNESS_VALUE, "0.7")
        try {
            // A value such as "abc" throws here. The error is reported and mBrightnessValue keeps
            // its previous value (initially 0.8).
            mBrightnessValue = value.toFloat()
        } catch (e: NumberFormatException) {
            MonitorManager.getInstance().recordExceptionWithThrowable(
                CNBMonitorExceptionPoint.PickUp,
                "brightness",
                e,
                HashMap<String, String>()
            )
        }

        // Expected to be a JSON array of edition names, for example ["CAMPUS"]. An empty string
        // skips parsing and leaves sharing enabled.
        val configChannel = OrangeConfigHelper.getInstance().getConfig("common", "identify_page_disable_share", "")
        if (!TextUtils.isEmpty(configChannel)) {
            val contentList: List<String> = JSON.parseArray(configChannel, String::class.java as Class<Any?>?) as List<String>
            if (contentList.contains(SharedPreUtils.getInstance().getCurrentEditionVersion())) {
                ableScreenShotShare = false
            }
        }
    }

    private fun initView() {
        if (AppUtils.isDebugMode) {
            (this.findViewById<SeekBar>(R.id.sb_bright)).setVisibility(View.VISIBLE)
            (this.findViewById<TextView>(R.id.tv_content_value)).setVisibility(View.VISIBLE)
        }

        // This runs after the debug block, so the slider ends up GONE in every build, while the
        // value label stays visible in debug mode.
        findViewById<SeekBar>(R.id.sb_bright).setVisibility(View.GONE)
        findViewById<SeekBar>(R.id.sb_bright).setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            @SuppressLint("SetTextI18n")
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Progress is divided by 100, so 70 becomes 0.7. Progress above 100 gives a value
                // over 1, which setWindowBrightness turns into the system default.
                val value = progress / 100f
                MilavanLog.d(TAG, "target value $value")
                val tv = findViewById<TextView>(R.id.tv_content_value)
                tv.text = "当前亮度:$value"
                setWindowBrightness(value)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })

        // Changing progress here fires onProgressChanged, so the configured brightness is applied
        // at once; 0.7 gives progress 70.
        findViewById<SeekBar>(R.id.sb_bright).progress = (mBrightnessValue * 100).toInt()
    }

    private fun initData() {
        val fragment = IdentityCodeFragment.newInstance()
        // Any non-empty src extra makes the fragment full screen through its arguments bundle.
        if (!TextUtils.isEmpty(intent.getStringExtra("src"))) {
            if (fragment.arguments == null) {
                fragment.arguments = Bundle()
            }
            fragment.arguments!!.putBoolean("fullScreen", true)
        }

        if (fragment.isAdded) {
            supportFragmentManager.beginTransaction().show(fragment).commitAllowingStateLoss()
        } else {
            // commitAllowingStateLoss lets the transaction run even after the activity state has
            // been saved, accepting that it may be lost on restore.
            supportFragmentManager.beginTransaction().add(R.id.identity_fragment, fragment).commitAllowingStateLoss()
        }
    }

    fun setWindowBrightness(value: Float) {
        try {
            val w = window
            val lp = window.attributes
            // Values outside 0..1 fall back to BRIGHTNESS_OVERRIDE_NONE, which returns control to
            // the system setting. For example, 1.2 or -0.1 both restore the default.
            lp.screenBrightness = if (value > 1 || value < 0) WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE else value
            // Writing the attributes back is what applies the new brightness to the window.
            w.attributes = lp
            MilavanLog.d(TAG, "get bright ${window.attributes.screenBrightness}")
        } catch (e: Exception) {
            MilavanLog.e(TAG, "error set screen brightness error " + e.message)
            MonitorManager.getInstance().recordExceptionWithThrowable(
                CNBMonitorExceptionPoint.PickUp,
                "setWindowBrightness",
                e,
                HashMap<String, String>()

            )
        }
    }

    public override fun onResume() {
        super.onResume()
        // Brightness is reapplied on every resume, not only on the first one.
        if (mResetBrightness) {
            setWindowBrightness(mBrightnessValue)
        }
    }

    override fun getPresenter(): BasePresenter? {
        return null
    }

    override fun needShowNotification(): Boolean {
        return false
    }

    public override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in onCreate, so the capture listener singleton stops calling
        // this activity.
        ScreenCaptureListenUtil.getInstance().unRegisterCaptureEvent(this)
    }

    override fun onScreenCaptured() {
        val currentActivity: Activity? = CurrentActivityTracker.getInstance().currentActivity
        // Acts only when the tracked current activity is this class, so captures reported while
        // another screen is on top are ignored.
        if (currentActivity != null && ActivityUtil.isTopActivity(IdentityCodeActivity::class.java.name, currentActivity.javaClass.name)) {
            val componentAction: ComponentAction? = ComponentAction.obtainBuilder("PickUpComponent")
                .setActionName("showShareIdentityCodeToFriendAlert")
                .addParam("useNewShareDialog", ableScreenShotShare)
                .setContext(currentActivity).build()
            // When build returns null, no action runs, and a toast appears only in debug mode.
            if (componentAction != null) {
                componentAction.doAction()
            } else if (AppUtils.isDebugMode) {
                ToastUtil.show(MilavanApplication.getInstance(), "PickUpComponent is null")
            }
        }
    }
}
