package com.milavan.wireless.packagelist.assistant

import android.os.Handler
import android.os.Looper
import android.support.v4.app.FragmentActivity
import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.milavan.commonlibrary.router.Router
import com.milavan.log.MilavanLog
import com.milavan.wireless.components.ocr.ScanManager
import com.milavan.wireless.im.entity.ImConversationItemEntity
import com.milavan.wireless.packagelist.assistant.entity.AssistantMessageVo
import com.milavan.wireless.packagelist.assistant.entity.AssistantTagVo
import com.milavan.wireless.trace.packageimport.PackageImportTracer

/**
 * 智能小管家的逻辑：持有会话（最新的一条在最前），把文字和图片消息转成包裹查询，处理卡片和快捷入口的点击事件，
 * 结果通过 [PackageAssistantView] 交给弹框。会话的每一行由弹框的 ImConversationView 展示；
 * 图片导入卡片（[UPLOAD_COMPONENT_TYPE]）从会话的 context map（"jsContext"）拿到本 presenter。
 */
class PackageAssistantPresenter(private val activity: FragmentActivity, view: PackageAssistantView) {

    companion object {
        private const val TAG = "PackageAssistantPresenter"

        /** 图片导入卡片，弹框以此 componentType 注册 PackagePictureUploadView。 */
        const val UPLOAD_COMPONENT_TYPE = "guoguo_package_assistant_import_upload"

        /** 点击事件的动作：打开图片选择、按运单号跳到首页包裹、发一条文字、打开链接、播放标题动画。 */
        const val ACTION_SELECT_IMAGE = "selectImage"
        const val ACTION_JUMP_PACKAGE = "jumpToPackageList"
        const val ACTION_SEND_TEXT = "sendText"
        const val ACTION_OPEN_URL = "openUrl"
        const val ACTION_TITLE_ANIMATION = "titleAnimation"

        /** 像运单号的输入：8 到 32 位字母、数字或横线。 */
        private val MAIL_NO_PATTERN = Regex("^[A-Za-z0-9\\-]{8,32}$")
    }

    private var mView: PackageAssistantView? = view
    private var mTracer: PackageImportTracer? = null
    private val mMessageList = ArrayList<ImConversationItemEntity>()
    private var mLoading = false

    init {
        // 开场：一张图片导入卡片，以及上传图片的快捷入口。弹框在创建 presenter 时还没建完视图，所以放到主线程下一轮。
        Handler(Looper.getMainLooper()).post {
            if (mView != null) {
                mMessageList.add(0, createRow(UPLOAD_COMPONENT_TYPE))
                notifyDataChanged()
                mView?.showQuickEntry(listOf(AssistantTagVo().apply {
                    title = "拍照识别包裹"
                    tapEvent = JSONObject().apply { put("action", ACTION_SELECT_IMAGE) }
                }))
            }
        }
    }

    fun initTracer(tracer: PackageImportTracer?) {
        mTracer = tracer
    }

    /**
     * A tap from a card of the conversation (its first DX argument) or from a quick entry: a
     * JSONObject, or its JSON text, whose "action" says what to do.
     */
    fun handleTapEvent(event: Any?) {
        val tapEvent: JSONObject? = when (event) {
            is JSONObject -> event
            is Map<*, *> -> JSONObject(event.entries.associate { it.key.toString() to it.value })
            is String -> try {
                JSON.parseObject(event)
            } catch (e: Throwable) {
                null
            }
            else -> null
        }
        if (tapEvent == null || mView == null) {
            return
        }
        when (tapEvent.getString("action")) {
            ACTION_SELECT_IMAGE -> mView?.imageSelector()
            ACTION_JUMP_PACKAGE -> mView?.onJumpToPackageList(tapEvent.getString("mailNo"), tapEvent.getString("cpCode"))
            ACTION_SEND_TEXT -> tapEvent.getString("text")?.let { sendTextMessage(it) }
            ACTION_OPEN_URL -> tapEvent.getString("url")?.let { Router.from(activity).toUri(it) }
            ACTION_TITLE_ANIMATION -> tapEvent.getString("url")?.let { mView?.showTitleAnimator(it) }
            else -> MilavanLog.w(TAG, "unknown tap event: $tapEvent")
        }
    }

    /** A text that looks like a mail number is looked up in the home package list. */
    fun sendTextMessage(content: String) {
        val mailNo = content.trim()
        mMessageList.add(0, createRow("DX"))
        notifyDataChanged()
        if (MAIL_NO_PATTERN.matches(mailNo)) {
            mView?.onJumpToPackageList(mailNo, null)
        }
    }

    /** The pictures are read one after another until one shows a mail number, which is then looked up. */
    fun sendImageMessage(images: List<String>) {
        mMessageList.add(0, createRow("DX"))
        mLoading = true
        notifyDataChanged()
        scanImage(images, 0)
    }

    fun destroy() {
        mView = null
        mMessageList.clear()
    }

    private fun scanImage(images: List<String>, index: Int) {
        if (mView == null || activity.isFinishing) {
            return
        }
        if (index >= images.size) {
            mLoading = false
            notifyDataChanged()
            return
        }
        MilavanLog.i(TAG, "scan image ${index + 1}/${images.size}, trace: $mTracer")
        ScanManager.create(activity)
                .setJumpToDetailOnResult(false)
                .setMaxSelectCount(1)
                .setImagePath(images[index])
                .setPackageImportTracer(mTracer)
                .start { mailNo, scanResult, _ ->
                    if (!TextUtils.isEmpty(mailNo)) {
                        mLoading = false
                        notifyDataChanged()
                        mView?.onJumpToPackageList(mailNo, scanResult?.cpInfo?.tpCode)
                    } else {
                        scanImage(images, index + 1)
                    }
                    true
                }
    }

    private fun createRow(type: String): ImConversationItemEntity {
        val row = ImConversationItemEntity()
        row.render = ImConversationItemEntity.Render()
        if (type == "DX") {
            row.render.type = "DX"
        } else {
            row.render.type = "NATIVE"
            row.render.protocol = ImConversationItemEntity.Protocol()
            row.render.protocol.componentType = type
        }
        return row
    }

    private fun notifyDataChanged() {
        val vo = AssistantMessageVo()
        vo.data = AssistantMessageVo.Data()
        vo.data.messageList = ArrayList(mMessageList)
        vo.data.loading = mLoading
        mView?.onDataChanged(vo)
    }
}
