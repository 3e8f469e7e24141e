package com.milavan.wireless.mvp.model;

import com.milavan.wireless.mtop.business.datamodel.ReceiverInfo;
import com.milavan.wireless.mtop.business.datamodel.SenderInfo;

/**
 * The calls of CreateSelfDoorSenderOrderByAppAPI, as its callers reach it.
 */
public interface IcreateSelfDoorSenderOrderByAppAPI {

    void createSelfDoorSenderOrderByAppAPI(String companyCode,SenderInfo sender, ReceiverInfo receiver);
}
