/*
 * Holds string and int constants for CubeX monitoring: five model names, numbered error codes and
 * English error messages. The int codes fit the int code parameter of CubeXAppMonitor's report
 * methods, which send a code as a decimal string, so 2004 becomes "2004". The message strings fit
 * the reason parameter, which is stored as errorMsg when it is not null.
 */
package com.milavan.wireless.cubex.monitor;

public class CubeXMonitorConstants {
    /**
     * 引擎模型
     */
    public static final String ENGINE_MODEL = "CubeX_Engine_Model";
    /**
     * dataManager模型
     */
    public static final String DATA_MANAGER_MODEL = "CubeX_DataManager_Model";
    /**
     * 数据生成模型
     */
    public static final String TYPE_GENERATOR_MODEL = "CubeX_TypeGenerator_Model";
    /**
     * Fragment模型
     */
    public static final String FRAGMENT_MODEL = "CubeX_Fragment_Model";
    /**
     * adapter模型
     */
    public static final String ADAPTER_MODEL = "CubeX_adapter_Model";

    //错误码
    public static final int ERROR_CODE_1001 = 1001;

    /**
     * Codes are plain ints with no enum or range check, so any value passed to a report method
     * goes through unchanged.
     */
    public static final int ERROR_CODE_2001 = 2001;

    public static final int ERROR_CODE_2002 = 2002;
    //协议为空
    public static final String PROTOCOL_DATA_EMPTY_MSG = "get protocol data from server is empty";
    public static final int ERROR_CODE_2004 = 2004;
    public static final int ERROR_CODE_2005 = 2005;
    //render为空
    public static final String RENDER_DATA_EMPTY_MSG = "get render data from server is empty";
    public static final int ERROR_CODE_2007 = 2007;
    public static final int ERROR_CODE_2008 = 2008;
    public static final int ERROR_CODE_2009 = 2009;
    //模版版本低
    public static final String TEMPLATE_VERSION_LOW_MSG = "DXTemplateItem version is low";
    public static final int ERROR_CODE_2010 = 2010;

    //模版需要下载
    public static final String TEMPLATE_NEED_DOWNLOAD_MSG = "DXTemplateItem need download";

    /**
     * Codes are grouped by their thousands digit, from 1001 through 5002.
     */
    public static final int ERROR_CODE_3001 = 3001;
    //模版无数据为null
    public static final String TEMPLATE_NULL_MSG = "DXTemplateItem is null";

    public static final int ERROR_CODE_4001 = 4001;

    //创建view返回为空
    public static final String CREATE_VIEW_NULL_MSG = "DX createView is null";
    public static final int ERROR_CODE_4003 = 4003;

    public static final int ERROR_CODE_4004 = 4004;

    public static final int ERROR_CODE_5001 = 5001;
    public static final int ERROR_CODE_5002 = 5002;
}
