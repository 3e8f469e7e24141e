/*
 * Collects the string names used to talk to the JS module: the module name plus the method names
 * between the BEGIN and END markers, kept as interface constants so every caller uses the same
 * spelling.
 */
package com.milavan.wireless.pickup.bifrost;

public interface PickUpJsConstant {

    /** 货架名称 **/
    String MODULE_NAME = "PickupPage";

    /** JS方法表 BEGIN **/

    /** 截图 **/
    String USER_DID_TAKE_SCREENSHOT = "userDidTakeScreenshot";

    /** Native 就绪 **/
    String NATIVE_READY = "nativeReady";

    /** 刷新 **/
    String REFRESH = "refresh";

    /** buttonClick方法 **/
    String BUTTON_CLICK = "buttonClick";

    /** 同步当前选中自提点的索引 **/
    String SYNC_SELECTED_SPOT_INDEX = "syncSelectedSpotIndex";

    String OPEN_YT_MINI_LIST = "openYTMiniList";

    /*** 获取校园代拿的好友及头像列表 */
    String GET_CAMPUS_REPLACE_FRIEND_HEAD_LIST = "getCampusReplaceFriendHeadList";

    /** 清除校园代拿的好友头像列表 **/
    String CLEAR_CAMPUS_REPLACE_FRIEND_HEAD_LIST_INFO = "clearCampusReplaceFriendHeadListInfo";


    /** JS方法表 END **/
}
