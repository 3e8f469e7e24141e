package com.taobao.cainiao.dynamic_logistic.entity

import com.taobao.cainiao.logistic.component.protocolvo.TextComponent
import java.io.Serializable

/**
 * The new detail page's header text: main text, a second text joined to it, and a tip.
 */
class NewLogisticHeadActionBarTemplateModel : Serializable {
    var mainText: TextComponent? = null
    var subText: TextComponent? = null
    var tipText: TextComponent? = null
}
