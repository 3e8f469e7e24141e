package com.milavan.wireless.postman.data.api;

/**
 * The id is a primitive long, so a missing id cannot be passed as null.
 */
public interface IPutPostmanIntoBlacklistApi {
    /**
     * 快递员放入黑名单
     * @param diliverId 快递员ID
     */
    void putPostmanIntoBlacklistApi(long diliverId);
}
