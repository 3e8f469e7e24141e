/*
 * Wraps five MTOP calls for 24-hour pickup stations: the permission query, signing or refusing the
 * agreement, opening a station door from a location and URL, and asking whether a station has a
 * jump URL. Each method builds a request object and obtains a business handle for it. It then
 * registers an IRemoteListener, enables useWua and starts the request, so results arrive later
 * through callbacks rather than as return values. Outcomes reach the caller through the listener
 * interfaces declared at the end of the class. The only shared state is the loading flag, which
 * only queryJumpUrl sets and clears.
 */
package com.milavan.wireless.ggscancode.capture.alipay.http.viewmodel

import android.arch.lifecycle.ViewModel
import android.text.TextUtils

import com.alibaba.fastjson.JSON
import com.milavan.log.MilavanLog
import com.milavan.wireless.cngginserter.annotations.TryCatchMonitor
import com.milavan.wireless.ggscancode.capture.alipay.http.request.Guoguo24hStationOpenRequest
import com.milavan.wireless.ggscancode.capture.alipay.http.request.Guoguo24hStationPermissionRequest
import com.milavan.wireless.ggscancode.capture.alipay.http.request.Guoguo24hStationRefuseRequest
import com.milavan.wireless.ggscancode.capture.alipay.http.request.Guoguo24hStationSignRequest
import com.milavan.wireless.ggscancode.capture.alipay.http.request.MtopMilavanNbpickupDisinfectedQueryFunctionStatusCnRequest
import com.milavan.wireless.ggscancode.capture.alipay.http.response.Guoguo24hStationOpenResult
import com.milavan.wireless.ggscancode.capture.alipay.http.result.Guoguo24hStationOpenResultData
import com.milavan.wireless.ggscancode.capture.alipay.http.result.Guoguo24hStationPermissionResultData
import com.milavan.wireless.ggscancode.capture.alipay.http.result.Guoguo24hStationRefuseResultData
import com.milavan.wireless.ggscancode.capture.alipay.http.result.Guoguo24hStationSignResultData
import com.milavan.wireless.network.CNMtopBusinessUtils
import com.milavan.wireless.utils.SharedPreUtils
import com.taobao.tao.remotebusiness.IRemoteListener

import mtopsdk.mtop.domain.BaseOutDo
import mtopsdk.mtop.domain.IMTOPDataObject
import mtopsdk.mtop.domain.MtopResponse

import org.json.JSONObject

@TryCatchMonitor
class ScanViewModel : ViewModel() {
    /**
     * True from the moment queryJumpUrl starts its request until either of its callbacks runs; no
     * other request touches it, so isLoading reflects only the jump-URL query.
     */
    private var loading = false

    private val TAG = "Scan24hViewModel"

    fun isLoading(): Boolean {
        return loading
    }

    /**
     * 从服务器查询24小时站的使用权限。有权限时回调 scanFinishWithAgreement，否则回调 showDialog。
     */
    fun queryAgreementFromServer(listener: ScanQueryListener) {
        val request = Guoguo24hStationPermissionRequest()
        // registerListener returns the business handle, which is then configured and started at
        // the end of the method.
        val business = CNMtopBusinessUtils.obtainCNMtopBusiness(request as IMTOPDataObject)
                .registerListener(object : IRemoteListener {
                    override fun onError(p0: Int, p1: MtopResponse?, p2: Any?) {
                        // The whole MtopResponse is serialized into the description handed to
                        // queryFinish, so the caller gets the server's error details in one
                        // string.
                        listener.queryFinish("query result error :" + JSON.toJSONString(p1))
                        MilavanLog.e(TAG, "24hStationPickup error :" + JSON.toJSONString(p1))
                    }

                    override fun onSuccess(p0: Int, p1: MtopResponse?, p2: BaseOutDo?, p3: Any?) {
                        if (p2 != null) {
                            if (p2 is Guoguo24hStationPermissionResultData) {
                                try {
                                    val model = p2.data.model
                                    MilavanLog.i(TAG, "receive result :" + JSON.toJSONString(model, true))
                                    // An empty model list means no permission, and the caller is
                                    // asked to show the dialog; any entry at all counts as
                                    // permission, whatever its contents.
                                    if (model.isEmpty() || model.size <= 0) {
                                        listener.showDialog(true)
                                        MilavanLog.i(TAG, "24hStationPickup have not permission")
                                    } else {
                                        listener.scanFinishWithAgreement()
                                        MilavanLog.i(TAG, "24hStationPickup have permission")
                                    }
                                } catch (e: Exception) {
                                    MilavanLog.e(TAG, e.message.toString())
                                    listener.queryFinish("parse response error :" + e.message)
                                }
                            } else {
                                // Each failure branch reports through queryFinish with its own
                                // text, so a caller can tell a parse error, a wrong result type
                                // and a null response apart.
                                listener.queryFinish("result not Guoguo24hStationPermissionResultData")
                            }
                        } else {
                            listener.queryFinish("response is null")
                        }
                    }
                })
        business.useWua()
        // The class passed here is the type that onSuccess checks p2 against.
        business.startRequest(Guoguo24hStationPermissionResultData::class.java)
    }

    fun signAgreementFromServer(listener: SignAgreementListener) {
        val request = Guoguo24hStationSignRequest()
        val business = CNMtopBusinessUtils.obtainCNMtopBusiness(request as IMTOPDataObject)
                .registerListener(object : IRemoteListener {
                    override fun onError(p0: Int, p1: MtopResponse?, p2: Any?) {
                        listener.signAgreementFail("sign agreement error :" + JSON.toJSONString(p1))
                        MilavanLog.e(TAG, "24hStation sign agreement error :" + JSON.toJSONString(p1))
                    }

                    override fun onSuccess(p0: Int, p1: MtopResponse?, p2: BaseOutDo?, p3: Any?) {
                        if (p2 != null) {
                            if (p2 is Guoguo24hStationSignResultData) {
                                try {
                                    // The model is read only for logging; success is reported as
                                    // soon as the typed result arrives, before the log line.
                                    val model = p2.data.model
                                    listener.signAgreementSuccess()
                                    MilavanLog.d(TAG, "receive result :" + JSON.toJSONString(model, true))
                                } catch (e: Exception) {
                                    MilavanLog.e(TAG, e.message.toString())
                                    // A null exception message becomes an empty string.
                                    listener.signAgreementFail(e.message ?: "")
                                }
                            }
                        } else {
                            listener.signAgreementFail("response is null")
                        }
                    }
                })
        business.useWua()
        business.startRequest(Guoguo24hStationSignResultData::class.java)
    }

    /**
     * Takes no listener, and both outcomes are only logged, so callers get no confirmation that
     * the refusal was recorded.
     */
    fun refuseAgreementFromServer() {
        val request = Guoguo24hStationRefuseRequest()
        val business = CNMtopBusinessUtils.obtainCNMtopBusiness(request as IMTOPDataObject)
                .registerListener(object : IRemoteListener {
                    override fun onError(p0: Int, p1: MtopResponse?, p2: Any?) {
                        MilavanLog.e(TAG, "24hStation refuse agreement error")
                    }

                    override fun onSuccess(p0: Int, p1: MtopResponse?, p2: BaseOutDo?, p3: Any?) {
                        if (p2 != null) {

                            if (p2 is Guoguo24hStationRefuseResultData) {
                                try {
                                    val model = p2.data.model
                                    MilavanLog.d(TAG, "receive result :" + JSON.toJSONString(model, true))
                                } catch (e: Exception) {
                                    MilavanLog.e(TAG, e.message.toString())
                                }
                            }
                        }
                    }
                })
        business.useWua()
        business.startRequest(Guoguo24hStationRefuseResultData::class.java)
    }

    /**
     * @param lng 经度
     * @param lat 纬度
     * @param url 开门请求携带的url
     */
    fun open24hStation(lng: Double, lat: Double, stationId: Long, url: String, listener: OpenStationDoorListener) {
        // Both stored values are reset to empty before each open attempt, whatever its outcome
        // turns out to be.
        SharedPreUtils.getInstance().saveStorage("24_open_door_mobile", "")
        SharedPreUtils.getInstance().saveStorage("24_open_door_tel", "")
        val request = Guoguo24hStationOpenRequest()
        request.lng = lng
        request.lat = lat
        request.url = url
        request.stationId = stationId

        val business = CNMtopBusinessUtils.obtainCNMtopBusiness(request as IMTOPDataObject)
                .registerListener(object : IRemoteListener {
                    // openStationDoorFail is reached through onError, and also when a successful
                    // response is null, of another type, or fails while reading the model.
                    override fun onError(p0: Int, p1: MtopResponse?, p2: Any?) {
                        MilavanLog.e(TAG, "24hStation open error")
                        listener.openStationDoorFail()
                    }

                    override fun onSuccess(p0: Int, p1: MtopResponse?, p2: BaseOutDo?, p3: Any?) {
                        if (p2 != null) {
                            if (p2 is Guoguo24hStationOpenResultData) {
                                try {
                                    val model = p2.data.model
                                    // The model passed here is the only data the caller receives
                                    // from this request.
                                    listener.openStationDoorSuccess(model)
                                    MilavanLog.d(TAG, "receive result :" + JSON.toJSONString(model, true))
                                } catch (e: Exception) {
                                    MilavanLog.e(TAG, e.message.toString())
                                    listener.openStationDoorFail()
                                }
                            } else {
                                listener.openStationDoorFail()
                            }
                        } else {
                            listener.openStationDoorFail()
                        }
                    }
                })
        business.useWua()
        business.startRequest(Guoguo24hStationOpenResultData::class.java)
    }


    /**
     * All callbacks have empty default bodies, so an implementer overrides only the outcomes it
     * cares about; queryFinish's desc defaults to an empty string.
     */
    interface ScanQueryListener {
        fun scanFinishWithAgreement() {}

        fun showDialog(show: Boolean) {}

        fun queryFinish(desc: String = "") {}
    }

    interface SignAgreementListener {
        fun signAgreementSuccess() {}

        fun signAgreementFail(error: String = "") {}
    }

    /**
     * Success carries the open-result model, and failure carries no detail, so callers cannot
     * distinguish the failure causes.
     */
    interface OpenStationDoorListener {
        fun openStationDoorSuccess(data: Guoguo24hStationOpenResult.Guoguo24hStationOpenModel) {}

        fun openStationDoorFail() {}
    }

    /**
     * Unlike the other listeners, onResult has no default body, so every implementer must handle
     * it.
     */
    interface OnQueryJumpUrlResult {
        fun onResult(hasUrl: Boolean, url: String)
    }

    /**
     * 判断这个24H自提点站点是否存在跳转URL。
     * 需要全网开通且站点开通，并且返回的URL不为空。
     * @param stationId 站点id
     * @param listener  查询结果回调
     */
    fun queryJumpUrl(stationId: String, listener: OnQueryJumpUrlResult) {
        // Set before the request is sent; both callbacks clear it before notifying the listener,
        // so isLoading already returns false inside onResult.
        loading = true
        val request = MtopMilavanNbpickupDisinfectedQueryFunctionStatusCnRequest()
        request.stationId = stationId
        val business = CNMtopBusinessUtils.obtainCNMtopBusiness(request as IMTOPDataObject)
                .registerListener(object : IRemoteListener {
                    override fun onError(p0: Int, p1: MtopResponse?, p2: Any?) {
                        loading = false
                        listener.onResult(false, "")
                    }

                    override fun onSuccess(p0: Int, p1: MtopResponse?, p2: BaseOutDo?, p3: Any?) {
                        loading = false
                        // This request is started without a result class, so the raw data JSON
                        // from the MtopResponse is read here instead of a typed BaseOutDo.
                        val dataJsonObject: JSONObject? = p1?.dataJsonObject
                        if (dataJsonObject != null) {
                            // Missing fields fall back to false or an empty string, so an absent
                            // flag disables the jump.
                            val globalStatus = dataJsonObject.optBoolean("globalStatus", false)
                            val stationStatus = dataJsonObject.optBoolean("stationStatus", false)
                            val signUrl = dataJsonObject.optString("signUrl", "")
                            // hasUrl needs all three conditions, but signUrl is passed through
                            // either way: globalStatus true, stationStatus false and a non-empty
                            // signUrl give onResult(false, signUrl).
                            listener.onResult(globalStatus && stationStatus && !TextUtils.isEmpty(signUrl), signUrl)
                        } else {
                            // A response without data is reported as no URL, the same as onError.
                            listener.onResult(false, "")
                        }
                    }
                })
        business.useWua()
        business.startRequest()
    }

}
