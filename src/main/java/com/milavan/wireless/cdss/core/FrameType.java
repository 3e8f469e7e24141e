/*
 * Maps the two frame kinds, data and control, to the integer codes 0x01 and 0x02; get scans the
 * constants for a matching code and returns null when none matches.
 */
package com.milavan.wireless.cdss.core;

public enum FrameType {

    /**
     * 数据帧
     */
    DATA_FRAME(0x01),

    /**
     * 控制帧
     */
    CONTROL_FRAME(0x02);

    private int type;

    private FrameType(int type){
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public static FrameType get(int type){
        FrameType frameType = null;
        for (FrameType temp : FrameType.values()){
            if (temp.type == type){
                frameType = temp;
                break;
            }
        }
        return frameType;
    }

}
