/*
 * Runs a multi-question feedback card for each id, from the server response through to the result
 * card. handleServerData parses the response into a model and a display mode. buildRenderData then
 * caches the card templates and picks the question to show, and selectAnswer records each answer,
 * submits it and posts a FeedBackRefreshEvent carrying the next card. When no question is left to
 * show, a result card is built and an auto-close task is scheduled that later calls closeFeedBack.
 * All state sits in ArrayMaps keyed by id, and server, render and closed data are also written to
 * a per-user disk cache on TaskManager threads. handleServerData must run before buildRenderData,
 * because building reads the model and the mode that it stores.
 */
package unnamed

import android.content.Context
import android.support.v4.app.FragmentActivity
import android.text.TextUtils
import android.util.ArrayMap
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.milavan.log.MilavanLog
import com.milavan.wireless.ServiceLocator
import com.milavan.wireless.components.event.EventMessage
import com.milavan.wireless.components.init.Initscheduler.initjob.orange.OrangeConfigManager
import com.milavan.wireless.concurrent.TaggedRunnable
import com.milavan.wireless.concurrent.TaskManager
import com.milavan.wireless.cubex.feedbackV3.data.CurrentQuestionV3
import com.milavan.wireless.cubex.feedbackV3.data.FeedBackQuestionV3
import com.milavan.wireless.cubex.feedbackV3.data.FeedBackV3Data
import com.milavan.wireless.cubex.feedbackV3.data.NewMtopFeedbackSubmitRequest
import com.milavan.wireless.cubex.feedbackV3.dialog.FeedBackV3BottomSheetDialog
import com.milavan.wireless.cubex.utils.DxDataBinder
import com.milavan.wireless.feedback.entity.FeedbackSubmitData
import com.milavan.wireless.feedback.entity.MtopFeedbackReportCloseRequest
import com.milavan.wireless.feedback.entity.MtopFeedbackReportRequest
import com.milavan.wireless.network.CNMtopBusinessUtils
import com.milavan.wireless.utils.AppUtils
import com.milavan.wireless.utils.LoginUserInfoUtils
import com.milavan.wireless.utils.ToastUtil
import com.milavan.wireless.utils.UIThreadUtil
import com.milavan.wireless.utils.cache.DiskLruCacheHelper
import de.greenrobot.event.EventBus
import java.util.HashMap

object FeedBackHelperV3 {
    val timestampMap = ArrayMap<String, Long>()
    /**
     * Templates for one id. Element i is the template for question i of questionDTOList, because
     * buildCurrentRenderData indexes it by the question's position in the full list.
     */
    val renderDataMap = ArrayMap<String, JSONArray?>() // 渲染数据缓存
    val serverDataMap = ArrayMap<String, JSONObject?>() // mtop返回数据缓存
    /**
     * Parsed model for each id. It is set to null whenever cacheServerData receives null, which
     * makes report return early and makes builds return an empty array.
     */
    var feedBackDataMap = ArrayMap<String, FeedBackV3Data?>()
    /**
     * Complaint URL from the last selected answer that carried a non-empty one. It is shown only
     * on the result card.
     */
    val complaintUrlMap = ArrayMap<String?, String>()
    /**
     * Follow-up question code chosen by the last answer. Null or empty means the next build falls
     * back to the first unanswered question that is displayed.
     */
    val selectedQuestionCodeMap = ArrayMap<String?, String?>()
    /**
     * Every nextQuestionCode found in the answers. Questions with these codes are left out of the
     * normal order and shown only when an answer leads to them.
     */
    val nextQuestionCodesMap = ArrayMap<String, MutableList<String>>()
    val closedMap = ArrayMap<String, Boolean>()
    /**
     * Auto-close task for each id, kept so that cancelPendingTask can cancel it.
     */
    val pendingTaskMap = ArrayMap<String?, TaggedRunnable>()

    var diskCacheHelper: DiskLruCacheHelper? = null

    /**
     * Creates the disk cache on first use. If creation throws, the error is logged and null is
     * returned, so callers skip the disk through ?. and the next call tries again.
     */
    private fun getOrCreateDiskCacheHelper(): DiskLruCacheHelper? {
        try {
            if (diskCacheHelper == null) {
                diskCacheHelper = DiskLruCacheHelper(ServiceLocator.getInstance().application, "FeedBackHelperV3")
            }
        } catch (e: Exception) {
            MilavanLog.e("FeedBackHelperV3", e.message)
        }
        return diskCacheHelper
    }

    val SCENE_NAME = "pegasus_2056578" //模板名
    val DATA = "data"
    val researchCodeKey = "researchCode"
    val sceneIdKey = "sceneId"
    val processTipsKey = "processTips"
    val showTypeKey = "showType"
    val questionTypeKey = "questionType"
    val questionCodeKey = "questionCode"
    val answerCodeKey = "answerCode"
    val feedbackCompleteTipsKey = "feedbackCompleteTips"
    val iconUrlKey = "iconUrl"
    val closeAction = "close"
    val exposureAction = "exposure"
    val clickAction = "click"
    val submitAction = "submit"
    val zeroString = "0"
    val oneString = "1"
    val fiveString = "5"

    val resultFloatSceneId = "result_88_float"
    val resultEmbedSceneId = "result_88"
    val embedMode = "embed"
    val floatMode = "float"

    val serverDataCacheKey = "feedbackv3_server_data"
    val renderDataCacheKey = "feedbackv3_render_data"
    val closeDataCacheKey = "feedbackv3_close_data"

    val pickUpSceneIdKey = "pickUpSecenID"
    val homeSceneIdKey = "homeSceneID"
    val identityCodeIdKey = "identityCodeID"

    /**
     * Read once when the object is first initialised. buildRenderData proceeds only when this
     * value is exactly the string "true".
     */
    val allEnabledConfig = OrangeConfigManager.getInstance().getConfig("feedbackv3", "feedbackv3_all", "false")
    val floatEnabledConfig = OrangeConfigManager.getInstance().getConfig("feedbackv3", "feedbackv3_float", "false")
    val embedEnabledConfig = OrangeConfigManager.getInstance().getConfig("feedbackv3", "feedbackv3_embed", "false")

    val expireTime = OrangeConfigManager.getInstance().getConfig("feedbackv3", "feedbackv3_request_tired", "900000").toLong()

    val intervalTime = OrangeConfigManager.getInstance().getConfig("feedbackv3", "feedbackv3_interval", "3000").toLong()

    /**
     * Delay handed to scheduleDelayed for the result card's auto-close task.
     */
    private val autoDismissTime = OrangeConfigManager.getInstance().getConfig("feedbackv3", "auto_dismiss_time", "5000").toInt()

    val displayFlagMap = ArrayMap<String, Boolean>()
    /**
     * Either embed or float for each id, taken from the first templateUIMapping entry in
     * handleServerData. It chooses the showType in buildCurrentRenderData.
     */
    val displayModeMap = ArrayMap<String, String>()
    val dismissedMap = ArrayMap<String, Boolean>()

    /**
     * These three values are shared by every id. report and submitSelection read sourceFrom and
     * sceneId, and notifyFeedBackClosed sends mSceneName.
     */
    var sourceFrom : String? = null
    var mSceneName : String? = null
    var sceneId : String? = null

    /**
     * Returns null when the master switch is off or the input is empty. Otherwise it caches the
     * templates and clears any pending follow-up, so the order restarts at the first unanswered
     * question. It then rebuilds the follow-up codes from the model that handleServerData already
     * stored and builds the current card.
     */
    fun buildRenderData(id: String, jsonArray: JSONArray?): JSONArray? {
        if (allEnabledConfig != "true" || id.isEmpty() || jsonArray == null || jsonArray.isEmpty()) {
            return null
        }

        cacheRenderData(id, jsonArray)
        setSelectedQuestionCode(id, null)
        collectNextQuestionCodes(id)

        return buildCurrentRenderData(id)
    }


    /**
     * Caches the raw response in memory and on disk, then returns the display mode. An empty
     * response, or one without a non-empty data object, returns embed without touching
     * feedBackDataMap or displayModeMap. With data present, the model is replaced and extendValue
     * supplies the completion tips and icon; a parse failure is only logged. The mode comes from
     * the first templateUIMapping entry. When that list is missing or empty, embed is stored and
     * returned.
     */
    fun handleServerData(id: String, data: JSONObject): String {
        cacheServerData(id, data)
        if (data.isEmpty()) {
            return embedMode
        }
        data.getJSONObject(DATA)
                ?.takeIf { it.isNotEmpty() }?.let { item ->
                    val localFeedBackV3Model = JSON.toJavaObject(item, FeedBackV3Data::class.java)
                    feedBackDataMap[id] = localFeedBackV3Model
                    try {
                        val extendValue = JSON.parseObject(localFeedBackV3Model?.extendValue)
                        localFeedBackV3Model?.feedbackCompleteTips = extendValue?.getString(feedbackCompleteTipsKey)
                        localFeedBackV3Model?.iconUrl = extendValue?.getString(iconUrlKey)
                    } catch (e: Exception) {
                        MilavanLog.e("FeedBackHelperV3", "extendValue parse error:" + e.message)
                    }

                    localFeedBackV3Model?.templateUIMapping?.takeIf { it.isNotEmpty() }?.let {  mappingList ->
                        val mode = mappingList[0].displayMode
                        displayModeMap[id] = mode
                        return mode
                    } ?: displayModeMap.put(id, embedMode)
                }
        return embedMode
    }

    /**
     * Picks the target question in one of two ways. If a follow-up code is pending, the target is
     * the question with that code anywhere in the full list. Otherwise the target is the first
     * displayed question whose isSelect flag is false. Example with questions A, B and C, where an
     * answer of A leads to C: the displayed list is [A, B], so the first target is A at position
     * 0. Choosing that answer makes C the target at position 2. Answering C with no follow-up
     * makes B the target at position 1. Once B is answered there is no target, and the result card
     * is built.
     */
    private fun buildCurrentRenderData(id: String?): JSONArray {
        if (feedBackDataMap[id] == null) {
            return JSONArray()
        }
        var questionPosition = 1
        var targetQuestionModel: FeedBackQuestionV3? = null
        val localFeedBackV3Model = feedBackDataMap[id]
        // Index 0 is never filtered out, so the displayed list is empty only when the model has no
        // questions.
        val displayQuestionList = localFeedBackV3Model?.questionDTOList?.filterIndexed { index, feedBackQuestionV3 ->
            !isNextQuestion(id, index, feedBackQuestionV3)
        }
        val displayQuestionCount = displayQuestionList?.size ?: 0
        val totalQuestionCount = localFeedBackV3Model?.questionDTOList?.size ?: 0

        if (hasSelectedQuestionCode(id)) {
            run selectedSet@{
                localFeedBackV3Model?.questionDTOList?.forEachIndexed { index, feedBackQuestionV3 ->
                    if (feedBackQuestionV3.questionCode == selectedQuestionCodeMap[id]) {

                        targetQuestionModel = feedBackQuestionV3
                        questionPosition = index

                        return@selectedSet
                    }
                }
            }
        } else {
            run targetSet@{
                displayQuestionList?.forEachIndexed { index, feedBackQuestionV3 ->
                    if (feedBackQuestionV3 != null && !feedBackQuestionV3.isSelect) {
                        targetQuestionModel = displayQuestionList[index]
                        questionPosition = indexInList(feedBackQuestionV3, localFeedBackV3Model?.questionDTOList)
                        return@targetSet
                    }
                }
            }
        }

        // Checked after the search, so a model without questions yields an empty array in both
        // branches.
        if (displayQuestionCount == 0) {
            return JSONArray()
        }

        val data = JSONObject()

        // No target was found, meaning every displayed question is answered or the pending code
        // matched nothing. This builds the completion card, whose showType follows the display
        // mode. It adds a complaint link and a tracking event only when a complaint URL was
        // stored.
        targetQuestionModel ?: let {
            val resultData = CurrentQuestionV3()
            val researchCode = localFeedBackV3Model?.researchCode
            if (displayModeMap[id] == embedMode) {
                resultData.showType = resultEmbedSceneId
            } else if (displayModeMap[id] == floatMode) {
                resultData.showType = resultFloatSceneId
            }
            resultData.title = localFeedBackV3Model?.feedbackCompleteTips
            resultData.imageUrl = localFeedBackV3Model?.iconUrl
            complaintUrlMap[id]?.takeIf { it.isNotEmpty() }?.let {
                resultData.complaintUrl = complaintUrlMap[id]
                StatisticsTracker.ctrlClickEventPlain("Page_CNGUserResearch", "feedbackV3_expose_complaint_${sceneId}${"_"}${researchCode}")
            }
            val json = (JSON.toJSON(resultData) as JSONObject).apply {
                put(sceneIdKey, id)
                put(researchCodeKey, researchCode)
                put(sceneIdKey, sceneId)
                put("auto_width", "true")
            }
            val resultArray = JSONArray().apply {
                add(json)
            }
            // 启动一个自动关闭任务
            val feedBackCloseTask = FeedBackCloseTask(id, id).apply {
                TaskManager.getInstance().scheduleDelayed(this, autoDismissTime)
            }
            pendingTaskMap[id] = feedBackCloseTask
            // 生成当前要展示的distUI数据
            return DxDataBinder.bindDxData(SCENE_NAME, resultArray)
        }

        // Renders only when a template exists at the target's position. A position of -1 from
        // indexInList makes hasRenderData return false, so an empty array is returned instead.
        if (hasRenderData(id, questionPosition)) {
            // This is the cached object itself, not a copy. The puts below therefore stay in
            // renderDataMap for later builds.
            val cacheData = renderDataMap[id]?.get(questionPosition) as JSONObject
            cacheData.put(sceneIdKey, id)

            // 当只有问答展示时才展示processTips
            if (displayQuestionList != null && totalQuestionCount == displayQuestionCount && displayQuestionList.contains(targetQuestionModel)) {
                cacheData.put(processTipsKey, "${displayQuestionList.indexOf(targetQuestionModel) + 1}${"/"}${displayQuestionCount}")
            }

            cacheData.put("auto_width", "true")
            // Embed uses questionType as the showType. Float appends "_float" to it, so a
            // questionType of x becomes x_float.
            if (displayModeMap[id] == embedMode) {
                cacheData.put(showTypeKey, cacheData.get(questionTypeKey))
            } else if (displayModeMap[id] == floatMode) {
                cacheData.put(showTypeKey, "${cacheData.get(questionTypeKey) as String}${"_"}${floatMode}")
            }
            // The template is copied into a fresh object before binding.
            data.putAll(cacheData)
            val resultArray = JSONArray().apply {
                add(data)
            }
            // 生成当前要展示的distUI数据
            return DxDataBinder.bindDxData(SCENE_NAME, resultArray)
        }
        return JSONArray()
    }

    /**
     * Returns -1 when the list is null or does not contain the question.
     */
    private fun indexInList(feedBackQuestionV3: FeedBackQuestionV3, list: List<FeedBackQuestionV3>?): Int {
        list?.apply {
            return indexOf(feedBackQuestionV3)
        }
        return -1
    }

    private fun setSelectedQuestionCode(id: String?, questionCode: String?) {
        selectedQuestionCodeMap[id] = questionCode
    }

    private fun hasSelectedQuestionCode(id: String?): Boolean {
        return !selectedQuestionCodeMap[id].isNullOrEmpty()
    }

    /**
     * The first question is never treated as a follow-up, even if some answer points to it, so it
     * always stays in the displayed list.
     */
    private fun isNextQuestion(id: String?, questionIndex: Int, feedBackQuestionV3: FeedBackQuestionV3): Boolean {
        if (questionIndex == 0) return false
        val questionCodes = nextQuestionCodesMap[id]
        return questionCodes != null && questionCodes.contains(feedBackQuestionV3.questionCode)
    }

    /**
     * Starts from a new list each time and gathers every non-empty nextQuestionCode from all
     * answers. Duplicates are kept, which does not matter because the list is only used with
     * contains.
     */
    private fun collectNextQuestionCodes(id: String) {
        nextQuestionCodesMap[id] = ArrayList()
        val localFeedBackV3Model = feedBackDataMap[id]
        localFeedBackV3Model?.questionDTOList?.forEach {
            if (it != null) {
                it.answerDTOList?.forEach {
                    if (it.nextQuestionCode != null && it.nextQuestionCode.isNotEmpty()) {
                        nextQuestionCodesMap[id]?.add(it.nextQuestionCode)
                    }
                }
            }
        }
    }

    /**
     * A negative position is rejected. Otherwise a non-empty template must be present at that
     * index.
     */
    private fun hasRenderData(id: String?, position: Int): Boolean {
        if (position < 0) return false
        val data = renderDataMap[id]?.get(position) as JSONObject
        return !data.isEmpty()
    }

    /**
     * Finds the question by code, marks it and the matching answer as selected, and records the
     * answer's follow-up code, or null when it has none. The order afterwards is fixed: report a
     * click, submit the answer, rebuild and post the refresh event, and finally report a submit if
     * the answered question was last.
     */
    fun selectAnswer(id: String?, questionCode: String, answerCode: String) {
        var finished = false
        var currentQuestionModel: FeedBackQuestionV3? = null
        val localFeedBackV3Model = feedBackDataMap[id]
        run questionSet@{
            localFeedBackV3Model?.questionDTOList?.forEachIndexed { questionIndex, feedBackQuestionV3 ->
                currentQuestionModel = feedBackQuestionV3
                if (currentQuestionModel?.questionCode == questionCode) {
                    currentQuestionModel?.isSelect = true
                    run answerSet@{
                        currentQuestionModel?.answerDTOList?.forEachIndexed { _, feedBackAnswerDTO ->
                            if (feedBackAnswerDTO?.answerCode == answerCode) {
                                feedBackAnswerDTO.isSelect = true
                                if (feedBackAnswerDTO.nextQuestionCode != null && feedBackAnswerDTO.nextQuestionCode.isNotEmpty()) {
                                    setSelectedQuestionCode(id, feedBackAnswerDTO.nextQuestionCode)
                                } else {
                                    setSelectedQuestionCode(id, null)
                                }

                                feedBackAnswerDTO.complaintUrl?.takeIf { it.isNotEmpty() }?.let {
                                    complaintUrlMap[id] = feedBackAnswerDTO.complaintUrl
                                }
                                return@answerSet
                            }
                        }
                    }
                    // The check uses the position in the full list, not the displayed one. For
                    // example, with three questions, answering index 2 gives 3 == 2 + 1, so
                    // finished is true.
                    if (localFeedBackV3Model?.questionDTOList?.size == (questionIndex + 1)) {
                        finished = true
                    }
                    return@questionSet
                }
            }
        }
        report(id, clickAction)
        submitSelection(id, currentQuestionModel)

        FeedBackRefreshEvent().apply {
            this.id = id
            this.data = buildCurrentRenderData(id)
        }.also {
            EventBus.getDefault().post(it)
        }
        // 选择了最后一题，上报提交
        if (finished) {
            report(id, submitAction)
        }
    }

    /**
     * Sends one question entry listing every answer of that question whose isSelect flag is set.
     * selectAnswer never clears these flags, so answers selected earlier on the same question are
     * sent again.
     */
    fun submitSelection(id: String?, currentQuestionModel: FeedBackQuestionV3?) {
        val feedbackSubmitData = FeedbackSubmitData()
        val localFeedBackV3Model = feedBackDataMap[id]

        feedbackSubmitData.submitQueRequestList = ArrayList()
        feedbackSubmitData.userToken = localFeedBackV3Model?.userToken
        feedbackSubmitData.researchCode = localFeedBackV3Model?.researchCode
        feedbackSubmitData.sourceFrom = sourceFrom

        FeedbackSubmitData.SubmitQueRequestListBean().apply {
            ansRequestList = ArrayList()
            questionCode = currentQuestionModel?.questionCode
            currentQuestionModel?.answerDTOList?.forEach {
                if (it != null && it.isSelect) {
                    FeedbackSubmitData.AnsRequestListBean().apply {
                        answerCode = it.answerCode
                        answerContent = it.title
                        ansRequestList?.add(this)
                    }
                }
            }
        }.also {
            feedbackSubmitData.getSubmitQueRequestList().add(it)
        }
        sendSubmitRequest(feedbackSubmitData)
    }

    /**
     * The payload is sent as a JSON string. No listener is registered, so the result is not
     * observed, and any throwable is only logged.
     */
    fun sendSubmitRequest(data: FeedbackSubmitData) {
        try {
            NewMtopFeedbackSubmitRequest().apply {
                this.setResearchSubmitResearchRequest(JSON.toJSONString(data))
            }.also {
                CNMtopBusinessUtils.obtainCNMtopBusiness(it).apply {
                    registerListener(null)
                    useWua()
                    startRequest()
                }
            }
        } catch (e: Throwable) {
            MilavanLog.e("FeedbackApi", "submitFeedback mtop error:" + e.message)
        }
    }

    /**
     * The order of steps matters. The id is marked closed and that state is persisted, and a
     * refresh event with one empty object tells the page to close the card. The server data is
     * then cleared, which also nulls the model, so later reports for this id return early. Finally
     * the scene-close notification is broadcast.
     */
    fun closeFeedBack(id: String) {
        markClosed(id)
        FeedBackRefreshEvent().apply {
            this.id = id
            this.data = JSONArray().apply {
                add(JSONObject())
            } // 通知分发页面可以关闭卡片了
        }.also {
            EventBus.getDefault().post(it)
        }
        cacheServerData(id, null)
        dismissedMap[id] = false
        //同步通知
        notifyFeedBackClosed()
    }

    /**
     * Broadcasts the scene name most recently recorded by loadSceneId. That name is shared, not
     * tied to an id.
     */
    public fun notifyFeedBackClosed() {
        val eventMessage = EventMessage("feedbackCloseNotification").apply {
            args = HashMap<String, String?>().apply {
                put("sceneName", mSceneName)
            }
        }
        EventBus.getDefault().post(eventMessage)
    }

    /**
     * Acts only for the float result card, and only when the context is a FragmentActivity that
     * holds the dialog under that tag. In every other case it does nothing.
     */
    fun dismissBottomSheet(showType: String, context: Context) {
        if (TextUtils.equals(resultFloatSceneId, showType)) {
            (context as? FragmentActivity)?.apply {
                supportFragmentManager?.apply {
                    (findFragmentByTag("FeedBackV3BottomSheetDialog") as? FeedBackV3BottomSheetDialog)?.let {
                        it.dismiss()
                    }
                }
            }
        }
    }

    /**
     * Returns without doing anything when no model exists for the id. Exposure is tracked as a
     * plain event and other actions as a click. A close action also sends a separate close request
     * with sourceFrom. Any error is logged, never thrown.
     */
    fun report(id: String?, reportType: String) {
        try {
            val localFeedBackV3Model = feedBackDataMap[id]
                    ?: return
            val request = MtopFeedbackReportRequest()
            val researchCode = localFeedBackV3Model.researchCode
            request.setSceneId(sceneId)
            request.setResearchCode(researchCode)
            request.setEventAction(reportType)
            val business = CNMtopBusinessUtils.obtainCNMtopBusiness(request)
            business.registerListener(null)
            business.useWua()
            business.startRequest()


            if(reportType == exposureAction){
                StatisticsTracker.ctrlClickEventPlain("Page_CNGUserResearch", "feedbackV3_${reportType}_${sceneId}_${researchCode}")
            }else{
                StatisticsTracker.ctrlClickOn("Page_CNGUserResearch", "feedbackV3_${reportType}_${sceneId}_${researchCode}")
            }

            if (reportType == closeAction) {
                val closeRequest = MtopFeedbackReportCloseRequest()
                closeRequest.setSourceFrom(sourceFrom)
                closeRequest.setResearchCode(localFeedBackV3Model.researchCode)
                val closeBusiness = CNMtopBusinessUtils.obtainCNMtopBusiness(closeRequest)
                closeBusiness.registerListener(null)
                closeBusiness.useWua()
                closeBusiness.startRequest()
            }
        } catch (e: Throwable) {
            MilavanLog.e("FeedBackHelperV3", "report error", e)
        }
    }

    /**
     * Records the scene name for notifyFeedBackClosed, then looks up the scene id in config under
     * that key. If none is configured, it returns an empty string and shows a toast only in debug
     * builds.
     */
    fun loadSceneId(sceneKey: String) : String{
        mSceneName = sceneKey
        val sceneId = OrangeConfigManager.getInstance().getConfig("feedbackv3", sceneKey, "")
        if (sceneId.isEmpty()) {
            if (AppUtils.isDebug()) {
                ToastUtil.show(ServiceLocator.getInstance().application, "需要在orange配置轻调研场景id！！")
            }
            return ""
        }
        return sceneId
    }


    /**
     * Passing null clears both the raw data and the parsed model. The disk write runs later on a
     * TaskManager thread and stores an empty string in that case.
     */
    fun cacheServerData(id: String, serverData: JSONObject?) {
        serverDataMap[id] = serverData
        serverData ?: let {
            feedBackDataMap[id] = null
        }
        TaskManager.getInstance().postTask(SaveServerDataTask(id, serverData))
    }

    /**
     * Uses memory first when it holds a non-empty object. Otherwise it reads the disk entry, keyed
     * by prefix plus user id plus id. Any exception while reading or parsing yields null.
     */
    fun getServerDataCache(id: String): JSONObject? {
        serverDataMap[id]?.takeIf { it.isNotEmpty() }?.let {
            return serverDataMap[id]
        }
        return try {
            val userId = getOrCreateDiskCacheHelper()?.getAsString(serverDataCacheKey + LoginUserInfoUtils.getInstance().cnUserId + id)
            JSON.parseObject(userId)
        } catch (e: Exception) {
            null
        }

    }

    /**
     * Only a non-empty array is written to disk. An empty or null array updates memory alone.
     */
    fun cacheRenderData(id: String, data: JSONArray?) {
        renderDataMap[id] = data
        renderDataMap[id]?.takeIf { it.isNotEmpty() }?.let {
            TaskManager.getInstance().postTask(SaveRenderDataTask(id))
        }
    }

    /**
     * Uses memory when it holds a non-empty array, and otherwise parses the disk entry for the
     * current user.
     */
    @Throws(Exception::class)
    fun getRenderDataCache(id: String): JSONArray? {
        return renderDataMap[id]?.takeIf { it.isNotEmpty() } ?: getOrCreateDiskCacheHelper()?.getAsString(
                renderDataCacheKey + LoginUserInfoUtils.getInstance().cnUserId + id).let { JSON.parseArray(it) }
    }


    /**
     * The flag is set in memory at once and written to disk later on a TaskManager thread.
     */
    fun markClosed(id: String) {
        closedMap[id] = true
        TaskManager.getInstance().postTask(SaveCloseDataTask(id))
    }

    /**
     * The in-memory flag wins. Otherwise only a stored "true" counts as closed.
     */
    @Throws(Exception::class)
    fun getCloseDataCache(id: String): Boolean? {
        return closedMap[id] ?: let {
            getOrCreateDiskCacheHelper()?.getAsString(closeDataCacheKey + LoginUserInfoUtils.getInstance().cnUserId + id).let { "true" == it }
        }
    }

    /**
     * Captures serverData when the task is created, so a later change to serverDataMap does not
     * affect what this task writes.
     */
    private class SaveServerDataTask(val id: String?
                                     , val serverData: JSONObject?) : Runnable {
        override fun run() {
            getOrCreateDiskCacheHelper()?.put(serverDataCacheKey + LoginUserInfoUtils.getInstance().cnUserId + id
                    , serverData?.toString() ?: "")
        }
    }

    /**
     * Writes the id's templates under the current user's key.
     */
    private class SaveRenderDataTask(val id: String?) : Runnable {
        // Read on the posting thread, so it writes the array present when the task was posted.
        private val renderData = "${renderDataMap[id]}"

        override fun run() {
            getOrCreateDiskCacheHelper()?.put(renderDataCacheKey + LoginUserInfoUtils.getInstance().cnUserId + id
                    , renderData)
        }

    }

    /**
     * Reads closedMap when the task runs rather than when it is posted. In the shown code the
     * value written is therefore "true", or "null" for an absent entry.
     */
    private class SaveCloseDataTask(val id: String?) : Runnable {
        override fun run() {
            getOrCreateDiskCacheHelper()?.put(closeDataCacheKey + LoginUserInfoUtils.getInstance().cnUserId + id
                    , "${closedMap[id]}")
        }
    }

    /**
     * The name becomes the task's tag. The close itself is moved to the UI thread.
     */
    private class FeedBackCloseTask(val id: String?, name: String?) : TaggedRunnable(name) {
        override fun run() {
            UIThreadUtil.runOnUiThread {
                id?.let {
                  closeFeedBack(it)
                }
            }
        }
    }

    /**
     * Cancels the stored auto-close task and drops its entry, so a later result card stores a
     * fresh one.
     */
    fun cancelPendingTask(id: String) {
        TaskManager.getInstance().cancel(pendingTaskMap[id])
        pendingTaskMap.remove(id)
    }
}
