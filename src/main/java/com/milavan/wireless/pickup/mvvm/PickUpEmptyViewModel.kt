/*
 * Loads data for the pickup empty screen from three sources and exposes each through its own
 * LiveData: history stations arriving as an EventBus event, a campus guide entry from AdEngine,
 * and Xiniao ads through the OnAdDataComplete callback. request starts all three loads. The init
 * block registers with EventBus and onCleared unregisters and destroys the APIs. postGuideData
 * checks that registration to drop guide results that arrive after clearing.
 */
package com.milavan.wireless.pickup.mvvm

import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel
import com.velrinix.wrieless.advertisenment.api.request.model.AdRequest
import com.velrinix.wrieless.advertisenment.api.service.impl.AdEngine
import com.velrinix.wrieless.advertisenment.api.service.listener.NewGetAdInfoListener
import com.milavan.wireless.mtop.datamodel.CampusGuideBean
import com.milavan.wireless.mtop.datamodel.HistoryStationData
import com.milavan.wireless.mtop.datamodel.HistoryStationResult
import com.milavan.wireless.mtop.datamodel.HistoryStationResultBean
import com.milavan.wireless.mtop.impl.HistoryStationApi
import com.milavan.wireless.pickup.api.XiniaoAdApi
import com.milavan.wireless.pickup.listener.OnAdDataComplete
import com.milavan.wireless.pickup.mvvm.bean.XiniaoAdPidData
import com.milavan.wireless.utils.RuntimeUtils
import com.milavan.wireless.utils.SharedPreUtils
import de.greenrobot.event.EventBus

class PickUpEmptyViewModel : ViewModel(), OnAdDataComplete {

    /**
     * Created in init and destroyed in onCleared.
     */
    private var historyStationApi: HistoryStationApi? = null
    /**
     * Created only for logged-in users on the HOMETOWN edition, and reset to null in onCleared.
     */
    private var xiniaoAdApi: XiniaoAdApi? = null
    /**
     * Pit id sent to AdEngine together with appName to select the campus guide ad.
     */
    private val pitId = 565L
    private val appName = "GUOGUO"

    /**
     * Holds the first campus guide entry, or null when the ad request fails or returns no entries.
     */
    val guideLiveData: MutableLiveData<CampusGuideBean>

    val stationListLiveData: MutableLiveData<List<HistoryStationResultBean>> = MutableLiveData();
    val adLiveData: MutableLiveData<XiniaoAdPidData> = MutableLiveData();


    init {
        if (historyStationApi == null) {
            historyStationApi = HistoryStationApi()
        }

        // Registering lets this object receive HistoryStationData in onEvent, and it also marks
        // the view model as live for postGuideData.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        guideLiveData = MutableLiveData<CampusGuideBean>()


    }

    fun onEvent(data: HistoryStationData) {
        // Assumes the payload is a HistoryStationResult. Any other type throws ClassCastException.
        val stationData = (data.data as HistoryStationResult).result
        stationListLiveData.postValue(stationData)
    }


    /**
     * The three loads run independently, so their results can reach the LiveData fields in any
     * order.
     */
    fun request() {
        historyStationApi?.requestHistoryStation()
        requestAdInfo()
        loadXiniaoAd()
    }

    private fun loadXiniaoAd() {
        // If either check fails, no load starts and adLiveData keeps its previous value.
        if (RuntimeUtils.isLogin()) {
            val instance = SharedPreUtils.getInstance()
            if (instance.currentEditionVersion == "HOMETOWN") {
                if (xiniaoAdApi == null) {
                    xiniaoAdApi = XiniaoAdApi()
                }
                xiniaoAdApi?.loadAds(this)
            }
        }

    }

    private fun isSubscribed(): Boolean {
        return EventBus.getDefault().isRegistered(this)
    }

    private fun requestAdInfo() {
        val getCampusGuideRequest = AdRequest()
        getCampusGuideRequest.pit = pitId
        getCampusGuideRequest.appName = appName
        AdEngine.getInstance().getNewAdInfoByPitIdForced(getCampusGuideRequest, object : NewGetAdInfoListener<CampusGuideBean> {
            // isCache is ignored, so cached and fresh lists are posted the same way.
            override fun notifyAdUpdate(campusGuideBeans: List<CampusGuideBean>, isCache: Boolean) {
                postGuideData(campusGuideBeans)
            }

            override fun onFail(code: Int, subCode: Int, errMessage: String) {
                // A failure posts null, so observers see the guide as absent.
                postGuideData(null)
            }

        })
    }


    private fun postGuideData(campusGuideDOList: List<CampusGuideBean?>?) {
        // Skip posting once the view model has been cleared and unregistered
        if (!isSubscribed()) {
            return
        }
        // For example, an empty list posts null, while a list of two guides posts only the first.
        if (campusGuideDOList.isNullOrEmpty()) {
            guideLiveData.postValue(null)
        } else {
            // The element type is nullable, so the first entry may itself post null.
            guideLiveData.postValue(campusGuideDOList!![0])
        }
    }

    /**
     * After unregistering, isSubscribed returns false, so later AdEngine callbacks are dropped by
     * postGuideData.
     */
    override fun onCleared() {
        super.onCleared()
        historyStationApi?.onDestroy()
        xiniaoAdApi?.onDestroy()
        xiniaoAdApi = null
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }

    }

    /**
     * Receives the result of loadAds(this). It is posted without the registration check that guide
     * data uses.
     */
    override fun onComplete(networkData: XiniaoAdPidData) {
        adLiveData.postValue(networkData)
    }
}
