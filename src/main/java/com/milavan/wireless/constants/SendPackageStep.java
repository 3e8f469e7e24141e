/*
 * Lists the five pages of the send-package flow in order and converts each step to and from a
 * fixed integer from 0 to 4.
 */
package com.milavan.wireless.constants;

/**
 * 描述：寄件第一步流程
 */
public enum SendPackageStep {

    STEP_SELECT_STATION,//第一页选择站点

    STEP_FILL_RECEIVER_INFO,//第二页

    STEP_ORDER_OFFLINE_SUCCESS,//第三页下单成功

    STEP_CONFIRM_ORDER,//第四页确认下单信息

    STEP_ORDER_SUCCESS;//第五页

    /**
     * Maps each step by explicit comparison rather than by ordinal(), so the numbers do not change
     * if the constants are reordered; a null step falls through to the else branch and throws.
     */
    public static int toIntValue(SendPackageStep step){
        int ret = -1;
        if (step == STEP_SELECT_STATION) {
            ret = 0;
        } else if (step == STEP_FILL_RECEIVER_INFO) {
            ret = 1;
        } else if (step == STEP_ORDER_OFFLINE_SUCCESS) {
            ret = 2;
        } else if (step == STEP_CONFIRM_ORDER) {
            ret = 3;
        } else if (step == STEP_ORDER_SUCCESS) {
            ret = 4;
        } else {
            throw new RuntimeException("步骤错误");
        }
        return ret;
    }

    /**
     * Reverses toIntValue; any value outside 0 to 4 throws rather than returning null, so a caller
     * reading back a saved value must keep it in that range.
     */
    public static SendPackageStep fromIntValue(int value){
        SendPackageStep retStep = null;
        if(value == 0){
            retStep = STEP_SELECT_STATION;
        }else if(value == 1){
            retStep = STEP_FILL_RECEIVER_INFO;
        }else if(value == 2){
            retStep = STEP_ORDER_OFFLINE_SUCCESS;
        }else if(value == 3){
            retStep = STEP_CONFIRM_ORDER;
        }else if(value == 4){
            retStep = STEP_ORDER_SUCCESS;
        }else{
            throw new RuntimeException("步骤解析错误");
        }
        return retStep;
    }

}
