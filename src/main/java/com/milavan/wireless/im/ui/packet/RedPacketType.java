/*
 * Maps the two red-packet kinds to integer codes 1 and 2; toString returns that code as text.
 */
package com.milavan.wireless.im.ui.packet;

public enum RedPacketType {
    INDIVIDUAL(1), GROUP(2);
    private int value;
    RedPacketType(int value) {
        this.value = value;
    }

    public int original() {
        return this.value;
    }
    @Override
    public String toString() {
        return String.valueOf(this.value);
    }
}
