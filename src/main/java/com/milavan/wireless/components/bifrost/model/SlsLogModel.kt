package com.milavan.wireless.components.bifrost.model

/**
 * Description: 上传的单条日志内容
 */
data class SlsLogModel(var param: HashMap<String, String>?, var dataType: Int?,
                       var bizCode: Int? = 0,
                       var traceId: String = "",
                       var errorCode: Int? = 200,
                       var errorMsg: String? = "",
                       var reportAtOnce: Boolean? = false)
