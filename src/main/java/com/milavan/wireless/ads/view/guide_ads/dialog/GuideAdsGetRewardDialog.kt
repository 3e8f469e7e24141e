/*
 * Shows a reward dialog drawn by DinamicX on the home page when a JS bridge call asks for it, and
 * answers that call through a JsCallback. tryShowDialog parses the JSON parameters. If the
 * template is already at the requested version it shows the dialog at once; otherwise it records
 * the template identifier and starts a download. The notification listener later shows the dialog
 * when a matching template arrives, or reports code 102 if one failed. Size, cell list and the
 * showing flag live in the companion, so all instances share them, and setDxRenderManager must be
 * called before tryShowDialog.
 */
package com.milavan.wireless.ads.view.guide_ads.dialog

import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentActivity
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import unnamed.JsCallback
import com.milavan.wireless.jsbridge.jsinterface.entity.response.JsResponseCodeType
import com.milavan.log.MilavanLog
import com.milavan.wireless.R
import com.milavan.wireless.ServiceLocator
import com.milavan.wireless.bifrost_dx_ext.entity.DinamicXJsModel
import com.milavan.wireless.bifrost_dx_ext.manager.CNDxManager
import com.milavan.wireless.components.hybrid.helper.ProtocolHelper
import com.milavan.wireless.data.dynamic.DynamicCellInfo
import com.milavan.wireless.data.dynamic.DynamicCellRenderProtocol
import com.milavan.wireless.data.dynamic.dx.DynamicCellBinder
import com.taobao.android.dinamicx.notification.IDXNotificationListener
import com.taobao.android.dinamicx.notification.c
import java.io.Serializable

class GuideAdsGetRewardDialog : DialogFragment() {
    private var cnDxManager: CNDxManager? = null
    private var rootView: View? = null
    private var mDXViewContainer: ViewGroup? = null
    /**
     * Identifiers of templates this dialog asked to download. The listener ignores items not in
     * this set, so downloads started elsewhere neither show nor fail this dialog.
     */
    private var contentRecordTemplateSet: HashSet<String> = HashSet()
    private var mContext: FragmentActivity? = null
    private var mJsCallback: JsCallback? = null

    /**
     * Failures are checked first: if any item in hGx matches a recorded identifier, the caller
     * gets code 102 and nothing is shown. Otherwise the dialog is shown if any item in hGw
     * matches. A notification that holds only other templates does nothing.
     */
    private val mIDXNotificationListener: IDXNotificationListener = object : IDXNotificationListener {
        override fun onNotificationListener(notification: c) {
            val fullList = notification.hGw
            val failList = notification.hGx
            if (failList != null && !failList.isEmpty()) {
                for (templateItem in failList) {
                    val mId = templateItem.identifier
                    if (contentRecordTemplateSet.contains(mId)) {
                        handleErrorCallback(102, "弹窗 DX 视图渲染失败")
                        return
                    }
                }
            }
            // 本弹窗的模板下载完成后才展示弹窗
            var needRender = false
            if (fullList != null && !fullList.isEmpty()) {
                for (templateItem in fullList) {
                    val mId = templateItem.identifier
                    if (needRender || contentRecordTemplateSet.contains(mId)) {
                        needRender = true
                    }
                }
            }
            if (needRender) {
                showDialog()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Dialog_NoTitle_NoDim)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Lays the content out behind a transparent status bar so the DX view can reach the top of
        // the screen. This is skipped when there is no dialog or window.
        dialog?.window?.let { window ->
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            val decorView = window.decorView
            val mRootView = decorView.rootView
            val option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            mRootView.systemUiVisibility = option
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = Color.TRANSPARENT
        }
    }

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = LayoutInflater.from(context).inflate(R.layout.guide_ads_get_reward_dialog, container, false)
        initView()
        
        // 从参数中获取弹窗数据
        val dynamicCellInfo = arguments?.getSerializable(KEY_TEMPLATE_INFO_DATA)
        // Missing arguments, or arguments of another type, dismiss the dialog at once. A dialog
        // built by createWithData from empty JSON ends up here.
        if (dynamicCellInfo !is DynamicCellInfo) {
            dismissAllowingStateLoss()
            return rootView
        }
        
        // These calls resolve to the String overloads below, which turn dp strings into pixels. A
        // missing or unparseable value leaves the shared size unchanged.
        setDialogHeight(arguments?.getString(DIALOG_HEIGHT))
        setDialogWidth(arguments?.getString(DIALOG_WIDTH))
        
        dialogElements = arrayListOf(dynamicCellInfo)
        DynamicCellBinder.bindCells(dialogElements, mDXViewContainer, dialogWidth, dialogHeight, cnDxManager)
        
        return rootView
    }

    private fun initView() {
        mDXViewContainer = rootView?.findViewById(R.id.fl_guide_ad_get_reward_dialog_dx_container)
    }

    fun setDxRenderManager(dxManager: CNDxManager) {
        this.cnDxManager = dxManager
        // Hands the listener to the engine through c. onDestroy later passes the same listener to
        // unRegisterNotificationListener.
        cnDxManager?.engine?.c(mIDXNotificationListener)
    }

    /**
     * The shared flag is set before show, so a second call arriving in between is refused. If show
     * throws, the flag is reset and the stored caller gets a failure; success is reported only
     * after show returns.
     */
    private fun showDialog() {
        val context = mContext
        if (context !is FragmentActivity) {
            handleInvokeDialogFail(mJsCallback)
            return
        }
        if (isDialogShowing) {
            handleInvokeDialogFail(mJsCallback)
            return
        }
        isDialogShowing = true
        try {
            show(context.supportFragmentManager, TAG)
        } catch (e: Exception) {
            e.printStackTrace()
            MilavanLog.e(TAG, "showDialog error: ${e.message}")
            isDialogShowing = false
            handleInvokeDialogFail(mJsCallback)
            return
        }
        handleSuccessCallback(mJsCallback)
    }

    /**
     * Checks run in this order: the context must be the live home page activity (code 101), no
     * dialog may be showing (code 100), and params must parse to data with a render protocol (code
     * 102). Context and callback are stored before the showing check, so later results, including
     * those from the download listener, go to this caller.
     */
    fun tryShowDialog(params: String, context: Context?, jsCallback: JsCallback?) {
        if (context !is FragmentActivity || !isHomePageActivity(context)) {
            handleErrorCallback(101, "当前不在屏幕上，无法展示弹窗", jsCallback)
            return
        }
        if (context.isFinishing || context.isDestroyed) {
            handleErrorCallback(101, "当前不在屏幕上，无法展示弹窗", jsCallback)
            return
        }
        
        mContext = context
        mJsCallback = jsCallback
        
        if (isDialogShowing) {
            handleErrorCallback(100, "已有一个弹窗，不能再次展示弹窗")
            return
        }
        
        val guideAdsDialogData: GuideAdsDialogData? = try {
            JSON.parseObject(params, GuideAdsDialogData::class.java)
        } catch (e: Exception) {
            MilavanLog.e(TAG, "tryShowDialog error: ${e.message}")
            null
        }
        
        // A parse failure also ends here, because the parsed data is then null.
        if (guideAdsDialogData?.protocol?.render?.protocol == null) {
            handleErrorCallback(102, "弹窗 DX 视图渲染失败")
            return
        }
        
        if (dxIsDownloaded(guideAdsDialogData.protocol!!.render!!.protocol!!)) {
            showDialog()
            return
        }
        
        // 先下载 dx 模板，最后在订阅的回调函数中真正执行弹窗的展示
        addAndDownDxTemplate(guideAdsDialogData.protocol!!.render!!.protocol!!)
    }

    /**
     * A template counts as ready only when the manager can create a view for it and that view's
     * template version equals the requested one. Example: version "3" becomes 3L, and a cached
     * view at version 2 returns false, which leads to a download. A version that toLong rejects,
     * or a null manager, also gives false.
     */
    private fun dxIsDownloaded(protocol: DynamicCellRenderProtocol): Boolean {
        val dinamicXJsModel = DinamicXJsModel()
        dinamicXJsModel.name = protocol.componentType
        dinamicXJsModel.url = protocol.templateUrl
        try {
            dinamicXJsModel.version = protocol.version.toLong()
        } catch (e: Exception) {
            return false
        }
        val rootView = cnDxManager?.createView(mContext, dinamicXJsModel)
        return rootView != null && rootView.dxTemplateItem.version == dinamicXJsModel.version
    }

    /**
     * The identifier is recorded before the download starts so the listener can match the
     * notification. A null item, or one with an empty identifier, is still passed to
     * downloadDxTemplate but never matches, so the listener will not show the dialog for it.
     */
    private fun addAndDownDxTemplate(protocol: DynamicCellRenderProtocol) {
        val templateItem = DynamicCellBinder.toTemplateItem(protocol)
        if (templateItem != null && !TextUtils.isEmpty(templateItem.identifier)) {
            contentRecordTemplateSet.add(templateItem.identifier)
        }
        cnDxManager?.downloadDxTemplate(templateItem)
    }

    /**
     * Sends errorCode and errorMsg as a failed JS response. By default it uses the stored
     * callback, so nothing is sent when none is stored.
     */
    private fun handleErrorCallback(code: Int, message: String?, jsCallback: JsCallback? = mJsCallback) {
        val mResponseErrorData = HashMap<String, Any?>()
        mResponseErrorData["errorCode"] = code
        mResponseErrorData["errorMsg"] = message
        jsCallback?.let {
            it.invoke(ProtocolHelper.getJsResponseData(false, mResponseErrorData, JsResponseCodeType.CNJSResponseError))
        }
    }

    private fun isHomePageActivity(obj: Any?): Boolean {
        // Compares the exact runtime class name, so a subclass of that activity does not pass.
        return obj != null && "com.milavan.wireless.homepage.view.activity.HomePageActivity" == obj.javaClass.name
    }

    // 查询弹窗是否已经展示
    fun getDialogIsShowing() = isDialogShowing

    companion object {
        const val KEY_TEMPLATE_INFO_DATA = "key_template_guide_ads_reward_data" // 弹窗的数据
        const val DIALOG_WIDTH = "dialog_width" // 弹窗的宽度，默认 全屏幕宽
        const val DIALOG_HEIGHT = "dialog_height" // 弹窗的高度，默认 全屏幕高

        /**
         * The defaults are the full screen size in pixels, read once when the companion is
         * initialised. After that, every dialog uses whatever size the last setter stored.
         */
        private var dialogWidth: Int = ServiceLocator.instance.device2.widthPixel
        private var dialogHeight: Int = ServiceLocator.instance.device2.heightPixel
        private var dialogElements: ArrayList<DynamicCellInfo> = arrayListOf()
        /**
         * Shared by every instance. showDialog sets it, and onDismiss, onDestroy, resetState or a
         * failed show clear it.
         */
        private var isDialogShowing = false

        const val TAG = "GuideAdsGetRewardDialog"
        
        fun getDialogWidth() = dialogWidth
        fun setDialogWidth2(value: Int) { dialogWidth = value }
        
        fun getDialogHeight() = dialogHeight
        fun setDialogHeight(value: Int) { dialogHeight = value }
        
        fun getDialogElements() = dialogElements
        fun setDialogElements(value: ArrayList<DynamicCellInfo>) { dialogElements = value }
        
        fun getDialogShowing() = isDialogShowing
        fun setDialogShowing(value: Boolean) { isDialogShowing = value }

        /**
         * Stores the cell data under KEY_TEMPLATE_INFO_DATA, plus the raw width and height
         * strings, which onCreateView converts later. Null or empty JSON returns a dialog without
         * arguments.
         */
        fun createWithData(dataStr: String): GuideAdsGetRewardDialog {
            val getRewardDialog = GuideAdsGetRewardDialog()

            val jsonObject = JSONObject.parseObject(dataStr)
            if (jsonObject == null || jsonObject.isEmpty()) {
                return getRewardDialog
            }
            val guideAdsDialogData = jsonObject.toJavaObject(GuideAdsDialogData::class.java)

            val bundle = Bundle()

            bundle.putSerializable(KEY_TEMPLATE_INFO_DATA, guideAdsDialogData.protocol as Serializable?)
            bundle.putString(DIALOG_WIDTH, guideAdsDialogData.width)
            bundle.putString(DIALOG_HEIGHT, guideAdsDialogData.height)

            getRewardDialog.arguments = bundle
            return getRewardDialog
        }
    }

    /**
     * Re-renders a dialog that was already created, using new data, but never downloads anything.
     * If params lack a render protocol or the template is not at the requested version, the caller
     * gets a failure and the current view stays as it is.
     */
    fun refreshDialogData(params: String, jsCallback: JsCallback?) {
        var guideAdsDialogData: GuideAdsDialogData? = null
        // fastjson 在解析 json 失败时会抛出异常，需要捕获
        try {
            guideAdsDialogData = JSON.parseObject(params, GuideAdsDialogData::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
            MilavanLog.e(TAG, "refreshDialogData error: ${e.message}")
        }
        
        if (guideAdsDialogData == null) {
            handleInvokeDialogFail(jsCallback)
            return
        }
        
        if (guideAdsDialogData.protocol?.render?.protocol == null) {
            handleInvokeDialogFail(jsCallback)
            return
        }
        
        if (dxIsDownloaded(guideAdsDialogData.protocol!!.render!!.protocol!!)) {
            // 直接渲染弹窗 dx 实例
            renderDxData(guideAdsDialogData)
            handleSuccessCallback(jsCallback)
            return
        }
        
        handleInvokeDialogFail(jsCallback)
    }

    private fun handleInvokeDialogFail(jsCallback: JsCallback?) {
        jsCallback?.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseError))
    }

    private fun handleSuccessCallback(jsCallback: JsCallback?) {
        jsCallback?.invoke(ProtocolHelper.getJsResponseData(true, null, JsResponseCodeType.CNJSResponseSuccess))
    }

    private fun renderDxData(guideAdsDialogData: GuideAdsDialogData) {
        setDialogHeight(guideAdsDialogData.height)
        setDialogWidth(guideAdsDialogData.width)
        
        dialogElements = arrayListOf(guideAdsDialogData.protocol!!)
        
        // The lambda reads the shared size and list only when it runs on the UI thread, so any
        // update made before then is what gets bound.
        ServiceLocator.instance.uiHandle.postTaskToUIThread {
            DynamicCellBinder.bindCells(dialogElements, mDXViewContainer, dialogWidth, dialogHeight, cnDxManager)
        }
    }

    /**
     * Parses the string as dp and stores pixels; for example "300" is stored as dp2px(300f). An
     * empty or null string keeps the current width. A non-numeric string makes toFloat throw,
     * which is caught and also keeps it.
     */
    private fun setDialogWidth(width: String?) {
        try {
            if (!width.isNullOrEmpty()) {
                dialogWidth = ServiceLocator.instance.device2.dp2px(width.toFloat())
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Follows the same rules as setDialogWidth, for the shared height.
     */
    private fun setDialogHeight(height: String?) {
        try {
            if (!height.isNullOrEmpty()) {
                dialogHeight = ServiceLocator.instance.device2.dp2px(height.toFloat())
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onDismiss(dialog: DialogInterface?) {
        super.onDismiss(dialog)
        MilavanLog.d(TAG, "弹框被关闭，重置显示状态")
        // Clearing the shared flag here lets the next tryShowDialog show a dialog again.
        isDialogShowing = false
    }

    override fun onDestroy() {
        super.onDestroy()
        MilavanLog.d(TAG, "弹框被销毁，清理资源")
        // Removes the listener handed over in setDxRenderManager, so later template notifications
        // no longer reach this fragment.
        cnDxManager?.engine?.unRegisterNotificationListener(mIDXNotificationListener)
        isDialogShowing = false
    }

    // 重置弹框显示状态，并释放上下文和回调
    fun resetState() {
        MilavanLog.d(TAG, "重置弹框状态")
        isDialogShowing = false
        // With no activity stored, a later showDialog from the listener takes the failure path and
        // has no callback to answer.
        mContext = null
        mJsCallback = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
