/*
 * Turns an AIMMessage into a render DTO. When the class loads, every Type2Message2Render entry is
 * indexed by its content type, or by its custom type when its content type is custom.
 * convertMessageToDto picks the entry for a message and runs that entry's two conversion steps. It
 * then sets the read flag and copies anchor text from the custom payload. applyExtension is a
 * separate call that binds a custom message's extension map onto a DTO that is already built.
 * Conversion failures are reported and give a null result. When `$ipChange` is set, each method
 * passes its call to it.
 */
package unnamed

import android.content.Context
import android.text.TextUtils
import com.alibaba.dingpaas.aim.AIMMessage
import com.alibaba.dingpaas.aim.AIMMsgContentType
import com.alibaba.fastjson.JSONObject
import com.android.alibaba.ip.runtime.IpChange
import com.milavan.wireless.MonitorManager
import com.milavan.wireless.ServiceLocator
import com.milavan.wireless.cnb_interface.cnb_track.ICNBLogService
import com.milavan.wireless.cngginserter.TryCatchExceptionHandler
import com.milavan.wireless.smart_im.biz.dto.msg.base.Type2Message2Render
import com.milavan.wireless.smart_im.biz.dto.msg.base.binary.IDxRenderDTO
import com.milavan.wireless.smart_im.biz.dto.msg.base.binary.IMsgExtensionDTO
import com.milavan.wireless.smart_im.biz.dto.msg.recall.RecallMsgDXData
import com.milavan.wireless.smart_im.biz.dto.msg.update.UnSupportMessageDxData
import com.milavan.wireless.smart_im.ui.chat.util.ChatUiHelper
import com.milavan.wireless.utils.ToastUtil

class MsgBinaryDataConvertFactory {

    companion object {
        @JvmField
        @Volatile
        @Transient
        var `$ipChange`: IpChange? = null

        /**
         * Filled only by the init block and only read afterwards. If two entries share a key, the
         * later one in values() order wins.
         */
        private val renderByContentType: HashMap<Int, Type2Message2Render> = HashMap()

        private val renderByCustomType: HashMap<Int, Type2Message2Render> = HashMap()

        /**
         * Custom entries are keyed by customType because every custom message has the same content
         * type value, which cannot tell them apart.
         */
        init {
            for (render in Type2Message2Render.values()) {
                /**
                 * 是自定义消息
                 */
                if (render.contentType == AIMMsgContentType.CONTENT_TYPE_CUSTOM.value) {
                    renderByCustomType[render.customType] = render
                } else {
                    renderByContentType[render.contentType] = render
                }
            }
        }

        private fun createRecallDto(aimMsg: AIMMessage): IDxRenderDTO {
            val ipChange = `$ipChange`
            return if (ipChange != null) {
                ipChange.`ipc$dispatch`("79475a2", arrayOf(this, aimMsg)) as IDxRenderDTO
            } else RecallMsgDXData.generateRecallMsg(aimMsg)
        }

        /**
         * Order matters: a deleted message returns null before anything else, and a recalled
         * message gets a recall DTO whatever its content. A message with no matching entry gets an
         * unsupported-message DTO rather than null.
         */
        fun convertMessageToDto(message: AIMMessage): IDxRenderDTO? {
            val ipChange = `$ipChange`
            return if (ipChange != null) {
                ipChange.`ipc$dispatch`("e8a0b023", arrayOf(this, message)) as IDxRenderDTO?
            } else try {

                /**
                 * 被删除的消息不显示
                 */
                if (message.isDelete) {
                    return null
                }

                /**
                 * 已经被撤回的消息直接处理
                 */
                if (message.isRecall) {
                    return createRecallDto(message)
                }
                // customContent is read only when the content type is custom.
                val contentType = message.content.contentType
                val contentTypeValue = contentType.value
                /**
                 * 获取渲染对象
                 */
                val renderObject = if (contentTypeValue == AIMMsgContentType.CONTENT_TYPE_CUSTOM.value) {
                    // 如果是自定义消息
                    renderByCustomType[message.content.customContent.type]
                } else {
                    //普通消息
                    renderByContentType[contentTypeValue]
                }
                        ?: return createUnsupportedDto(message)
                // 首先，将 aimmsg 绑定出 dto
                val messageDto = renderObject.aimMessage2Dto.toDto(renderObject, message)

                // 其次，将 dto 绑定出 dx 对象
                val dto: IDxRenderDTO = renderObject.dto2Render.toRenderDto(messageDto, message)
                // The read flag is set from the message's unread count after both conversion
                // steps.
                dto.isRead = ChatUiHelper.isMessageRead(message.unreadCount)
                //解析锚点
                MsgBinaryDataConvertFactory.findAnchor(message, dto)

                return dto
            } catch (e: Exception) {
                // 异常通知
                TryCatchExceptionHandler.process(
                    e,
                    "com/milavan/wireless/smart_im/biz/dto/msg/base/render/MsgBinaryDataConvertFactory\$Companion",
                    "",
                    "convertMessageToDTO",
                    0
                )
                // The reporting has its own try, so a failure while logging, showing the toast or
                // recording the metric cannot escape. Either way the method returns null. Debug
                // builds also log, print the stack trace and show a toast.
                try {
                    val env2 = ServiceLocator.getEnv2()
                    if (env2.isDebug) {
                        val log2: ICNBLogService = ServiceLocator.getLog2()
                        log2.i("Dto2Render", "convert error:" + e.message)
                        e.printStackTrace()
                        ToastUtil.show(
                            ServiceLocator.getEnv2().application as Context,
                            "debug toast：消息解析发生错误:\n" + e.message
                        )
                    }
                    // Recorded in every build, keyed by the message id, with "" when the exception
                    // has no message.
                    MonitorManager.getInstance()
                        .recordFailure("smart_im", "msg_convert_failure", message.mid, e.message ?: "", null)
                } catch (ex: Exception) {
                    TryCatchExceptionHandler.process(
                        ex,
                        "com/milavan/wireless/smart_im/biz/dto/msg/base/render/MsgBinaryDataConvertFactory\$Companion",
                        "",
                        "convertMessageToDTO",
                        0
                    )
                    ServiceLocator.getLog2()
                        .i("Dto2Render", "出现了终极的异常！！" + ex.message)
                }
                // Callers get null both for deleted messages and for conversion failures.
                null
            }
        }

        private fun createUnsupportedDto(message: AIMMessage): IDxRenderDTO {
            val ipChange = `$ipChange`
            return if (ipChange != null) {
                ipChange.`ipc$dispatch`("c9aceaa4", arrayOf(this, message)) as IDxRenderDTO
            } else UnSupportMessageDxData(message)
        }

        /**
         * Does nothing when the message's content type has an entry in renderByContentType.
         */
        fun applyExtension(dto: IDxRenderDTO, message: AIMMessage) {
            val ipChange = `$ipChange`
            if (ipChange != null) {
                ipChange.`ipc$dispatch`("775f8274", arrayOf(this, dto, message))
                return
            }
            val contentType = message.content.contentType
            val contentTypeValue = contentType.value
            val isContentRender = renderByContentType[contentTypeValue] != null

            //非自定义消息不处理 extension
            if (isContentRender) {
                return
            }

            val type = message.content.customContent.type
            val customRender = renderByCustomType[type]
            // An unknown custom type is skipped. For a known one, the extension map is turned into
            // JSON and parsed into that entry's extensionDTOClz.
            if (customRender != null) {
                // 如果是自定义消息，需要额外处理extension，绑定对应的extension数据结构
                val extensionDTO: IMsgExtensionDTO? =
                    JSONObject.parseObject(JSONObject.toJSONString(message.extension), customRender.extensionDTOClz)
                // extensionDTO can be null, and bindExtension is called with it either way.
                extensionDTO?.parseExtensionToSpecialProperty()
                customRender.dto2Render.bindExtension(dto, extensionDTO, message)
            }
        }

        /**
         * 查找锚点
         * @param message
         * @param dto
         */
        private fun findAnchor(message: AIMMessage, dto: IDxRenderDTO) {
            val ipChange = `$ipChange`
            if (ipChange != null) {
                ipChange.`ipc$dispatch`("12ee7cc", arrayOf(this, message, dto))
                return
            }
            // The extension's "data" JSON is checked first: if it has utEvents and utEvents is
            // null or empty, the method stops without setting an anchor. Otherwise the anchor
            // comes from utEvents in the custom binary payload, decoded as UTF-8. Any parse error
            // is reported and leaves the DTO unchanged.
            try {
                //先从扩展中查
                if (message.extension.containsKey("data")
                    && !TextUtils.isEmpty(message.extension["data"])
                ) {
                    val `object`: JSONObject = JSONObject.parseObject(message.extension["data"].toString())
                    if (`object`.containsKey("utEvents")) {
                        val jsonObject = `object`["utEvents"]
                        // An empty JSON object counts as no events.
                        if (jsonObject is JSONObject && jsonObject.isEmpty()) {  //empty data
                            return
                        }
                        // containsKey was true here, so null means the key is mapped to an
                        // explicit null.
                        if (jsonObject == null || TextUtils.isEmpty(jsonObject.toString())) {
                            return
                        }
                    }
                }
                if (message.content.customContent.binaryData != null) {
                    val binaryData = message.content.customContent.binaryData
                    val `object`: JSONObject = JSONObject.parseObject(String(binaryData, Charsets.UTF_8))
                    // The type check skips a missing utEvents, or one that is not an object, such
                    // as a string, without throwing.
                    if (`object`.get("utEvents") is JSONObject) {
                        val jsonObject = `object`.getJSONObject("utEvents")
                        if (jsonObject.containsKey("bizText")) {
                            val bizText = jsonObject["bizText"]
                            if (!TextUtils.isEmpty(bizText.toString())) {
                                // The anchor is set only when bizText is non-empty, and bizType is
                                // copied with it without any check.
                                dto.anchorBizText = bizText.toString()
                                dto.anchorBizType = jsonObject["bizType"].toString()
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                TryCatchExceptionHandler.process(
                    e,
                    "com/milavan/wireless/smart_im/biz/dto/msg/base/render/MsgBinaryDataConvertFactory\$Companion",
                    "",
                    "findAnchor",
                    0
                )
            }
        }
    }
}
