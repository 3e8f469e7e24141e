/*
 * Exposes a WindVane bridge action that lets a web page ask the user to confirm pickup of a list
 * of packages, then signs the chosen ones on the server. execute parses the page's JSON into a
 * JsHaveSignParseResponse and shows a HaveSignDialogBuilder dialog on the main thread. On
 * confirmation it sends the selected package ids to BatchSignApi in groups of five on an IO
 * coroutine. The signed counts are summed into resultCount and returned through the WindVane
 * callback, either in a success payload or, via callBackError, in an exception payload.
 * showProcess and dismissProcess put a progress mask around the network work when the page asked
 * for tips.
 */
package com.milavan.wireless.components.hybrid.windvane

import android.app.Activity
import android.taobao.windvane.jsbridge.WVApiPlugin
import android.taobao.windvane.jsbridge.WVCallBackContext

import com.alibaba.fastjson.JSON
import com.milavan.android.cnweexsdk.etc.CNWXConstant
import com.milavan.android.cnweexsdk.util.CNWXBaseCallBack
import com.milavan.commonlibrary.popupui.dialog.IGuoguoDialog
import com.milavan.log.MilavanLog
import com.milavan.wireless.cngginserter.TryCatchExceptionHandler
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

import unnamed.ClickTracker

class CNHybridBatchSignApi : WVApiPlugin() {

    /**
     * Handles only "showSignAlert". Any other action, or a null action or params, falls through
     * without a callback, and the method returns true in every case. The callback may be answered
     * long after this returns, from the IO coroutine.
     */
    override fun execute(action: String?, params: String?, callback: WVCallBackContext?): Boolean {
        MilavanLog.d("CNHybridBatchSignApi", "enter method " + params);
        // Payload map shared by the success and error replies; its "result" key carries the signed
        // count in both.
        val result = HashMap<String, Any>()
        // number of packages the server reported as signed, shared with the request coroutine
        var resultCount = 0
        if (action != null) {
            try {
                when (action) {
                    "showSignAlert" -> {
                        if (params != null) {
                            // A malformed params string throws here and ends in the outer catch,
                            // which replies with an error payload whose count is 0.
                            val response = JSON.parseObject(params, JsHaveSignParseResponse::class.java);
                            // A missing or empty package list gets an immediate error reply
                            // instead of a dialog.
                            if (response.packageList != null && !response.packageList.isEmpty() && response.packageList.size > 0) {
                                val activity = mContext
                                // The dialog needs a live Activity. If the plugin context is not
                                // one, or is finishing or destroyed, the page gets an error reply
                                // with count 0.
                                if (activity is Activity
                                    && !activity.isFinishing
                                    && !activity.isDestroyed
                                ) {
                                    // The dialog is built and shown on the main thread. Exceptions
                                    // inside this coroutine are only logged, so in that case the
                                    // page never gets a reply.
                                    GlobalScope.launch(Dispatchers.Main) {
                                        try {
                                            // Declared before the builder so the click listener
                                            // can capture it and dismiss the dialog. It is
                                            // assigned only after the listener is attached, but a
                                            // click can only arrive once the dialog is shown.
                                            var dialog: IGuoguoDialog? = null
                                            val dialogBuilder = HaveSignDialogBuilder(activity)
                                            dialogBuilder.withTitle("确认已经取到包裹了吗?")
                                            dialogBuilder.withData(response.packageList)
                                            dialogBuilder.setClickListener2(object : HaveSignDialogBuilder.OnButtonClick {
                                                override fun onClick(data: ArrayList<HaveSignData>?) {
                                                    val upLoadValue = HashMap<String, String>()
                                                    // The tracking value is "1" when the user confirmed
                                                    // at least one package and "2" otherwise. The event
                                                    // is sent before any signing starts.
                                                    upLoadValue["type"] =
                                                        if (data != null && data.size > 0) "1" else "2"
                                                    ClickTracker.ctrlClick(
                                                        "Page_CNHome",
                                                        "confirm_sign_click",
                                                        upLoadValue
                                                    )
                                                    if (dialog != null) {
                                                        dialog?.dismiss()
                                                    }
                                                    // With no selection the dialog just closes: nothing
                                                    // is signed and no callback is sent.
                                                    if (data != null && !data.isEmpty() && data.size > 0) {
                                                        // The page's showTip flag decides whether the
                                                        // progress mask and the result toasts appear.
                                                        if (response!!.showTip) {
                                                            showProcess();
                                                        }
                                                        // Null packageIds are kept as null entries, so this
                                                        // list has the same size as the selection, and that
                                                        // size is compared with the signed count later.
                                                        val aliIds = ArrayList<Any?>();
                                                        for (d in data!!) {
                                                            aliIds.add(d?.packageId)
                                                        }
                                                        // sign in batches of five packages per request
                                                        val segmentList = aliIds.chunked(5);
                                                        // Signing runs on the IO dispatcher because
                                                        // requestBatchSignSync blocks. The chunks are sent
                                                        // one after another, not in parallel. For example,
                                                        // 12 selected ids give chunks of 5, 5 and 2, so
                                                        // three requests.
                                                        GlobalScope.launch(Dispatchers.IO) {
                                                            try {
                                                                for (list in segmentList) {
                                                                    // Inside the loop, response is the server reply for
                                                                    // one chunk; it hides the parsed page request until
                                                                    // the loop ends.
                                                                    val response =
                                                                        BatchSignApi.requestBatchSignSync(list as List<Long>);
                                                                    MilavanLog.d(
                                                                        "CNHybridBatchSignApi",
                                                                        "response:$response"
                                                                    )
                                                                    // A null reply adds nothing. If the reply data has
                                                                    // no readable integer "result", the error is
                                                                    // reported and 0 is added, so one bad chunk does not
                                                                    // stop the remaining chunks.
                                                                    if (response != null) {
                                                                        resultCount +=
                                                                            try {
                                                                                response.dataJsonObject.getInt(
                                                                                    "result"
                                                                                )
                                                                            } catch (e: Exception) {
                                                                                TryCatchExceptionHandler.process(
                                                                                    e,
                                                                                    "com/milavan/wireless/components/hybrid/windvane/CNHybridBatchSignApi\$execute\$\$inlined\$let\$lambda\$1\$1\$1",
                                                                                    "",
                                                                                    "invokeSuspend",
                                                                                    0
                                                                                );
                                                                                0
                                                                            }
                                                                    }
                                                                }
                                                                // The total is written only after all chunks are
                                                                // done. An exception outside the per-chunk getInt
                                                                // guard jumps to the catch below with the count
                                                                // reached so far.
                                                                result["result"] = resultCount
                                                                val cnwxCallBack =
                                                                    CNWXBaseCallBack.getCallBackOption(
                                                                        "success",
                                                                        result,
                                                                        null,
                                                                        true,
                                                                        null
                                                                    )
                                                                // Here response again means the parsed page request,
                                                                // because the chunk reply is out of scope.
                                                                if (response!!.showTip) {
                                                                    dismissProcess();
                                                                    // Full success only when every selected id was
                                                                    // counted. For example, chunks returning 5, 5 and 1
                                                                    // for 12 ids give 11, so the partial-failure toast
                                                                    // is shown instead.
                                                                    if (resultCount == aliIds.size) {
                                                                        ToastUtil.show(
                                                                            mContext,
                                                                            "操作成功，请到已签收栏查看",
                                                                            0
                                                                        )
                                                                    } else {
                                                                        ToastUtil.show(
                                                                            mContext,
                                                                            "抱歉，部分包裹掉队了,请重试",
                                                                            0
                                                                        )
                                                                    }
                                                                }
                                                                // The page gets the summed count in a success
                                                                // payload even when it is below the selection size.
                                                                // The payload carries only the count, not which ids
                                                                // were left unsigned.
                                                                callback?.success(
                                                                    JSON.toJSONString(
                                                                        cnwxCallBack
                                                                    )
                                                                )
                                                            } catch (e: Exception) {
                                                                TryCatchExceptionHandler.process(
                                                                    e,
                                                                    "com/milavan/wireless/components/hybrid/windvane/CNHybridBatchSignApi\$execute\$\$inlined\$let\$lambda\$1\$1\$1",
                                                                    "",
                                                                    "invokeSuspend",
                                                                    0
                                                                );
                                                                // On failure, when tips are on, the mask is removed
                                                                // and a retry toast is shown. The page then gets an
                                                                // error payload carrying the packages counted before
                                                                // the failure.
                                                                if (response!!.showTip) {
                                                                    dismissProcess();
                                                                    ToastUtil.show(
                                                                        mContext,
                                                                        "请求失败，请重试",
                                                                        0
                                                                    )
                                                                }
                                                                MilavanLog.e(
                                                                    "CNHybridBatchSignApi",
                                                                    "change result error:" + e
                                                                        .message
                                                                )
                                                                callBackError(
                                                                    result,
                                                                    resultCount,
                                                                    callback
                                                                );
                                                            }
                                                        }

                                                    }
                                                }
                                            }
                                            )
                                            // This assignment is what lets the listener's dismiss
                                            // call reach the dialog being shown.
                                            dialog = dialogBuilder.buildDialog()
                                            dialog.show()
                                        } catch (e: Exception) {
                                            TryCatchExceptionHandler.process(
                                                e,
                                                "com/milavan/wireless/components/hybrid/windvane/CNHybridBatchSignApi\$execute\$\$inlined\$let\$lambda\$1",
                                                "",
                                                "invokeSuspend",
                                                0
                                            );
                                            MilavanLog.e(
                                                "CNHybridBatchSignApi",
                                                "h5 sign error :" + e.message
                                            );
                                        }
                                    }
                                } else {
                                    callBackError(result, resultCount, callback);
                                }
                            } else {
                                callBackError(result, resultCount, callback);
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                // Catches parse errors and failures while checking the input or launching the
                // dialog coroutine. Exceptions inside launched coroutines do not reach here, and
                // resultCount is still 0 on this path.
                TryCatchExceptionHandler.process(
                    e,
                    "com/milavan/wireless/components/hybrid/windvane/CNHybridBatchSignApi",
                    "",
                    "execute",
                    0
                );
                MilavanLog.e("CNHybridBatchSignApi", "exception:" + e.message);
                callBackError(result, resultCount, callback);
            }
        }
        return true;
    }


    /**
     * Reports failure through callback.success, not an error channel. The status code
     * CNWXConstant.WEEX_HY_EXCEPTION goes inside the payload together with the count, so the page
     * reads the outcome from the JSON. Any earlier "result" value in the shared map is
     * overwritten.
     */
    private fun callBackError(
        result: HashMap<String, Any>,
        count: Int,
        callback: WVCallBackContext?
    ) {
        result.put("result", count);
        val cnwxCallBack = CNWXBaseCallBack.getCallBackOption(
            CNWXConstant.WEEX_HY_EXCEPTION,
            result,
            null,
            false,
            null
        )
        callback?.success(JSON.toJSONString(cnwxCallBack))
    }

    private
    /**
     * Posts to the UI thread because callers may run off the main thread. The mask appears only
     * when the plugin context is a BaseFragmentActivity that is neither finishing nor destroyed;
     * otherwise nothing happens.
     */
    fun showProcess() {
        UIThreadUtil.runOnUiThread(object : Runnable {
            override fun run() {
                if (mContext is BaseFragmentActivity) {
                    val activity = mContext as BaseFragmentActivity
                    if (!activity.isFinishing && !activity.isDestroyed) {
                        activity.showProgressMask(true);
                    }
                }
            }
        })
    }

    /**
     * Called from the IO coroutine after signing ends, on success or failure. It hides the mask
     * through the UI thread, with the same BaseFragmentActivity check as showProcess.
     */
    private fun dismissProcess() {
        UIThreadUtil.runOnUiThread(object : Runnable {
            override fun run() {
                if (mContext is BaseFragmentActivity) {
                    val activity = mContext as BaseFragmentActivity
                    if (!activity.isDestroyed && !activity.isDestroyed) {
                        activity.showProgressMask(false);
                    }
                }
            }
        })
    }


}
