/*
 * Shows a QR code for a pickup batch code, with a centre logo that carries the parcel count, and
 * keeps it fresh while the page is open. handleIntent parses the launch extras into batchCodeInfo
 * and batchReq, then calls delayRefreshCode. delayRefreshCode draws the code at once and schedules
 * a view-model request for when the current code's endTime arrives. Refreshed info returns through
 * the observer set up in getData, which redraws and reschedules, so the refresh repeats while each
 * new endTime lies in the future. Scan results arrive separately through EventBus and open the
 * result page once every item in a batch succeeded.
 */
package com.milavan.wireless.pickup.view.activity

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.graphics.Color
import android.os.Bundle
import android.view.View

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.milavan.android.cnweexsdk.base.PageStackManager
import com.milavan.commonlibrary.router.Router
import com.milavan.log.MilavanLog
import com.milavan.wireless.R
import com.milavan.wireless.cngginserter.TryCatchExceptionHandler
import com.milavan.wireless.components.event.QuickPickResultEvent
import com.milavan.wireless.mvp.activities.base.BaseFragmentActivity
import com.milavan.wireless.mvp.presenter.base.BasePresenter
import com.milavan.wireless.pickup.api.BatchCodeRequestParam
import com.milavan.wireless.pickup.mvvm.QuickPickQrViewModel
import com.milavan.wireless.pickup.mvvm.bean.BatchCodeReq
import com.milavan.wireless.pickup.mvvm.bean.QuickQrCodeInputData
import com.milavan.wireless.pickup.mvvm.bean.QuickScanQrCodeInfo
import com.milavan.wireless.pickup.mvvm.bean.ScanResult
import com.milavan.wireless.utils.DensityUtil
import com.milavan.wireless.utils.SharedPreUtils
import com.milavan.wireless.utils.StringUtil
import com.milavan.wireless.utils.ToastUtil
import com.milavan.wireless.utils.qrcode.DrawBitmapLogoUtil
import com.milavan.wireless.utils.qrcode.QrCodeUtil
import com.milavan.wireless.utils.qrcode.entity.DrawTextBitmapProperty
import com.taobao.orange.OrangeConfig

import de.greenrobot.event.EventBus

import kotlinx.android.synthetic.main.layout_quick_pick_qr_code.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import unnamed.StatisticsTracker

class QuickPickQrCodeActivity:BaseFragmentActivity() {
    /**
     * Fallback guide show count. It is passed as a string to the remote config lookup and then
     * converted back with toInt.
     */
    private val DEFAULT_COUNT=5
    private var viewModel: QuickPickQrViewModel? = null
    /**
     * Last raw scan-result payload handled, so that an identical repeated event is ignored.
     */
    private var tempResult: String = ""
    private val QUICK_PICK_QR_SP_KEY = "quick_pick_qr_sp_key"
    private var batchCodeInfo: QuickScanQrCodeInfo? = null
    private var batchReq: BatchCodeRequestParam? = null
    /**
     * Count shown in the QR logo. It stands in when refreshed info reports zero and is sent with
     * each refresh request.
     */
    private var totalCount = 0
    /**
     * The single pending refresh. It is cancelled before a new one is scheduled and in onDestroy,
     * because a GlobalScope job is not tied to this activity's lifecycle.
     */
    private var delayJob:Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Registering before setup lets onEventMainThread receive results; onDestroy unregisters
        // only if still registered.
        EventBus.getDefault().register(this)
        setNeedFillActionBar(true)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_quick_pick_qr_code)
        window.setNavigationBarColor(Color.parseColor("#006EFF"))
        // Top padding equal to the status bar height keeps content from drawing under the status
        // bar.
        root.setPadding(0,DensityUtil.getStatusBarHeight(this),0,0)
        viewModel=ViewModelProviders.of(this).get(QuickPickQrViewModel::class.java)
        setClickListener()
        getData()
        handleIntent()
        handleShowTip()
        // Reads batchCodeInfo and totalCount after handleIntent has filled them. On an error exit,
        // they stay empty or zero.
        val params = hashMapOf<String, String>()
        params["batchCode"] = batchCodeInfo?.batchCode ?: ""
        params["count"] = totalCount.toString()
        StatisticsTracker.ctrlClickEventWithMap("qr_page_display", "Page_CNQuickPickPage", params)
    }

    private fun handleShowTip() {
        try{
            // A non-numeric config value makes toInt throw; the catch then leaves the guide's
            // visibility as the layout set it.
            val receiveCount = OrangeConfig.getInstance().getConfig("js_pickup_configuration", "quick_pick_guide_show_count", DEFAULT_COUNT.toString()).toInt()
            MilavanLog.d("QuickPickQrCodeTAG","receive count:"+receiveCount)
            val count = SharedPreUtils.getInstance().getIntStorage(QUICK_PICK_QR_SP_KEY,0)
            MilavanLog.d("QuickPickQrCodeTAG","current count:"+count)
            // The stored counter counts how many times the guide has been shown. With a limit of
            // 5, stored values 0 to 4 show it and add one, and after the fifth showing, 5 hides
            // it.
            if(count < receiveCount){
                cl_guide.visibility = View.VISIBLE
                SharedPreUtils.getInstance().saveStorage(QUICK_PICK_QR_SP_KEY,count+1)
            }else{
                cl_guide.visibility = View.GONE
            }
        }catch (e: Exception){
            TryCatchExceptionHandler.process(e, "com/milavan/wireless/pickup/view/activity/QuickPickQrCodeActivity", "", "handleShowTip", 0);
        }
    }

    private fun getData() {
        viewModel?.getMessageData()?.observe(this, Observer {
            setNameInfo(it)
        })
        viewModel?.getQuickScanInfo()?.observe(this, Observer {
            if (it != null) {
                // A refresh reporting count 0 keeps the previous total. For example, a total of 3
                // keeps the logo at 3 items.
                if (it.count == 0)
                    it.count = totalCount
                delayRefreshCode(it)
            }
        })
        viewModel?.resetState()
    }


    /**
     * EventBus calls this method by name, on the main thread, for each posted
     * QuickPickResultEvent.
     */
    fun onEventMainThread(event: QuickPickResultEvent) {
        try {
            event.`object`?.let {
                val scanResult = it.getString("scanResult")
                if (scanResult == tempResult)
                    return@let
                // Set before parsing, so a payload that fails to parse is still treated as handled
                // and skipped next time.
                tempResult = scanResult
                val scanResultArray = JSON.parseArray(scanResult, ScanResult::class.java)
                MilavanLog.d("QuickPickQrCodeTAG", JSON.toJSONString(scanResultArray))
                if (scanResultArray.isNotEmpty()) {
                    val successCount = scanResultArray.count { it.success }
                    // Navigates only when every entry succeeded. For example, 3 successes out of 3
                    // open the result page with count 3, while 2 out of 3, or an empty array, keep
                    // this page open.
                    if (successCount == scanResultArray.size) {
                        MilavanLog.d("QuickPickQrCodeTAG", JSON.toJSONString(successCount))
                        val lastResult = JSONObject()
                        lastResult["count"] = successCount
                        val bundle = Bundle().apply {
                            putString("input", lastResult.toJSONString())
                        }
                        Router.from(this).withExtras(bundle).toUri("guoguo://go/quick_pick_result")
                        PageStackManager.getInstance().goBack(2)
                    }
                }
            }
        } catch (e: Exception) {
            TryCatchExceptionHandler.process(e, "com/milavan/wireless/pickup/view/activity/QuickPickQrCodeActivity", "", "onEventMainThread", 0);
            MilavanLog.e("QuickPickQr",e.message)
        }

    }


    private fun handleIntent() {
        val intent = intent
        if (intent != null) {
            // The extra is a JSON string. Every failure path below ends in errorExit, which
            // finishes the page.
            val input = intent.extras?.getString("input")
            MilavanLog.d("QuickPickQrCodeTAG", JSON.toJSONString(input))
            if (input == null) {
                //页面创建参数，页卡关闭
                errorExit()
                MilavanLog.d("QuickPickQrCodeTAG", "11111")
            } else {
                try {
                    val inputData = JSON.parseObject(input, QuickQrCodeInputData::class.java)
                    if (inputData == null) {
                        MilavanLog.d("QuickPickQrCodeTAG", "2222")
                        //entity为null，页卡关闭
                        errorExit()
                        return
                    }
                    // batchCodeInfoDTO is itself a nested JSON string and is parsed separately
                    // below.
                    if (StringUtil.isEmpty(inputData.batchCodeInfoDTO)) {
                        MilavanLog.d("QuickPickQrCodeTAG", "6666")
                        errorExit()
                        return
                    }
                    val batchInfo =
                        JSON.parseObject(inputData.batchCodeInfoDTO, QuickScanQrCodeInfo::class.java)
                    if (batchInfo == null || StringUtil.isEmpty(batchInfo.batchCode)) {
                        MilavanLog.d("QuickPickQrCodeTAG", "33333")
                        //entity为null，页卡关闭
                        errorExit()
                        return
                    }
                    batchCodeInfo = batchInfo
                    // batchCodeReq is another nested JSON string. If it parses to null, the field
                    // reads below throw, and the catch exits the page.
                    val quickPickBatchReq =
                        JSON.parseObject(inputData.batchCodeReq, BatchCodeReq::class.java)
                    batchReq = BatchCodeRequestParam()
                    batchReq?.run {
                        extendParam = quickPickBatchReq.extendParam
                        // mailNoList arrives as a JSON array string and is parsed into a list of
                        // strings.
                        mailNoList = JSON.parseArray(quickPickBatchReq.mailNoList, String::class.java)
                        stationId = quickPickBatchReq.stationId
                        type = quickPickBatchReq.type
                    }
                    //创建页面调用一次，避免定时器不开始执行
                    delayRefreshCode(batchInfo)
                } catch (e: Exception) {
                    TryCatchExceptionHandler.process(e, "com/milavan/wireless/pickup/view/activity/QuickPickQrCodeActivity", "", "handleIntent", 0);
                    MilavanLog.d("QuickPickQrCodeTAG", "4444")
                    //参数解析失败，页卡关闭
                    MilavanLog.e("QuickPickQrCodeTAG", e.message)
                    errorExit()
                }

            }
        } else {
            MilavanLog.d("QuickPickQrCodeTAG", "5555")
            //前端未传递入参，需要页卡关闭
            errorExit()
        }
    }

    /**
     * Redraws before checking the schedule conditions, so a code with a past or missing endTime is
     * still shown, just never refreshed. totalCount is updated first, so the scheduled request
     * sends this info's count.
     */
    private fun delayRefreshCode(info: QuickScanQrCodeInfo) {
        totalCount = info.count
        val batchCode = info.batchCode
        generateQrCode(batchCode, info.count)
        val endTime = info.endTime
        val request = batchReq
        // endTime is compared with System.currentTimeMillis, so it is an epoch time in
        // milliseconds. Without a station id or mail list, no refresh is requested.
        if (request == null || endTime <= 0 || endTime <= System.currentTimeMillis() || StringUtil.isEmpty(
                request.stationId
            ) || request.mailNoList == null
        ) {
            return
        }
        //计算时间差
        val waitTime = endTime - System.currentTimeMillis()
        delayJob?.cancel()
        // Runs on the IO dispatcher; the response comes back through the getQuickScanInfo
        // observer, which calls this method again.
        delayJob = GlobalScope.launch(Dispatchers.IO) {
            delay(waitTime)
            viewModel?.requestBatchCode(
                request.stationId,
                request.mailNoList,
                request.extendParam,
                request.type,
                totalCount
            )
        }

    }

    /**
     * Shows a toast and finishes. Callers return right after, so nothing else runs on bad input.
     */
    private fun errorExit() {
        ToastUtil.show(this, "获取必要参数失败，请重试!")
        finish()
    }

    /**
     * An empty name hides both the name text and its container row.
     */
    private fun setNameInfo(info: String?) {
        if (StringUtil.isEmpty(info)) {
            goneRealNameInfo()
            return
        } else {
            tv_name.visibility = View.VISIBLE
            ll_real.visibility = View.VISIBLE
            tv_name.text = info
        }
    }

    fun goneRealNameInfo() {
        tv_name.visibility = View.GONE
        ll_real.visibility = View.GONE
    }

    private fun setClickListener() {
        rl_back.setOnClickListener {
            finish()
        }

    }

    /**
     * The QR code encodes only batchCode. The centre logo is a 40 dp white square with the count
     * drawn in bold black 15 dp text.
     */
    private fun generateQrCode(batchCode: String, count: Int) {
        val drawBitmapLogoUtil = DrawBitmapLogoUtil()
        val logoView = DrawTextBitmapProperty()
        logoView.run {
            backgroundColor = Color.WHITE
            height = DensityUtil.dip2px(this@QuickPickQrCodeActivity, 40F)
            width = DensityUtil.dip2px(this@QuickPickQrCodeActivity, 40F)
            isTextBold = true
            textColor = Color.BLACK
            textSize = DensityUtil.dip2px(this@QuickPickQrCodeActivity, 15F)
            text = "$count" + "件"
        };

        // 生成二维码
        val bitmap = QrCodeUtil.createQRCodeWithLogo(
            batchCode,
            drawBitmapLogoUtil.drawTextBitmap(logoView)
        )
        iv_qrcode.setImageBitmap(bitmap)

    }


    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        delayJob?.cancel()
    }

    /**
     * This activity uses the view model instead of a presenter.
     */
    override fun getPresenter(): BasePresenter? {
        return null
    }

}
