/*
 * Fetches a station privacy notice from the server and, when it carries a title and a description,
 * shows a dialog that cannot be dismissed without choosing a button. The request goes through the
 * home-page combine manager when its API is registered for combining, and is sent directly
 * otherwise. The combine callback falls back to a direct request on error or on empty data, so
 * both paths end in ShowDialogListener. When the popup manager is enabled, the dialog is queued
 * there and show analytics wait for the dialog's show listener; otherwise it is shown at once and
 * reported immediately. Agreeing opens an optional jump URL and then submits the authorization,
 * whose listener shows a toast with the outcome.
 */
package com.milavan.wireless.station

import android.content.Context
import android.text.TextUtils
import android.view.Gravity

import com.milavan.commonlibrary.popupmanager.PopViewEntity
import com.milavan.commonlibrary.popupmanager.PopupManager
import com.milavan.commonlibrary.popupmanager.PopupType
import com.milavan.commonlibrary.popupui.PopupConfig
import com.milavan.commonlibrary.popupui.dialog.GuoguoCommonDialog
import com.milavan.commonlibrary.popupui.entity.DialogButtonClickListener
import com.milavan.commonlibrary.router.Router
import com.milavan.log.MilavanLog
import com.milavan.wireless.R
import com.milavan.wireless.cngginserter.TryCatchExceptionHandler
import com.milavan.wireless.cngginserter.annotations.TryCatchMonitor
import com.milavan.wireless.mtop.combine.CombineOptions
import com.milavan.wireless.mtop.combine.HomeMtopCombineManager
import com.milavan.wireless.mtop.request.StationPrivacyDialogRequest
import com.milavan.wireless.mtop.request.StationPrivacyDialogSetRequest
import com.milavan.wireless.mtop.response.StationPrivacyDialogResponse
import com.milavan.wireless.mtop.response.StationPrivacyDialogSetResponse
import com.milavan.wireless.mtop.response.data.StationPrivacyDialogResponseData
import com.milavan.wireless.mvp.model.impl.mtop.common.CNMtopListener
import com.milavan.wireless.network.CNMtopBusinessUtils
import com.milavan.wireless.utils.ToastUtil
import com.velrinix.wrieless.advertisenment.api.service.impl.AdEngine
import com.taobao.tao.remotebusiness.MtopBusiness

import java.lang.ref.WeakReference
import java.util.HashMap
import java.util.LinkedHashMap

import mtopsdk.mtop.domain.BaseOutDo
import mtopsdk.mtop.domain.MtopResponse

import unnamed.BaseBridge
import unnamed.IMTOPDataObjectBridge
import unnamed.StatisticsTracker
import unnamed.TopTextDialogBuilder
import unnamed.TrackUtils

//收、寄驿站信息获取展示
@TryCatchMonitor(moduleName = "Operation")
class StationPrivacyHelper {
    /**
     * Used as the log tag in ShowDialogListener.onError.
     */
    var TAG: String? = StationPrivacyHelper::class.simpleName


    var primaryCode = "YHZT"
    var secondaryCode = "YZSM"

    /**
     * 获取收寄驿站隐私说明
     */
    fun tryShowStationPrivacyDialog(context: Context) {
        // The request, the listener and the registered business are built once and shared by both
        // paths, so a combine fallback still reaches the same ShowDialogListener.
        val mtopRequest = StationPrivacyDialogRequest()
        val showDialogListener = ShowDialogListener(context)
        val mtopBusiness = CNMtopBusinessUtils.obtainCNMtopBusiness(mtopRequest).registerListener(showDialogListener)
        mtopBusiness.useWua()
        val apiName = BaseBridge.extractApiName(mtopRequest)
        // Combining is used only when the extracted API name is non-empty and the combine manager
        // accepts it; a null or empty name always takes the direct branch.
        if (!TextUtils.isEmpty(apiName) && HomeMtopCombineManager.getInstance().isCombineApi(apiName)) {
            //合并主页请求
            try {
                // The tracking event id swaps dots for underscores, so an API name "a.b.c" is
                // tracked as "a_b_c".
                val tmpApiName: String? = apiName?.replace(".", "_")
                val params = HashMap<String, String>().apply {
                    put("apiName", apiName ?: "")
                    put("requestType", "IMTOPDataObject")
                }
                TrackUtils.ctrlClickWithEventId(tmpApiName, "COMBINE_START", params)
            } catch (e: Throwable) {
                // A tracking failure is handed to the handler and printed, so it never stops the
                // combined request below from being sent.
                TryCatchExceptionHandler.process(e, "com/milavan/wireless/station/StationPrivacyHelper", "",
                        "tryShowStationPrivacyDialog", 0);
                e.printStackTrace()
            }

            // The "useWua" option mirrors the useWua() call made on the business for the direct
            // path.
            val optionsMap: MutableMap<String, String> = LinkedHashMap()
            optionsMap["useWua"] = "true"
            // The bridge receives the request only through a WeakReference, together with the
            // options and the response class StationPrivacyDialogResponse.
            val bridge = IMTOPDataObjectBridge(
                    WeakReference<Any>(mtopRequest),
                    optionsMap,
                    StationPrivacyDialogResponse::class.java
            )
            HomeMtopCombineManager.getInstance().sendRequest(
                    bridge,
                    HomeCombineCallback(
                            apiName,
                            showDialogListener,
                            mtopBusiness
                    )
            )
        } else {
            //直接请求
            mtopBusiness?.startRequest(StationPrivacyDialogResponse::class.java)
        }
    }

    /**
     * Adapts a combined result to ShowDialogListener, or resends the original business directly
     * when the combined result is unusable.
     */
    class HomeCombineCallback(
        private val apiName: String?,
        private val listener: ShowDialogListener,
        private val business: MtopBusiness?
    ) : CombineOptions() {

        override fun onSuccess(
            requestType: Int,
            mtopResponse: MtopResponse?,
            baseOutDo: BaseOutDo?,
            requestContext: Any?,
        ): Boolean {
            MilavanLog.i("HomeMtopCombine", apiName + ", success")
            //数据为空时重新发起本次请求
            if (mtopResponse != null && baseOutDo != null && baseOutDo.data != null) {
                listener.onSuccess(requestType, mtopResponse, baseOutDo, requestContext)
            } else {
                CNMtopBusinessUtils.resetBusiness(business)
                business?.startRequest(StationPrivacyDialogResponse::class.java)
            }
            return true
        }

        override fun onError(errorCode: Int, msg: String?, requestContext: Any?): Boolean {
            MilavanLog.e("HomeMtopCombine", "$apiName, error:$errorCode, msg: $msg")
            //返回错误需要重新发起本次请求，并传入对应的DoObjectClassName
            CNMtopBusinessUtils.resetBusiness(business)
            business?.startRequest(StationPrivacyDialogResponse::class.java)
            return true
        }
    }

    //获取隐私说明
    inner class ShowDialogListener(private val context: Context) : CNMtopListener() {
        override fun onSuccess(requestType: Int, mtopResponse: MtopResponse?, baseOutDo: BaseOutDo?, requestContext: Any?) {
            // Nothing is shown, and nothing is logged, unless the result is a
            // StationPrivacyDialogResponse whose description and title are both non-null.
            if (baseOutDo is StationPrivacyDialogResponse) {
                val data = baseOutDo.data
                if (data?.dialogDesc != null && data.dialogTitle != null) {
                    val dialog = TopTextDialogBuilder(context)
                    dialog.setTitle(data.dialogTitle)
                            .setTopTitle(data.stationName, R.drawable.ic_cn_station_24)
                            .setGravity(Gravity.CENTER)
                            .setContent(data.dialogDesc?.replace("\\n", "\n"))
                            .setSpannable(data.linkText, data.link)
                            .setMinorButton(data.ignoreText, IgnoreClickListener(data))
                            .setMainButton(data.agreeText, AgreeClickListener(data))
                            .setCancelable(false)
                            .setCancel(false)
                    // With the popup manager, show analytics move to DialogShowListener, because
                    // the manager decides when the dialog actually appears.
                    if (PopupConfig.isPopManagerEnabled()) {
                        dialog.setPopupType(PopupType.STATION_PRIVACY)
                        val guoguoDialog = dialog.buildDialog()
                        guoguoDialog.setOnShowListener(DialogShowListener(data))
                        val tag = "驿站授权弹窗"
                        val entity = PopViewEntity(tag, guoguoDialog)
                        PopupManager.getInstance().addPopView(entity)
                        PopupManager.getInstance().showPopViews()
                    } else {
                        // On the immediate path, show reporting runs right after show(), with the
                        // same events that DialogShowListener sends.
                        dialog.buildDialog().show()
                        AdEngine.getInstance().reportAdsShow(data.utArgs)
                        StatisticsTracker.ctrlClickEventWithMap("Page_CNHome",
                                "station_dialog_show_new",
                                data.utLogMap)
                    }
                }
            }
        }

        override fun onError(code: Int, mtopResponse: MtopResponse?, requestContext: Any?) {
            MilavanLog.e(TAG, "getStationPrivacyInfo error:$code;msg:${mtopResponse?.retMsg}")
        }

        /**
         * Ignoring only reports the close and cancel events; no request is sent to the server.
         */
        inner class IgnoreClickListener(private val data: StationPrivacyDialogResponseData) : DialogButtonClickListener {
            override fun click() {
                val utArgs = data.utArgs
                val utLogMap = data.utLogMap
                reportDialogCancel(utArgs, utLogMap)
            }
        }

        /**
         * Agreeing passes the outer listener's context and the response fields to
         * sendAgreeRequest.
         */
        inner class AgreeClickListener(private val data: StationPrivacyDialogResponseData) : DialogButtonClickListener {
            override fun click() {
                val utArgs = data.utArgs
                val dialogSource = data.dialogSource
                val authorizeCode = data.authorizeCode
                val authorizeScene = data.authorizeScene
                val stationId = data.stationId
                val utLogMap = data.utLogMap
                sendAgreeRequest(context, utArgs, dialogSource, authorizeCode, authorizeScene, stationId, utLogMap, data.agreeJumpUrl)
            }
        }

        /**
         * It uses only the response data, not the listener or context.
         */
        inner class DialogShowListener(private val data: StationPrivacyDialogResponseData) : GuoguoCommonDialog.GuoguoDialogOnShowListener {
            /**
             * Runs when the queued dialog is shown and reports the same ad-show and tracking
             * events as the immediate path.
             */
            override fun onShow() {
                AdEngine.getInstance().reportAdsShow(data.utArgs)
                StatisticsTracker.ctrlClickEventWithMap(
                        "Page_CNHome",
                        "station_dialog_show_new",
                        data.utLogMap
                )
            }
        }
    }

    /**
     * Reports an ad close for utArgs and the cancel tracking event with the server-supplied log
     * map.
     */
    fun reportDialogCancel(utArgs: String?, utLogMap: HashMap<String, String>) {
        AdEngine.getInstance().reportAdsClose(utArgs)
        StatisticsTracker.ctrlClickEventWithMap(
                "Page_CNHome",
                "station_dialog_cancel_new",
                utLogMap
        )
    }

    /**
     * Navigation to a non-null, non-empty jumpUrl happens before the authorization request is
     * built. The click is reported right after startRequest, without waiting for the server's
     * answer.
     */
    fun sendAgreeRequest(context: Context, utArgs: String?, dialogSource: String, code: String, authorizeScene: String, stationId: String, utLogMap: HashMap<String, String>, jumpUrl: String?) {
        if (!jumpUrl.isNullOrEmpty()) {
            Router.from(context).toUri(jumpUrl)
        }
        val mtopBusiness = CNMtopBusinessUtils
                .obtainCNMtopBusiness(
                        StationPrivacyDialogSetRequest().apply {
                            // The authorization code from the response is sent with setCode,
                            // together with the scene, source and station id.
                            this.setCode(code)
                            this.setAuthorizeScene(authorizeScene)
                            this.setDialogSource(dialogSource)
                            this.setStationId(stationId)
                        }).registerListener(AgreeSetListener(context))
        mtopBusiness.useWua()
        mtopBusiness.startRequest(StationPrivacyDialogSetResponse::class.java)
        AdEngine.getInstance().reportAdsClick(utArgs)
        StatisticsTracker.ctrlClickEventWithMap(
                "Page_CNHome",
                "station_dialog_agree_new",
                utLogMap
        )
    }

    //提交授权
    class AgreeSetListener(private val context: Context) : CNMtopListener() {
        /**
         * The base handling runs first and the toast follows; the callbacks not overridden here
         * keep CNMtopListener's behaviour.
         */
        override fun onSuccess(requestType: Int, response: MtopResponse?, pojo: BaseOutDo?, requestContext: Any?) {
            super.onSuccess(requestType, response, pojo, requestContext)
            ToastUtil.show(context, "设置成功")
        }

        override fun onSystemError(requestType: Int, response: MtopResponse?, requestContext: Any?) {
            // The base handling runs first, and then a busy-service toast is shown.
            super.onSystemError(requestType, response, requestContext)
            ToastUtil.show(context, "服务繁忙")
        }
    }
}
