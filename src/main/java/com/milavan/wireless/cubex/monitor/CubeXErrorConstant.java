/*
 * Holds the integer error codes, fixed English messages and module log tags that CubeX uses when
 * it reports failures. Codes are grouped by their thousands digit (1xxx through 5xxx). No constant
 * here links a message to a code, so callers choose which message goes with which code.
 */
package com.milavan.wireless.cubex.monitor;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * CubeX异常码，用于统一管理模块的异常
 */
public class CubeXErrorConstant {

    public static transient volatile IpChange $ipChange;

    /**
     * Codes are not consecutive (2003 and 2006 are absent, for example), so they must not be used
     * as array indexes.
     */
    public static final int ERROR_CODE_1001 = 1001;
    public static final int ERROR_CODE_2001 = 2001;
    public static final int ERROR_CODE_2002 = 2002;
    public static final int ERROR_CODE_2004 = 2004;
    public static final int ERROR_CODE_2005 = 2005;
    public static final int ERROR_CODE_2007 = 2007;
    public static final int ERROR_CODE_2008 = 2008;
    public static final int ERROR_CODE_2009 = 2009;
    public static final int ERROR_CODE_2010 = 2010;
    public static final int ERROR_CODE_3001 = 3001;
    public static final int ERROR_CODE_4001 = 4001;
    public static final int ERROR_CODE_4003 = 4003;
    public static final int ERROR_CODE_4004 = 4004;
    /**
     * Sent when the render data returned from the server is empty.
     */
    public static final String RENDER_DATA_EMPTY_MSG = "get render data from server is empty";
    public static final int ERROR_CODE_5001 = 5001;
    public static final int ERROR_CODE_5002 = 5002;
    /**
     * Sent when the protocol data returned from the server is empty.
     */
    public static final String PROTOCOL_DATA_EMPTY_MSG = "get protocol data from server is empty";

    /**
     * These four messages cover a null DXTemplateItem, an invalid DXTemplateItem, a DXTemplateItem
     * whose version is too low, and a null result from createView.
     */
    public static final String TEMPLATE_ITEM_NULL_MSG = "DXTemplateItem is null";
    public static final String TEMPLATE_ITEM_INVALID_MSG = "DXTemplateItem is no valid";
    public static final String TEMPLATE_VERSION_LOW_MSG = "DXTemplateItem version is low";
    public static final String DX_CREATE_VIEW_NULL_MSG = "DX createView is null";

    /**
     * Each tag names the module that raised the error. ADAPTER_MODEL_TAG spells "adapter" in
     * lowercase, unlike the others, so log filters must match it exactly.
     */
    public static final String ENGINE_MODEL_TAG = "CubeX_Engine_Model";
    public static final String DATA_MANAGER_MODEL_TAG = "CubeX_DataManager_Model";
    public static final String TYPE_GENERATOR_MODEL_TAG = "CubeX_TypeGenerator_Model";
    public static final String FRAGMENT_MODEL_TAG = "CubeX_Fragment_Model";
    public static final String ADAPTER_MODEL_TAG = "CubeX_adapter_Model";
}
