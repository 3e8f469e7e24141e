/*
 * Lets a web page show a native confirmation dialog for a list of packages and then mark the
 * packages the user picks as signed. showSignAlert checks that the container is a live Activity
 * and parses the JSON param, then posts ShowSignDialogTask to the UI thread. The task builds the
 * dialog and answers JS as soon as the dialog is shown. Its click listener records a statistics
 * event and sends the chosen package ids to BatchSignApi in sequential batches of five on an IO
 * coroutine, adding up the returned counts. It then clears the progress mask from showProcess and
 * shows a toast for full success, partial success or failure.
 */
package com.milavan.wireless.components.bifrost.hybrid

import android.app.Activity
import android.text.TextUtils
import com.milavan.bifrost.jsbridge.annotation.JSAsyncHybrid
import unnamed.JsCallback
import com.milavan.wireless.jsbridge.jsinterface.entity.response.JsResponseCodeType
import com.milavan.bifrost.jsbridge.util.JsResponseProtocalHelper
import com.milavan.commonlibrary.popupui.dialog.IGuoguoDialog
import com.milavan.commonlibrary.statistics.MilavanStatistics
import com.milavan.log.MilavanLog
import com.milavan.wireless.components.bifrost.util.JsParamParserUtils
import com.milavan.wireless.components.hybrid.helper.ProtocolHelper
import com.milavan.wireless.mtop.impl.BatchSignApi
import com.milavan.wireless.mvp.activities.base.BaseFragmentActivity
import com.milavan.wireless.pickup.widget.havesign.HaveSignData
import com.milavan.wireless.pickup.widget.havesign.HaveSignDialogBuilder
import com.milavan.wireless.pickup.widget.havesign.JsHaveSignParseResponse
import com.milavan.wireless.utils.ToastUtil
import com.milavan.wireless.utils.UIThreadUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * @Description JS标记已签收前端使用
 */
class JsHybridHaveSignModule : JsHybridBaseModule() {


    private val TAG = "JsHybridHaveSignModule"

    @JSAsyncHybrid
    fun showSignAlert(param: String, jsCallback: JsCallback) {
        // The dialog needs a window from a running Activity, so a null context, a non-Activity
        // context, or a finishing or destroyed Activity is answered with an error before any
        // parsing.
        if (mContainerContext == null || mContainerContext !is Activity
            || (mContainerContext as Activity).isFinishing ||
            (mContainerContext as Activity).isDestroyed
        ) {
            jsCallback.invoke(
                ProtocolHelper.getJsResponseData(
                    false, null, JsResponseCodeType.CNJSResponseError
                )
            )
        } else if (!TextUtils.isEmpty(param)) {
            val response = JsParamParserUtils.parseObject(
                param,
                JsHaveSignParseResponse::class.java
            )
            // A param that fails to parse and one with an empty packageList get the same error
            // response, so the dialog is only built when there is at least one package to show.
            if (null != response && !response.packageList.isEmpty()) {
                UIThreadUtil.runOnUiThread(
                    ShowSignDialogTask(
                        response,
                        jsCallback
                    )
                )
            } else {
                jsCallback.invoke(
                    JsResponseProtocalHelper.getResponseData(
                        false,
                        JsResponseCodeType.CNJSResponseError,
                        null
                    )
                )
            }
        } else {
            jsCallback.invoke(
                JsResponseProtocalHelper.getResponseData(
                    false,
                    JsResponseCodeType.CNJSResponseError,
                    null
                )
            )
        }
    }


    override fun moduleName(): String {
        return "CNHybridMarkSignPackage"
    }


    private inner class ShowSignDialogTask(
        private val response: JsHaveSignParseResponse,
        private val callback: JsCallback
    ) : Runnable {

        /**
         * Kept on the task so the click listener can close the same dialog after handling the
         * click.
         */
        var dialog: IGuoguoDialog? = null

        override fun run() {

            val builder = HaveSignDialogBuilder(mContainerContext)
            builder.withTitle("确认已经取到包裹了吗?")
            builder.withData(response.packageList)
            builder.setClickListener2(SignDialogClickListener())
            dialog = builder.buildDialog()
            // The success response reports only that the dialog is showing; the result of the
            // later sign requests never reaches this callback.
            dialog!!.show()
            //展示回调
            callback.invoke(
                JsResponseProtocalHelper.getResponseData(
                    true,
                    JsResponseCodeType.CNJSResponseSuccess, null
                )
            )
        }


        private inner class SignDialogClickListener : HaveSignDialogBuilder.OnButtonClick {

            override fun onClick(data: ArrayList<HaveSignData>?) {
                //点击
                val statMap = hashMapOf<String, String>()
                // The type is "1" when at least one package was selected and "2" when data is null
                // or empty.
                statMap["type"] = (if ((data?.size ?: 0) > 0) "1" else "2")
                MilavanStatistics.ctrlClick(
                    "Page_CNHome",
                    "confirm_sign_click",
                    statMap
                )

                if (null != data && data.size > 0) {
                    val packageIdList = ArrayList<Long>()
                    for (info in data) {
                        packageIdList.add(info.packageId.toLong())
                    }
                    // 每次请求最多签收 5 个包裹
                    val segmentList = packageIdList.chunked(5)
                    showProcess()
                    // The coroutine runs apart from the dialog, which is dismissed right after
                    // this call, so the requests go on after the dialog closes.
                    GlobalScope.launch(Dispatchers.IO) {
                        var count = 0
                        try {
                            for (subList in segmentList) {
                                MilavanLog.d(TAG, "start sync request")
                                val res = BatchSignApi.requestBatchSignSync(subList)
                                MilavanLog.d(TAG, "sync request :$res")
                                if (null != res) {
                                    var result = 0
                                    try {
                                        // A missing or non-integer "result" counts as zero; a null
                                        // response adds nothing to count.
                                        result = res.dataJsonObject.getInt("result")
                                    } catch (e: Exception) {
                                        // 解析失败按 0 个成功计
                                    }
                                    count += result
                                }
                            }
                            dismissProcess()
                            // Success needs the summed results to equal the number of selected
                            // ids. For example, 12 ids with results 5, 5 and 1 give 11, which
                            // shows the partial message. An exception from any request skips the
                            // chunks still left and goes to the catch block.
                            if (count == packageIdList.size) {
                                ToastUtil.show(
                                    mContainerContext,
                                    "操作成功，请到已签收栏查看",
                                    0
                                )
                            } else {
                                ToastUtil.show(
                                    mContainerContext,
                                    "抱歉，部分包裹掉队了,请重试",
                                    0
                                )
                            }
                        } catch (e: Exception) {
                            MilavanLog.e(
                                TAG,
                                "sync sign failed :" + e.message
                            )
                            dismissProcess()
                            ToastUtil.show(
                                mContainerContext,
                                "抱歉，请求失败,请重试",
                                0
                            )
                        }
                    }
                }
                // Runs whether or not anything was selected, so every click closes the dialog.
                dialog?.dismiss()
            }
        }
    }


    /**
     * Posts to the UI thread so the IO coroutine can call it. It does nothing when the context is
     * not a BaseFragmentActivity or when that activity is destroyed.
     */
    internal fun showProcess() {
        UIThreadUtil.runOnUiThread {
            if (mContainerContext is BaseFragmentActivity) {
                val baseActivity = mContainerContext as BaseFragmentActivity
                if (baseActivity.isDestroyed || baseActivity.isDestroyed()) {
                    return@runOnUiThread
                }
                baseActivity.showProgressMask(true)
            }
        }
    }

    /**
     * Mirrors showProcess and hides the mask, with the same UI-thread post and the same
     * destroyed-activity check.
     */
    internal fun dismissProcess() {
        UIThreadUtil.runOnUiThread {
            if (mContainerContext is BaseFragmentActivity) {
                val baseActivity = mContainerContext as BaseFragmentActivity
                if (baseActivity.isDestroyed || baseActivity.isDestroyed()) {
                    return@runOnUiThread
                }
                baseActivity.showProgressMask(false)
            }
        }
    }
}
