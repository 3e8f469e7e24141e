/*
 * Plain marker event with no fields; it does not extend BaseEvent.
 */
package com.milavan.wireless.eventbus.event;

/**
 * 保存揽件成功
 */
public class SavePickSuccessEvent {
    public SavePickSuccessEvent() {
    }
}
