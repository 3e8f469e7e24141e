/*
 * Maps the numeric frame type codes 1 to 3 to enum constants and back.
 */
package com.milavan.wireless.cdss.protocol;

/**
 * CDSS 协议帧类型
 */
public enum FrameType {

    DATA_FRAME(1),

    CONTROL_FRAME(2),

    RRPC_FRAME(3);
    
    private int type;

    FrameType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public static FrameType get(int type) {
        for (FrameType valueType: values()) {
            if (valueType.type == type) {
                return valueType;
            }
        }
        // Codes with no matching constant give null rather than an exception, so callers must
        // check the result.
        return null;
    }
}
