/*
 * A scan screen that reads a JSON list of waybill numbers from its launch intent, scans bar codes
 * through GuoGuoScanView and returns the first scanned value found in that list as the activity
 * result. onCreate parses the list, binds views, registers this activity as the scan delegate and
 * shows a guide image for a limited number of launches. The camera starts in onStart or on the
 * first window focus, depending on a remote config flag. Preview frames arm a timeout coroutine
 * that shows a hint when nothing matches. Scan callbacks pass through handleScanResult, which uses
 * isHandleResult to handle one result at a time and then either finishes with RESULT_OK or shows
 * an error and resumes scanning.
 */
package com.milavan.wireless.ggscancode.capture.alipay.ui

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.hardware.Camera
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.milavan.log.MilavanLog
import com.milavan.wireless.R
import com.milavan.wireless.cngginserter.TryCatchExceptionHandler
import com.milavan.wireless.cngginserter.annotations.TryCatchMonitor
import com.milavan.wireless.ggscancode.capture.alipay.alipay.GuoGuoScanView
import com.milavan.wireless.ggscancode.capture.alipay.core.BarcodeType
import com.milavan.wireless.ggscancode.capture.alipay.core.QRCodeView
import com.milavan.wireless.ggscancode.capture.alipay.core.ScanResult2
import com.milavan.wireless.mvp.activities.base.BaseFragmentActivity
import com.milavan.wireless.mvp.presenter.base.BasePresenter
import com.milavan.wireless.utils.SharedPreUtils
import com.milavan.wireless.utils.StringUtil
import com.milavan.wireless.utils.ToastUtil
import com.milavan.wireless.utils.UIThreadUtil
import com.taobao.orange.OrangeConfig

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import unnamed.StatisticsTracker

@TryCatchMonitor
class QuickPickScanActivity : BaseFragmentActivity(), View.OnClickListener, QRCodeView.Delegate {

    companion object {
        private const val TAG = "QuickPickScanActivity"
    }

    /**
     * No presenter is used, so all scan logic lives in this activity.
     */
    override fun getPresenter(): BasePresenter? {
        return null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        setNeedFillActionBar(true)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_quick_pick_scan)
        // ARGB colour string, giving a semi-transparent black navigation bar.
        window.navigationBarColor = Color.parseColor("#66000000")
        // If the extra is missing, handleNoMailsError calls finish(), but onCreate still runs the
        // remaining steps because finish() does not return early.
        handleMailNos()
        initView()
        initScan()
        setListener()
        handleShowTip()
        StatisticsTracker.ctrlClickEventPlain("scan_page_display", currentPageName)

    }

    /**
     * The config gives a display limit (default DEFAULT_COUNT) and a stored counter tracks
     * displays. With limit 5 and stored 4, the tip shows and 5 is saved; on the next launch it
     * stays hidden. A non-numeric config value throws in parseInt, is caught, and leaves the tip's
     * visibility unchanged.
     */
    private fun handleShowTip() {
        try {
            val receiveCount = Integer.parseInt(OrangeConfig.getInstance().getConfig("js_pickup_configuration", "quick_pick_guide_show_count", DEFAULT_COUNT.toString()))
            MilavanLog.d(TAG, "receive count:$receiveCount")
            var currentCount = SharedPreUtils.getInstance().getIntStorage("quick_pick_scan_tip_sp_key", 0)
            MilavanLog.d(TAG, "current count:$currentCount")
            if (currentCount < receiveCount) {
                val imageView = findViewById<ImageView>(R.id.iv_tip)
                imageView.visibility = View.VISIBLE
                // Pre-increment, so the saved value is the new count.
                SharedPreUtils.getInstance().saveStorage("quick_pick_scan_tip_sp_key", ++currentCount)
            } else {
                val imageView = findViewById<ImageView>(R.id.iv_tip)
                imageView.visibility = View.GONE
            }
        } catch (e: Exception) {
            TryCatchExceptionHandler.process(e, "com/milavan/wireless/ggscancode/capture/alipay/ui/QuickPickScanActivity", "", "handleShowTip", 0)
        }

    }

    private var backView: View? = null
    private var lightningView: View? = null
    private var errorTip: TextView? = null
    /**
     * Armed by the first preview frame after a reset, and cancelled when a result arrives or the
     * activity is destroyed.
     */
    private var timeOutTask: Job? = null
    /**
     * Hides the error banner two seconds after the latest tip.
     */
    private var dismissTask: Job? = null
    private var errorContent: View? = null
    private var isLightning = false
    /**
     * True while a scan result is processed; it blocks further results and suppresses error tips.
     */
    private var isHandleResult = false
    private var isCameraInited = false
    private var isCloseDelayCamera = false
    private var guoGuoScanView: GuoGuoScanView? = null
    /**
     * Stays null when the extra is missing or fails to parse, so every scan is then treated as a
     * mismatch.
     */
    private var mailNoArray: List<String>? = null
    private val DEFAULT_COUNT = 5

    /**
     * Callers pass 0 for a matched scan, 1 for a timeout and 2 for a mismatch.
     */
    private fun scanResult(errorCode: Int = 0) {
        val params = HashMap<String, String>()
        params["type"] = errorCode.toString()
        StatisticsTracker.ctrlClickEventWithMap("scan_error", currentPageName, params)
    }


    /**
     * Expects a JSON object whose "mailNoList" field holds a JSON array of strings. A parse
     * failure is only logged and does not close the screen.
     */
    private fun handleMailNos() {
        val intent = intent
        if (intent != null) {
            val data = intent.getStringExtra(mailNoKey)
            if (!StringUtil.isEmpty(data)) {
                try {
                    val jsonObject = JSON.parseObject(data)
                    val mailNoList = jsonObject.getString("mailNoList")
                    mailNoArray = JSON.parseArray(mailNoList, String::class.java)
                } catch (e: Exception) {
                    TryCatchExceptionHandler.process(e, "com/milavan/wireless/ggscancode/capture/alipay/ui/QuickPickScanActivity", "", "handleMailNos", 0)
                    MilavanLog.e("QuickPickScan", e.message)
                }
            } else {
                handleNoMailsError()
            }
        } else {
            handleNoMailsError()
        }
    }

    private fun handleNoMailsError() {
        ToastUtil.show(this@QuickPickScanActivity, "内部错误，请重新进入扫码界面")
        finish()
    }

    private val mailNoKey = "input"
    /**
     * Defaults in milliseconds; initView overwrites timeOutTime from config.
     */
    private var timeOutDefault = 10000L
    private var timeOutTime = 10000L

    /**
     * Must run after initView, or the !! dereferences throw.
     */
    private fun setListener() {
        backView!!.setOnClickListener(this)
        lightningView!!.setOnClickListener(this)
    }

    private fun initView() {
        guoGuoScanView = findViewById<View>(R.id.camera_view) as GuoGuoScanView
        backView = findViewById(R.id.iv_back)
        lightningView = findViewById(R.id.iv_lightning)
        errorContent = findViewById(R.id.ll_error_tip)
        errorTip = findViewById(R.id.tv_error_tip)
        // Config "8000" gives an 8000 ms timeout, while "abc" makes toLong throw and falls back to
        // 10000.
        timeOutTime = try {
            val timeOutStr: String = OrangeConfig.getInstance().getConfig("js_pickup_configuration", "quick_pick_scan_time_out_interval", timeOutTime.toString())
            timeOutStr.toLong()
        } catch (e: Exception) {
            TryCatchExceptionHandler.process(e, "com/milavan/wireless/ggscancode/capture/alipay/ui/QuickPickScanActivity", "", "initView", 0)
            timeOutDefault
        }
    }

    /**
     * Must run after initView, because guoGuoScanView is assigned there.
     */
    private fun initScan() {
        guoGuoScanView!!.setDelegate(this)
        guoGuoScanView!!.setScanType(BarcodeType.BAR)
    }

    override fun onStart() {
        super.onStart()
        // Reset on every start so the camera restarts after onStop stopped it.
        isCameraInited = false
        // Any non-empty config value starts the camera right away; otherwise it waits for window
        // focus.
        isCloseDelayCamera = !TextUtils.isEmpty(OrangeConfig.getInstance().getConfig("common", "close_scabpage_delay_camera", ""))
        if (isCloseDelayCamera) {
            initCamera()
        }
    }

    /**
     * The guard keeps onStart and repeated focus gains from starting the camera twice.
     */
    private fun initCamera() {
        if (isCameraInited) {
            return
        }
        isCameraInited = true
        guoGuoScanView!!.startCamera()
        guoGuoScanView!!.startScan()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus && !isCloseDelayCamera) {
            initCamera()
        }
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onStop() {
        guoGuoScanView!!.stopCamera()
        super.onStop()
    }

    /**
     * The jobs run in GlobalScope, which is not tied to this activity, so they are cancelled here
     * to keep them from touching views afterwards.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (guoGuoScanView != null) {
            guoGuoScanView!!.onDestroy()
        }
        try {
            timeOutTask?.cancel()
            dismissTask?.cancel()
        } catch (e: Exception) {
            TryCatchExceptionHandler.process(e, "com/milavan/wireless/ggscancode/capture/alipay/ui/QuickPickScanActivity", "", "onDestroy", 0)
        }
    }

    /**
     * True while a timeout countdown is armed; restartCountDown clears it.
     */
    private var isScaning = false

    override fun onCameraAmbientBrightnessChanged(isDark: Boolean) {

    }

    override fun onPointerCaptureChanged(hasCapture: Boolean) {

    }

    /**
     * Runs for each preview frame, but only the first frame after a reset arms a countdown. When
     * the countdown ends, it clears isScaning so the next frame arms a new one, then shows the
     * hint on the main thread. With 10000 ms, the hint repeats about every ten seconds while
     * frames arrive and nothing matches.
     */
    override fun onPreviewFrame(data: ByteArray, camera: Camera) {
        if (!isScaning) {
            isScaning = true
            timeOutTask?.cancel()
            // Shows a hint if no matching barcode was found within the timeout
            timeOutTask = GlobalScope.launch(Dispatchers.IO) {
                MilavanLog.d(TAG, "start count down time out")
                delay(timeOutTime)
                restartCountDown()
                withContext(Dispatchers.Main) {
                    showErrorTip("没有找到包裹条码，请重试")
                    scanResult(1)
                }
            }
        }
    }

    /**
     * Skipped while a result is handled. Each call restarts the two-second dismissal, so rapid
     * tips keep the banner up until two seconds after the last one.
     */
    private fun showErrorTip(tip: String) {
        if (isHandleResult) {
            return
        }
        errorContent?.visibility = View.VISIBLE
        errorTip?.text = tip
        dismissTask?.cancel()
        dismissTask = GlobalScope.launch(Dispatchers.IO) {
            delay(2000)
            withContext(Dispatchers.Main) {
                errorContent?.visibility = View.GONE
            }
        }
    }

    /**
     * A null result2 yields a null string, which the empty check in handleScanResult ignores.
     */
    override fun onScanQRCodeSuccess(result2: ScanResult2?) {
        handleScanResult(result2?.result)
    }


    /**
     * Clears the flag so initCamera does not return early, then tries again at once.
     */
    override fun onScanQRCodeOpenCameraError() {
        isCameraInited = false
        initCamera()
    }

    override fun onOCRFrameSuccess(result2: ScanResult2?) {
        if (result2 != null) {
            handleScanResult(result2.result)
        }
    }

    /**
     * With mailNoArray ["A1","B2"], a scan of "B2" finishes with RESULT_OK and resultData
     * {"mailNo":"B2"}. A scan of "C3" reports code 2, shows a tip and resumes scanning. An empty
     * or null list always takes the mismatch path.
     */
    private fun handleScanResult(result: String?) {
        MilavanLog.d(TAG, "start result is ;$result")
        if (StringUtil.isEmpty(result)) {
            return
        }
        if (isHandleResult) {
            return
        }
        isHandleResult = true
        dismissError()
        UIThreadUtil.runOnUiThread {
            showProgressMask(true)
        }
        MilavanLog.d(TAG, "result is ;$result")
        // Cancelled so the timeout hint cannot appear while the result is processed.
        timeOutTask?.cancel("get scan result")
        if (!mailNoArray.isNullOrEmpty()) {
            if (mailNoArray?.contains(result) == true) { // 扫描结果与传过来的运单相同，返回该条数据
                UIThreadUtil.runOnUiThread {
                    showProgressMask(false)
                }
                ToastUtil.show(this@QuickPickScanActivity, "扫描成功")
                scanResult(0)
                val intent = Intent()
                val `object` = JSONObject()
                `object`["mailNo"] = result
                intent.putExtra("resultData", JSON.toJSONString(`object`))
                setResult(Activity.RESULT_OK, intent)
                finish()
            } else {
                scanResult(2)
                handleResultNotMatch("不是你的包裹或不是包裹条形码")
            }
        } else {
            scanResult(2)
            handleResultNotMatch("不是你的包裹或不是包裹条形码")
        }
        // Posted on every path, including after finish().
        UIThreadUtil.runOnUiThread {
            showProgressMask(false)
        }
    }

    /**
     * isHandleResult is cleared before the posted block runs, so showErrorTip is not suppressed.
     * restartCountDown lets the next frame arm a fresh timeout.
     */
    fun handleResultNotMatch(tip: String) {
        isHandleResult = false
        UIThreadUtil.runOnUiThread {
            UIThreadUtil.runOnUiThread {
                showProgressMask(false)
            }
            showErrorTip(tip)
            restartCountDown()
            guoGuoScanView?.resumeScan()
        }
    }

    private fun dismissError() {
        UIThreadUtil.runOnUiThread {
            errorContent?.visibility = View.GONE
        }
    }

    private fun restartCountDown() {
        isScaning = false
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_back -> finish()
            R.id.iv_lightning -> handleFlashLight()
        }
    }

    /**
     * The flash state is tracked in isLightning rather than read from the view, and it flips only
     * when the view exists.
     */
    private fun handleFlashLight() {
        if (guoGuoScanView != null) {
            if (isLightning) {
                guoGuoScanView!!.closeFlashlight()
            } else {
                guoGuoScanView!!.openFlashlight()
            }
            isLightning = !isLightning
        }
    }
}
