/*
 * Reports a failed save and carries a single string read through getParams. It does not extend
 * BaseEvent, so it has no success flag.
 */
package com.milavan.wireless.eventbus.event;

/**
 * 保存揽件单－－－报错结束
 */
public class SavePickFailedEvent {
    private String params;

    public SavePickFailedEvent(String params) {
        this.params = params;
    }

    public String getParams() {
        return this.params;
    }

}
