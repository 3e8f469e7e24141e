package com.milavan.wirless.cn_new_detail.bean

/**
 * 页面通过 WindVane 事件发来的 sku3singleh5 事件：{"event": ..., "param": {"action": ...}}
 */
class CNNewDetailJSEventBean {
    var event: String? = null
    var param: Param? = null

    class Param {
        var action: String? = null
    }
}
