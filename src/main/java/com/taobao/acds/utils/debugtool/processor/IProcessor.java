package com.taobao.acds.utils.debugtool.processor;

import android.taobao.windvane.jsbridge.WVCallBackContext;

/**
 * 工程模式协议的处理接口，每个协议都有一个对应的实现类
 */
public interface IProcessor {

    /**
     * 执行相关操作
     * 
     */
    void doProcessor(WVCallBackContext context);
}
