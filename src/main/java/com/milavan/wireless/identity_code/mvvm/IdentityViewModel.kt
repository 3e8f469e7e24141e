/*
 * Drives an identity-code screen: it publishes the user's identity code, a pick-up money tip, a
 * list of extra actions, and one card list built from market ads, a partner ad and a two-answer
 * feedback question, all through LiveData. Each loader starts an asynchronous request, and its
 * callback parses the result into fields. A merge step then rebuilds the published value, so
 * results may arrive in any order. The money tip is posted only once both the amount and the ad
 * template are present, and the card list is sorted by priority again on every change. The
 * instance registers with EventBus when created, turning online identity network errors into an
 * error message; onCleared unregisters it and calls onDestroy on each API object it created.
 */
package com.milavan.wireless.identity_code.mvvm

import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel

import com.alibaba.fastjson.JSON
import com.velrinix.wrieless.advertisenment.api.request.model.AdRequest
import com.velrinix.wrieless.advertisenment.api.service.impl.AdEngine
import com.velrinix.wrieless.advertisenment.api.service.listener.GetAdInfoJsonListener
import com.milavan.log.MilavanLog
import com.milavan.wireless.R
import com.milavan.wireless.eventbus.event.MtopErrorEvent
import com.milavan.wireless.components.statistics.MilavanStatistics
import com.milavan.wireless.feedback.datasource.FeedbackDataRequest
import com.milavan.wireless.feedback.datasource.FeedbackSubmitHelper
import com.milavan.wireless.feedback.entity.FeedbackData
import com.milavan.wireless.identity_code.api.GuoguoIdentityOfflineApi
import com.milavan.wireless.identity_code.api.GuoguoIdentityOnlineApi
import com.milavan.wireless.identity_code.api.IdentityCodePickUpMoneyApi
import com.milavan.wireless.identity_code.api.PickUpMoneyRouterApi
import com.milavan.wireless.identity_code.api.request.NativeUserVerifyTokenRequest
import com.milavan.wireless.identity_code.entity.ButtonContent
import com.milavan.wireless.identity_code.entity.IdentityBean
import com.milavan.wireless.identity_code.entity.IdentityCodeMoreActionBean
import com.milavan.wireless.identity_code.entity.MarketAdBean
import com.milavan.wireless.identity_code.entity.MarketBean
import com.milavan.wireless.identity_code.entity.PickUpMoneyAdInfo
import com.milavan.wireless.identity_code.entity.VerifyTokenData
import com.milavan.wireless.identity_code.listener.OnRequestResultListener
import com.milavan.wireless.identity_code.service.IdentityCodeService
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType
import com.milavan.wireless.pickup.api.XiniaoAdApi
import com.milavan.wireless.pickup.datamodel.BindMobileData
import com.milavan.wireless.pickup.datamodel.BindMobileResponse
import com.milavan.wireless.pickup.listener.OnAdDataComplete
import com.milavan.wireless.pickup.mvvm.bean.XiniaoAdPidData
import com.milavan.wireless.pickup.request.GetUserMobilesRequest
import com.milavan.wireless.utils.SharedPreUtils
import com.milavan.wireless.utils.StringUtil
import com.milavan.wireless.widget.shortcuts.ShortcutsHelper
import com.taobao.orange.OrangeConfig
import com.taobao.tao.remotebusiness.IRemoteListener
import com.taobao.tao.remotebusiness.RemoteBusiness

import de.greenrobot.event.EventBus

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import mtopsdk.mtop.domain.BaseOutDo
import mtopsdk.mtop.domain.MtopResponse

open class IdentityViewModel : ViewModel(), OnAdDataComplete {

    private val TAG = "IdentityViewModel"

    companion object {
        /**
         * Business code passed to FeedbackDataRequest to fetch the feedback question shown as a
         * card.
         */
        const val feedbackBizCode = "10004"
    }

    init {
        // Registration is needed for onEvent to receive MtopErrorEvent; it is undone in onCleared
        // so the bus holds no reference to a cleared ViewModel.
        EventBus.getDefault().register(this)
    }

    private var offlineApi: GuoguoIdentityOfflineApi? = null

    private var onlineApi: GuoguoIdentityOnlineApi? = null

    private var pickUpMoneyApi: IdentityCodePickUpMoneyApi? = null

    /**
     * Set at most once from the ad response; while it is non-null, loadPickUpMoney skips the ad
     * request.
     */
    private var pickUpMoneyAdInfo: PickUpMoneyAdInfo? = null

    /**
     * Keeps the unformatted tip text, because formatPickUpMoneyTip overwrites tipText on the
     * shared ad bean with the filled-in string.
     */
    private var pickUpMoneyTipTemplate: String? = null

    private var pickUpMoneyRouterApi: PickUpMoneyRouterApi? = null

    /**
     * Cards parsed from the general market ad, each with priority 1.
     */
    private var marketBeans: List<MarketBean>? = null

    /**
     * Card built from the feedback question, with priority 0; submitFeedback edits it and later
     * sets it to null.
     */
    private var marketBean: MarketBean? = null

    /**
     * Card built from the partner ad result in onComplete, with priority 1.
     */
    private var partnerMarketBean: MarketBean? = null

    private var feedbackData: FeedbackData? = null

    private var questionBean: FeedbackData.QuestionBean? = null

    /**
     * Answer sent when the left button is chosen; answerBeanTwo is sent for the right one.
     */
    private var answerBean: FeedbackData.AnswerBean? = null

    private var answerBeanTwo: FeedbackData.AnswerBean? = null

    private var xiniaoAdApi: XiniaoAdApi? = null

    val identityLiveData: MutableLiveData<IdentityBean> = MutableLiveData()

    val moreActionsLiveData: MutableLiveData<ArrayList<IdentityCodeMoreActionBean>> = MutableLiveData()

    /**
     * Holds the pick-up amount as a decimal string; while it stays empty, no money tip is posted.
     */
    private var identityText: String = ""

    var marketListLiveData: MutableLiveData<List<MarketBean>> = MutableLiveData()
        private set

    open var errorLiveData: MutableLiveData<String> = MutableLiveData()

    val pickUpMoneyAdLiveData: MutableLiveData<PickUpMoneyAdInfo> = MutableLiveData()

    /**
     * The cached identity is used only when a query is not forced, the service reports it as
     * valid, it loads as non-null and it is certificated; every other case goes online.
     */
    fun loadIdentity() {
        val needRequest = IdentityCodeService.instance.isForceQueryIdentity()
        val isValid = IdentityCodeService.instance.hasValidIdentity()
        if (needRequest || !isValid) {
            requestOnlineIdentity()
        } else {
            val identityBean = IdentityCodeService.instance.loadIdentityInfo()
            if (identityBean == null) {
                requestOnlineIdentity()
            } else {
                if (!identityBean.certificated) {
                    // 认证失败，在线查询
                    requestOnlineIdentity()
                } else {
                    identityLiveData.postValue(identityBean)
                }
            }
        }
    }

    /**
     * The API object is created lazily and reused across calls. A null result is dropped, and
     * network failures reach the screen through onEvent instead.
     */
    fun requestOnlineIdentity() {
        if (onlineApi == null) {
            onlineApi = GuoguoIdentityOnlineApi()
        }
        onlineApi?.fetchOnlineCode(object : OnRequestResultListener<IdentityBean> {
            override fun onResult(result: IdentityBean?) {
                result?.let {
                    identityLiveData.postValue(result)
                }
            }
        })
    }

    /**
     * A fresh random key is sent with the request and stored on the result as codeType. The result
     * is only saved through IdentityCodeService and is not posted here, so later loadIdentity
     * calls pick it up.
     */
    fun requestOfflineIdentity() {
        if (offlineApi == null) {
            offlineApi = GuoguoIdentityOfflineApi()
        }
        val secretKey = IdentityCodeService.instance.randomSecretKey()
        offlineApi?.fetchOfflineCode(secretKey, OfflineIdentitySaver(secretKey))
    }

    /**
     * A nested class, not inner, so it holds only the key and no reference to the ViewModel.
     */
    class OfflineIdentitySaver(private val secretKey: String) : GuoguoIdentityOfflineApi.OnResultListener {
        override fun onResult(response: IdentityBean?) {
            response?.let {
                response.codeType = secretKey
                IdentityCodeService.instance.saveIdentity(it)
            }
        }
    }

    /**
     * 加载物流提钱领钱功能
     */
    fun loadPickUpMoney() {
        // Two independent requests follow, the amount and the ad. Each callback calls
        // formatPickUpMoneyTip, so the tip appears after whichever one finishes second.
        if (pickUpMoneyApi == null) {
            pickUpMoneyApi = IdentityCodePickUpMoneyApi()
        }
        pickUpMoneyApi?.fetchPickUpMoney(object : OnRequestResultListener<String> {
            override fun onResult(text: String?) {
                // The amount arrives in cents; for example, 250 becomes 2.5f and is stored as
                // "2.5". A value of zero or less leaves identityText unchanged.
                val cents = text!!.toLong()
                if (cents > 0) {
                    identityText = (cents / 100f).toString()
                }
                formatPickUpMoneyTip()
            }
        })
        if (null == pickUpMoneyAdInfo) {
            val adRequest = AdRequest()
            adRequest.pit = 554L
            adRequest.appName = "GUOGUO"
            adRequest.condition = ""
            AdEngine.getInstance().getAdInfoJsonByPitId(adRequest, object : GetAdInfoJsonListener {
                override fun notifyAdUpdate(adInfo: String?) {
                    parsePickUpMoneyAd(adInfo)
                }

                override fun onFail(errorCode: Int, subcode: Int, errorMessage: String?) {
                }
            })
        }
    }

    /**
     * Only the first element of the parsed array is used. Parse errors are logged and leave the
     * earlier ad state in place.
     */
    private fun parsePickUpMoneyAd(adInfo: String?) {
        adInfo?.let {
            try {
                val adInfoBeans = JSON.parseArray(adInfo, PickUpMoneyAdInfo::class.java)
                adInfoBeans?.let {
                    if (adInfoBeans.size > 0) {
                        pickUpMoneyAdInfo = adInfoBeans[0]
                        pickUpMoneyTipTemplate = adInfoBeans[0].tipText
                        formatPickUpMoneyTip()
                    }
                }
            } catch (e: Exception) {
                MilavanLog.e(TAG, "generate bean error " + e.message)
            }
        }
    }

    private fun formatPickUpMoneyTip() {
        try {
            val adInfoBean = pickUpMoneyAdInfo
            // Both inputs must be present, because the amount and the ad arrive in separate
            // callbacks in either order.
            if (adInfoBean != null && !StringUtil.isEmpty(identityText)) {
                // The kept template is preferred, so a second call formats the original text and
                // not text that was filled in earlier.
                val tip = pickUpMoneyTipTemplate ?: adInfoBean.tipText
                // The amount string fills the template's format specifier. A template that cannot
                // be formatted throws, and the exception is logged below.
                val formatTip = String.format(tip, identityText)
                // The filled text is shown, while later calls format the kept template again.
                adInfoBean.tipText = formatTip
                pickUpMoneyAdLiveData.postValue(adInfoBean)
            }
        } catch (e: Exception) {
            MilavanLog.e(TAG, "format error " + e.message)
        }
    }

    interface ShowDialogListener {
        fun showDialog(show: Boolean)
    }

    /**
     * 检查是否绑定手机号，没有绑定要提示
     */
    fun checkMobileBinding(listener: ShowDialogListener) {
        // The dialog request is made only on a successful response listing no usable mobile;
        // errors and responses of any other type show nothing.
        val remoteBusiness = RemoteBusiness.build(GetUserMobilesRequest())
                .registerListener(object : IRemoteListener {
                    override fun onSuccess(requestType: Int, baseOutDo: MtopResponse?, result: BaseOutDo?, extra: Any?) {
                        if (result is BindMobileResponse) {
                            try {
                                var hasMobile = false
                                val bindMobileBeans = (result.data as BindMobileData).result
                                MilavanLog.d(TAG, "receive result :" + JSON.toJSONString(bindMobileBeans, true))
                                if (bindMobileBeans.isNotEmpty() && bindMobileBeans.size > 0) {
                                    bindMobileBeans.forEach {
                                        // A number counts as bound only when its deleted flag is
                                        // the string "0" and the mobile is not blank; one such
                                        // entry is enough.
                                        if (it.deleted.equals("0") && StringUtil.isNotBlank(it.mobile)) {
                                            hasMobile = true
                                        } else {
                                            MilavanLog.d(TAG, "not enter")
                                        }
                                    }
                                } else {
                                    MilavanLog.d(TAG, "receive is empty")
                                }
                                MilavanLog.d(TAG, "has mobile :" + hasMobile)
                                if (!hasMobile) {
                                    listener.showDialog(true)
                                }
                            } catch (e: Exception) {
                                MilavanLog.e(TAG, e.message.toString())
                            }
                        }
                    }

                    override fun onError(requestType: Int, baseOutDo: MtopResponse?, extra: Any?) {}
                })
        // Calls useWua on this request before it starts; requestUserVerifyToken does not.
        remoteBusiness.useWua()
        remoteBusiness.startRequest(BindMobileResponse::class.java)
    }

    /**
     * The token response goes straight to the caller's listener, and the ViewModel stores nothing
     * from it.
     */
    fun requestUserVerifyToken(remoteListener: IRemoteListener) {
        RemoteBusiness.build(NativeUserVerifyTokenRequest())
                .registeListener(remoteListener)
                .startRequest(VerifyTokenData::class.java)
    }

    /**
     * The router API is created once and kept so onCleared can destroy it.
     */
    fun registerRouterListener(listener: OnRequestResultListener<String>) {
        if (pickUpMoneyRouterApi == null) {
            pickUpMoneyRouterApi = PickUpMoneyRouterApi()
        }
        // Each call replaces the router API's listener and asks for the router again.
        pickUpMoneyRouterApi!!.fetchPickUpMoneyRouter(listener)
    }

    fun loadMoreActions() {
        // Local entries come first and ad entries are appended after them. The list is posted only
        // from the ad callback, so local entries appear together with the ad ones.
        val tempList: ArrayList<IdentityCodeMoreActionBean> = ArrayList()
        // 1.本地的数据
        val changeInfoConfig = OrangeConfig.getInstance().getConfig("identity_code_config", "open_change_identity", "true")
        // Remote config switch that defaults to "true"; any value other than a case-insensitive
        // "true" hides the change-info entry.
        if (changeInfoConfig?.toBoolean() == true) {
            tempList.add(IdentityCodeMoreActionBean().apply {
                this.assetUrl = R.drawable.icon_change_identity_info
                this.title = "修改认证信息"
            })
        }
        // 添加到桌面的功能，支持时才显示
        if (ShortcutsHelper.getInstance().isPinShortcutSupported) {
            tempList.add(IdentityCodeMoreActionBean().apply {
                this.assetUrl = R.drawable.identity_iv_add_to_launcher
                this.title = "添加到桌面"
            })
        }
        // 2. 实时广告的数据
        val adRequest = AdRequest()
        adRequest.pit = 589L
        adRequest.appName = "GUOGUO"
        adRequest.condition = ""
        AdEngine.getInstance().getAdInfoJsonByPitId(adRequest, object : GetAdInfoJsonListener {
            override fun notifyAdUpdate(adInfo: String?) {
                parseMoreActions(adInfo, tempList)
            }

            override fun onFail(errorCode: Int, subcode: Int, errorMessage: String?) {}
        })
    }

    /**
     * A null ad string still posts the local entries; otherwise the parsed entries are appended in
     * server order.
     */
    private fun parseMoreActions(adInfo: String?, tempList: ArrayList<IdentityCodeMoreActionBean>) {
        var parseList: List<IdentityCodeMoreActionBean>?
        adInfo?.let {
            parseList = JSON.parseArray(adInfo, IdentityCodeMoreActionBean::class.java)
            parseList?.let {
                tempList.addAll(parseList!!)
            }
        }
        moreActionsLiveData.postValue(tempList)
    }

    /**
     * Feedback is always requested. The edition then chooses between the partner ad, delivered to
     * onComplete, and the general market ad, and both paths end in assembleListData.
     */
    fun loadMarketData() {
        loadFeedbackData()
        val edition = SharedPreUtils.getInstance().getCurrentEditionVersion()
        if (edition == "HOMETOWN") {
            // 小镇版本，请求 Xiniao 广告
            if (xiniaoAdApi == null) {
                xiniaoAdApi = XiniaoAdApi()
            }
            xiniaoAdApi?.loadAds(this)
        } else {
            // 普通地区，请求普通广告
            loadMarketAd()
        }
    }

    private fun loadMarketAd() {
        val adRequest = AdRequest()
        adRequest.pit = 555L
        adRequest.appName = "GUOGUO"
        adRequest.condition = ""
        AdEngine.getInstance().getAdInfoJsonByPitId(adRequest, object : GetAdInfoJsonListener {
            override fun notifyAdUpdate(adInfo: String?) {
                parseMarketAd(adInfo)
            }

            override fun onFail(errorCode: Int, subcode: Int, errorMessage: String?) {}
        })
    }

    /**
     * Each ad becomes a priority-1 card with only a right button taken from the ad's action text
     * and URL.
     */
    private fun parseMarketAd(adInfo: String?) {
        adInfo?.let {
            try {
                val adInfoBeans = JSON.parseArray(adInfo, MarketAdBean::class.java)
                if (adInfoBeans != null && !adInfoBeans.isEmpty()) {
                    val tempList = ArrayList<MarketBean>()
                    adInfoBeans.forEach {
                        val marketBean = MarketBean()
                        marketBean.priority = 1
                        marketBean.content = it.content
                        marketBean.rightButton = ButtonContent(it.actionText, it.actionUrl)
                        marketBean.iconUrl = it.marketIcon
                        marketBean.utLdArgs = it.utLdArgs
                        tempList.add(marketBean)
                    }
                    marketBeans = tempList
                    assembleListData()
                } else {
                    // An empty result clears the stored ads without posting; the list reflects
                    // this on the next assembleListData call.
                    marketBeans = null
                }
            } catch (e: Exception) {
                MilavanLog.e(TAG, "parse error " + e.message)
            }
        }
    }

    /**
     * Non-null once a feedback response arrives, even if no card could be built from it.
     */
    fun getFeedbackDataNullable(): FeedbackData? {
        return feedbackData
    }

    /**
     * Submits only when both the card and the feedback data exist; otherwise it returns null but
     * still reposts the list.
     */
    fun submitFeedback(isSelectLeftButton: Boolean): FeedbackData.AnswerBean? {
        var answer: FeedbackData.AnswerBean? = null
        marketBean?.let {
            feedbackData?.let { data ->
                val submitHelper = FeedbackSubmitHelper.create(data)
                answer = if (isSelectLeftButton) answerBean else answerBeanTwo
                submitHelper.addAnswer(questionBean, answer)
                submitHelper.submit()
            }
            // The card switches to its completion text with no buttons, so it cannot be answered
            // twice before it disappears.
            it.content = it.afterContent
            it.leftButton = null
            it.rightButton = null
        }
        assembleListData()

        // After 2000 ms the feedback card is dropped and the list is posted again without it,
        // leaving only the ad cards.
        GlobalScope.launch {
            try {
                delay(2000)
                marketBean = null
                assembleListData()
            } catch (e: Exception) {
                MilavanLog.e(TAG, "assemble feedback data error:" + e.message)
            }
        }
        return answer
    }

    /**
     * Rebuilds the list from whichever of the three sources are present. sortedBy is stable, so
     * for two ads plus feedback the result is feedback (priority 0), ad1, ad2, then the partner
     * card.
     */
    private fun assembleListData() {
        val tempList: ArrayList<MarketBean> = ArrayList()
        marketBeans?.let {
            tempList.addAll(marketBeans!!)
        }
        marketBean?.let {
            tempList.add(marketBean!!)
        }
        partnerMarketBean?.let {
            tempList.add(partnerMarketBean!!)
        }

        val sortList = tempList.sortedBy {
            it.priority
        }
        // postValue is used because callers include network callbacks and a coroutine off the main
        // thread.
        marketListLiveData.postValue(sortList)
    }

    fun loadFeedbackData() {
        FeedbackDataRequest(feedbackBizCode).requestData(object : FeedbackDataRequest.DataSourceCallback {
            override fun onCompleted(feedbackData: FeedbackData?) {
                feedbackData?.let {
                    try {
                        this@IdentityViewModel.feedbackData = feedbackData
                        MilavanLog.d(TAG, "receive data :" + JSON.toJSONString(feedbackData))
                        // The extended JSON must contain string values for iconUrl and
                        // feedbackCompleteTips; a missing key makes the cast throw, and the whole
                        // card is dropped and logged.
                        val jsonObj = JSON.parseObject(feedbackData.getExtendValue())
                        val parseBean = MarketBean()
                        parseBean.iconUrl = jsonObj.get("iconUrl") as String
                        parseBean.afterContent = jsonObj.get("feedbackCompleteTips") as String
                        if (!feedbackData.getQuestionDTOList().isEmpty()) {
                            val question = feedbackData.getQuestionDTOList()[0]
                            questionBean = question
                            parseBean.content = question.getTitle()
                            // At least two answers are required. The first goes to the left button
                            // and the second to the right; with fewer answers no card is built.
                            if (question.getAnswerDTOList() != null && question.getAnswerDTOList().size >= 2) {
                                val answer = question.getAnswerDTOList()[0]
                                answerBean = answer
                                parseBean.leftButton = ButtonContent(answer.title, null)
                                val answerTwo = question.getAnswerDTOList()[1]
                                answerBeanTwo = answerTwo
                                parseBean.rightButton = ButtonContent(answerTwo.title, null)
                                marketBean = parseBean
                                // Priority 0 sorts the feedback card ahead of the priority-1 ad
                                // cards.
                                marketBean?.priority = 0
                                assembleListData()
                            }
                        }
                    } catch (e: Exception) {
                        MilavanLog.e(TAG, "parse error " + e.message)
                    }
                }
            }
        })
    }

    /**
     * Callback for xiniaoAdApi.loadAds. A null result is ignored; otherwise the partner card is
     * stored, an exposure statistic is recorded, and the list is rebuilt.
     */
    override fun onComplete(pidData: XiniaoAdPidData?) {
        val parseBean = MarketBean()
        pidData?.let {
            parseBean.iconUrl = pidData.marketIcon
            parseBean.content = pidData.content
            parseBean.priority = 1
            // The fixed utLdArgs value marks this card as the partner one, unlike market cards,
            // which carry the ad's own value.
            parseBean.utLdArgs = "xiniao"
            parseBean.rightButton = ButtonContent(pidData.actionText, pidData.actionUrl)
            partnerMarketBean = parseBean
            MilavanStatistics.ctrlShow("Page_CNIdentity_code", "xiniao_station_commercial_expose")
            assembleListData()
        }
    }

    /**
     * EventBus delivers events to this method by name. Only errors for the online identity request
     * type are turned into the "网络错误" message.
     */
    fun onEvent(errorEvent: MtopErrorEvent) {
        if (errorEvent.requestType == ECNMtopRequestType.IDENTITY_ONLINE.ordinal) {
            errorLiveData.postValue("网络错误")
        }
    }

    /**
     * Unregisters first so no event arrives while the API objects are being destroyed. The
     * isRegistered check keeps a repeated call from failing.
     */
    public override fun onCleared() {
        super.onCleared()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        offlineApi?.onDestroy()
        pickUpMoneyApi?.onDestroy()
        onlineApi?.onDestroy()
        pickUpMoneyRouterApi?.onDestroy()
        xiniaoAdApi?.onDestroy()
    }
}
