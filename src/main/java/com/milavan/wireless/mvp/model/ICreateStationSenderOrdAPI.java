package com.milavan.wireless.mvp.model;

import com.milavan.wireless.mvp.model.param.CreateSenderOrdOption;

/**
 * The calls of CreateStationSenderOrdAPI, as its callers reach it.
 */
public interface ICreateStationSenderOrdAPI {

    void createOrd(CreateSenderOrdOption option);
}
