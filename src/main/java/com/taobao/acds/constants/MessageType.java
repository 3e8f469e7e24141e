package com.taobao.acds.constants;

/**
 * 消息类型.
 */
public enum MessageType {

    /**
     * 消息日志
     */
    updateLog,

    /**
     * 数据全量更新
     */
    write,

    /**
     * 应用启动拉取
     */
    pull,

    /**
     * 拉取确认
     */
    ack,

    /**
     * 连接信息通知
     */
    connect,

    /**
     * 向用户问询问题
     */
    ask,

    /**
     * 数据初始化
     */
    initData,

    /**
     * 数据差量diff
     */
    diff,

    /**
     * 第一次登陆
     */
    firstLogin,
    
    /**
     * ACDS的Resetful
     */
    tql,
    
    /**
     * RPC
     */
    rpc

}
