package com.milavan.wireless.eventbus.event;

/**
 * 【众包】通知列表更新的Event
 * type = 1 表示一个item抢单
 * type = -1 表示一个item电话联系
 * type = 9 表示需要刷当前列表
 */
public class CourierWorkingUpdateEvent {
    public int type;
    public int position;

    /**
     * type is not checked against 1, -1 or 9; position is stored as given.
     */
    public CourierWorkingUpdateEvent(int type, int position) {
        this.type = type;
        this.position = position;
    }
}
