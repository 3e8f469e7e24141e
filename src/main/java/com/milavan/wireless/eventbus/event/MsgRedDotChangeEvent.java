/*
 * Carries one flag telling receivers whether a message red dot should show; the flag can still be
 * changed after construction.
 */
package com.milavan.wireless.eventbus.event;

public class MsgRedDotChangeEvent {

    private boolean isShowRed;

    public MsgRedDotChangeEvent(boolean isShowRed) {
        this.isShowRed = isShowRed;
    }

    public boolean isShowRed() {
        return isShowRed;
    }

    public void setIsShowRed(boolean isShowRed) {
        this.isShowRed = isShowRed;
    }
}
