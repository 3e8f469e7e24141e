/*
 * Lists the engine's lifecycle states, each with a fixed numeric id.
 */
package com.taobao.weapp;

public enum WeAppStateEnum {
    WEAPP_ONCREATE(0), PROTOCOL_PARSE_START(1), PROTOCOL_PARSE_FINISH(2), SOFT_RENDER_START(3), SOFT_RENDER_FINISH(
            4), HARD_RENDER_START(5), HARD_RENDER_FINISH(6), WEAPP_ONDESTROY(7), PROTOCOL_REQUEST_START(8), PROTOCOL_REQUEST_FINISH
            (9),
    AYNSC_RENDER_FINISH(10);

    WeAppStateEnum(int stateId) {
        this.stateId = stateId;
    }

    private final int stateId;

    public int getStateId() {
        return stateId;
    }

    /**
     * Linear lookup by id; for example 4 gives SOFT_RENDER_FINISH, and an unknown id gives null.
     */
    public static WeAppStateEnum getStateById(int stateId) {
        for (WeAppStateEnum state : WeAppStateEnum.values()) {
            if ((state.getStateId() == stateId))
                return state;
        }
        return null;
    }

}
