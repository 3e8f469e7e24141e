package com.milavan.wireless.constants;

import com.milavan.wireless.utils.io.CNExtranalStorageUtil;

/**
 * 应用常量类<br>
 * 提供App项目内各类常量
 */
public interface AppConstants {
    
    /**
     * Fields of an interface are implicitly public static final; String and int values are inlined
     * into callers at compile time, so changing one means rebuilding every user.
     */
    String APP_CODE = "guoguo";

    String MTL_TAG = "mtl";

    String TRAIL_ORDER_DISPATCH_KEY = "trail_orderdispatch";

    String ONLINE_EVENT_KEY = "guoguo_online_event";

    String APP_NAME = "示例快递";
    
    int DEFAULT_TIMEOUT = 2000;

    int DEFAULT_DELAY_MS = 300;

    float DEFAULT_SCALE = 10.0f;
    /**
     * 默认分页条数
     */
    int PAGE_SIZE = 10;

    /**
     * Takes its value from the storage utility's constant and changes with it.
     */
    String PICTURE_DIR_KEY = CNExtranalStorageUtil.EXTERNAL_STORAGE_PICTURE_DIR;

    /** Where the photos the user takes for a complaint or an order are kept: the app's camera folder. */
    String imageRootPath = CNExtranalStorageUtil.EXTERNAL_STORAGE_DCIM_DIR;

    /** Where a photo taken from the picker is kept: the same camera folder. */
    String IMAGE_DIR = imageRootPath;
    
    String EXCEPTION_ERROR_TYPE = "CN_EXCEPTION_ERROR";

    String AGOO_ACTION = "com.milavan.wireless.intent.action.AGOO";
    String NB_BIZ_ARGS_KEY = "nbBizArgs";
    String CONTENT_KEY = "content";
    String DISCLAIMER_URL = "http://www.taobao.com/market/milavan/wxfwsm.php";

}
