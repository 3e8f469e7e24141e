/*
 * Numeric status codes kept as int constants in one interface. SUCCESS is 1000. The failure codes
 * documented here run from 2000 to 2025, plus 3001 and 2099. The ACDS_NETWORK_* codes are
 * negative, from -300 to -305. Further groups sit at 4001 to 4004, 5001, 6001, 6071 to 6072, and
 * 106. Values are not declared in numeric order (2011 comes before 2010), so check the number
 * itself when adding a code to avoid a clash.
 */
package com.taobao.acds.constants;

public interface ACDSStatusCode {
    
    /**
     * 未知错误
     */
    public static final int FAILED = 2000;
    
    /**
     * usrId 错误
     */
    public static final int USERID_ERROR = 2001;
    
    /**
     * usrId 不一致
     */
    public static final int USERID_ERROR_ACK = 3001;
    
    /**
     * versionKey 错误 //版本号check
     */
    public static final int VERSION_ERROR = 2002;
    
    /**
     * 没有查询到数据
     */
    public static final int NOT_FOUNT = 2003;
    
    /**
     * 数据内容错误
     */
    public static final int DATA_ERROR = 2004;
    
    /**
     * 异常返回错误
     */
    public static final int EXP = 2005;
    
    /**
     * Native 状态错误，一般指userid或namespace为空。
     */
    public static final int NATIVE_STATUS_ERROR = 2006;
    
    /**
     * 网络传输协议无法解析
     */
    public static final int PROTOCOL_ERROR = 2007;
    
    /**
     * 参数错误
     */
    public static final int PARAM_ERROR = 2008;
    
    /**
     * namespace是空
     */
    public static final int NAMESPACE_NULL = 2009;
    
    /**
     * deviceId是空
     */
    public static final int DEVICEID_NULL = 2011;
    
    /**
     * userid是空
     */
    public static final int USERID_NULL = 2010;
    
    /**
     * 服务器版本不兼容
     */
    public static final int SERVER_VERSION_ERROR = 2012;
    
    /**
     * 服务端业务执行失败
     */
    public static final int BUSINESS_DATA_ERROR = 2013;
    
    /**
     * 配置为空
     */
    public static final int CONNECT_CONFIG_NULL = 2014;
    
    /**
     * 配置返回的设备信息为空
     */
    public static final int CONNECT_DIVICE_INFO_ERROR = 2015;
    
    /**
     * 配置返回的订阅支持地域的信息没有或为空
     */
    public static final int CONNECT_CONFIG_ERROR = 2016;
    
    /**
     * 第一次订阅失败
     */
    public static final int FIRST_SUBSCRIBE_ERROR = 2017;
    
    /**
     * 初始化sqlite 失败
     */
    public static final int FIRST_LOGCONSUME_INIT_ERROR = 2018;
    
    /**
     * 更新订阅失败
     */
    public static final int UPDATE_SUBSCRIBE_ERROR = 2019;
    
    /**
     * 更新消息序列表 失败
     */
    public static final int UPDATE_LOGCONSUME_INIT_ERROR = 2020;
    
    /**
     * 初始化数据失败
     */
    public static final int INIT_DATA_ERROR = 2021;
    
    /**
     * Diff全量失败
     */
    public static final int DIFF_ALL_ERROR = 2022;
    
    /**
     * Diff差量失败
     */
    public static final int DIFF_ERROR = 2023;
    
    /**
     * 上次成功数据不存在
     */
    public static final int DATA_SOURCE_NOT_FOUND = 2024;
    
    /**
     * 写入数据失败
     */
    public static final int WRITE_ERROR = 2025;
    
    /**
     * 2099 lies outside the contiguous 2000 to 2025 block, so extending that block up to 2099
     * would collide with it.
     */
    public static final int TIMEOUT_ERROR = 2099;
    
    /**
     * The only success value; every other constant here is a different code.
     */
    public static final int SUCCESS = 1000;
    
    /**
     * The network codes are negative, so a range test such as code >= 2000 does not catch them.
     */
    public static final int ACDS_NETWORK_FAILED = -300;
    
    public static final int ACDS_NETWORK_TIMEOUT = -301;
    
    public static final int ACDS_NETWORK_PARAM_ERROR = -302;
    
    public static final int ACDS_AUTO_LOGIN_FAIL = -303;
    
    public static final int ACDS_NETWORK_DISCONNECT = -304;
    
    public static final int ACDS_NETWORK_SDK_TIMEOUT = -305;
    
    public static final int ACDS_FLOW_CONTROL = 4001;
    
    public static final int ACDS_PARAM_ERROR = 4002;
    
    public static final int ACDS_AIDL_ERROR = 4003;
    
    public static final int ACDS_FLUSH_CONTROL = 4004;
    
    public static final int ACDS_UNIT_REDIRECT = 5001;
    
    public static final int ACDS_RPC_ERROR = 6001;
    
    public static final int ACDS_RPC_TIMESTAMP_ERROR = 6071;
    
    public static final int ACDS_SERIALIZE_TYPE_ERROR = 6072;
    
    /**
     * 106 is the only positive code below SUCCESS (1000), so a failure test such as code > 1000
     * would miss it.
     */
    public static final int ACCS_SEND_ERROR = 106;

}
