package com.milavan.wireless.mvp.model;

/**
 * The calls of QueryEntryRollingApi, as its callers reach it.
 */
public interface IQueryEntryRolling {

    void queryEntryRolling(Long usreId, String senderAreaId, String receiverAreaId);
}
