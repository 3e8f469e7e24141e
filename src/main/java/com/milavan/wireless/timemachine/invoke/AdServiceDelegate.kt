/*
 * Wraps another IAdService and forwards every call to it unchanged, returning its result. Before
 * forwarding, each overload that takes an AdRequest passes that request to a
 * DefaultAdGetBeforeListener created in init. The listener is skipped when the request is null.
 * Overloads keyed by pit id, booth id or station request, and the feedback call, forward with no
 * notification. AdTimeMachineActivity installs an instance on AdEngine in place of the service it
 * found there, and getDelegate exposes the wrapped instance.
 */
package com.milavan.wireless.timemachine.invoke

import com.velrinix.wrieless.advertisenment.api.request.model.AdRequest
import com.velrinix.wrieless.advertisenment.api.request.model.StationRequest
import com.velrinix.wrieless.advertisenment.api.response.model.BaseAdsBean
import com.velrinix.wrieless.advertisenment.api.response.model.BaseStationAdsBean
import com.velrinix.wrieless.advertisenment.api.response.model.StationAdsBean
import com.velrinix.wrieless.advertisenment.api.service.IAdService
import com.velrinix.wrieless.advertisenment.api.service.listener.GetAdInfoJsonListener
import com.velrinix.wrieless.advertisenment.api.service.listener.GetAdInfoListener
import com.velrinix.wrieless.advertisenment.api.service.listener.GetStationAdInfoListener
import com.velrinix.wrieless.advertisenment.api.service.listener.NewGetAdInfoJsonListener
import com.velrinix.wrieless.advertisenment.api.service.listener.NewGetAdInfoListener
import java.util.HashMap

class AdServiceDelegate constructor(delegate: IAdService) : IAdService {

    /**
     * 请求前回调
     */
    private val beforeListener: GreyEvnAdGetBeforeListener

    /**
     * 被代理的对象
     */
    private val delegate: IAdService

    /**
     * Both fields are fixed here for the object's lifetime. Each delegate gets its own listener
     * instance, so listener state is not shared between wrappers.
     */
    init {
        this.delegate = delegate
        this.beforeListener = DefaultAdGetBeforeListener()
    }

    /**
     * Returns the wrapped service itself, not this wrapper. Code that needs the service behind the
     * hook can reach it this way.
     */
    fun getDelegate()  : IAdService{
        return delegate
    }

    /**
     * A null request is neither passed on nor rejected. The forwarding call that follows still
     * runs with the null, leaving its handling to the wrapped service.
     */
    private fun notifyBeforeListener(request: AdRequest?) {
        request?.let {
            beforeListener.onBefore(it)
        }
    }


    /**
     * The listener always runs before the wrapped call starts. A listener exception therefore
     * stops the request from being sent at all.
     */
    override fun getAdsInfo(adRequest: AdRequest?) {
        notifyBeforeListener(adRequest)
        delegate.getAdsInfo(adRequest)
    }

    /**
     * The extra header map is passed through untouched. Only the request goes to the listener.
     */
    override fun getAdsInfo(adRequest: AdRequest?, extraHeaderParams: HashMap<String, String>?) {
        notifyBeforeListener(adRequest)
        delegate.getAdsInfo(adRequest, extraHeaderParams)
    }

    override fun getAdsInfoByPage(adRequest: AdRequest?, listener: GetAdInfoListener<out BaseAdsBean>?) {
        notifyBeforeListener(adRequest)
        delegate.getAdsInfoByPage(adRequest, listener)
    }

    /**
     * The return value comes straight from the wrapped service, including null, so callers see the
     * same cached list they would without the wrapper.
     */
    override fun getAdInfoByPitId(adRequest: AdRequest?, listener: GetAdInfoListener<out BaseAdsBean>?, needCache: Boolean): MutableList<BaseAdsBean>? {
        notifyBeforeListener(adRequest)
        return delegate.getAdInfoByPitId(adRequest, listener, needCache)
    }

    override fun newGetAdInfoByPitId(adRequest: AdRequest?, listener: NewGetAdInfoListener<out BaseAdsBean>?, needCache: Boolean) {
        notifyBeforeListener(adRequest)
        delegate.newGetAdInfoByPitId(adRequest, listener, needCache)
    }

    override fun newGetAdInfoByPitId(adRequest: AdRequest?, listener: NewGetAdInfoListener<out BaseAdsBean>?, extraHeaderParams: HashMap<String, String>?, needCache: Boolean) {
        notifyBeforeListener(adRequest)
        delegate.newGetAdInfoByPitId(adRequest, listener, extraHeaderParams, needCache)
    }

    override fun getAdInfoByPitIdWithJson(adRequest: AdRequest?, listener: GetAdInfoJsonListener?, needCache: Boolean): String? {
        notifyBeforeListener(adRequest)
        return delegate.getAdInfoByPitIdWithJson(adRequest, listener, needCache)
    }

    override fun newGetAdInfoByPitIdWithJson(adRequest: AdRequest?, listener: NewGetAdInfoJsonListener?, needCache: Boolean) {
        notifyBeforeListener(adRequest)
        delegate.newGetAdInfoByPitIdWithJson(adRequest, listener, needCache)
    }

    /**
     * Unlike the other JSON variant, this one returns a non-null String, mirroring the interface
     * signature.
     */
    override fun getAdsIndexInfoByPitIdWithJson(adRequest: AdRequest?, listener: GetAdInfoJsonListener?, needCache: Boolean): String {
        notifyBeforeListener(adRequest)
        return  delegate.getAdsIndexInfoByPitIdWithJson(adRequest, listener, needCache)
    }

    /**
     * Takes a bare pit id with no AdRequest, so the listener is never told about this call or the
     * other query overloads below.
     */
    override fun newQueryAdsInfoByPitId(pitId: Long, listener: NewGetAdInfoListener<out BaseAdsBean>, needCache: Boolean) {
        delegate.newQueryAdsInfoByPitId(pitId, listener, needCache)
    }

    override fun newQueryAdsInfoByPitIdWithJson(pitId: Long, listener: GetAdInfoJsonListener, needCache: Boolean) {
        delegate.newQueryAdsInfoByPitIdWithJson(pitId, listener, needCache)
    }

    /**
     * The deprecation marker mirrors the overridden Java method. Forwarding still happens
     * normally.
     */
    @Deprecated(message = "Deprecated in Java")
    override fun queryAdsInfoByPitId(pitId: Long, listener: GetAdInfoListener<out BaseAdsBean>, needCache: Boolean): MutableList<BaseAdsBean> {
        return delegate.queryAdsInfoByPitId(pitId, listener, needCache)
    }

    override fun queryAdsInfoByPitId(pitId: Long, clazz: Class<out BaseAdsBean>): MutableList<BaseAdsBean> {
        return delegate.queryAdsInfoByPitId(pitId, clazz)
    }

    override fun queryAdsInfoByPitId(pitIds: LongArray, listener: GetAdInfoListener<out BaseAdsBean>, needCache: Boolean): MutableList<BaseAdsBean> {
        return delegate.queryAdsInfoByPitId(pitIds, listener, needCache)
    }

    override fun queryAdsInfoByPitId(pitIds: LongArray, clazz: Class<out BaseAdsBean>): MutableList<BaseAdsBean> {
        return delegate.queryAdsInfoByPitId(pitIds, clazz)
    }

    @Deprecated(message = "Deprecated in Java")
    override fun queryAdsInfoByPitIdWithJson(pitId: Long): String {
        return delegate.queryAdsInfoByPitIdWithJson(pitId)
    }

    @Deprecated(message = "Deprecated in Java")
    override fun queryAdsInfoByPitIdWithJson(pitId: Long, listener: GetAdInfoJsonListener, needCache: Boolean): String {
        return delegate.queryAdsInfoByPitIdWithJson(pitId, listener, needCache)
    }

    /**
     * Station queries are keyed by booth and station ids, so the listener is not involved. The
     * nullable result is returned as is.
     */
    override fun queryStationAdByBoothId(
        boothId: Long,
        stationId: Long,
        listener: GetStationAdInfoListener<BaseStationAdsBean>?,
        needCache: Boolean,
        needRefresh: Boolean
    ): StationAdsBean<BaseStationAdsBean>? {
        return delegate.queryStationAdByBoothId(boothId, stationId, listener, needCache, needRefresh)
    }

    override fun queryStationAdCache(boothId: Long, stationId: Long, clazz: Class<Any>, needCache: Boolean): StationAdsBean<BaseStationAdsBean>? {
        return delegate.queryStationAdCache(boothId, stationId, clazz, needCache)
    }

    /**
     * A StationRequest is a different type from AdRequest and is not passed to the listener.
     */
    override fun syncStationAdByBoothId(request: StationRequest) {
        delegate.syncStationAdByBoothId(request)
    }

    /**
     * Feedback is forwarded field for field with no listener call.
     */
    override fun userFeedback(adId: String, reason: String, content: String, contact: String, extra: String) {
        delegate.userFeedback(adId, reason, content, contact, extra)
    }


}
