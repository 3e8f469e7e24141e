/* Stand-in for the Paladin game engine's tracking ids (stub points, cost attributes, errors); an id's value is its name. */
package com.alipay.mobile.paladin.core.log.logger;

public enum PaladinTrackerId {
    Stub_LOAD_PALADIN_KIT_SO,
    Stub_PARSE_GAME_JSON,
    Stub_CREATE_NATIVE_RUNTIME,
    Stub_PALADINX_LOADED,
    Stub_FIRST_DRAW_CALL,
    Attr_LOAD_PALADIN_KIT_SO_cost,
    Attr_PARSE_GAME_JSON_cost,
    Attr_CREATE_NATIVE_RUNTIME_cost,
    Attr_PALADINX_LOADED_cost,
    Cost_LOAD_GLOBAL_RESOURCE,
    Error_BLACK_SCREEN,
    Error_CATON,
    Error_DANGEROUS_MEMORY,
    Error_PALADIN_SO_UPDATE_FAILED,
    Error_RENDER_INTERRUPT,
    Error_RVENGINE_INVALID_START,
    Error_SHARE_SNAPSHOT_ERROR,
    Error_STUCK,
    Error_SYNC_API_COST_LONG,
    Error_SYNC_API_FAILED,
    Error_TRACKABLE_POOL_SIZE_OVERFLOW;

    public String value() {
        return name();
    }
}
