package com.milavan.wireless.mvp.model.impl.mtop;

import com.milavan.wireless.mvp.model.impl.mtop.common.CNMtopUtil;

/**
 * Base of the mtop models: a BaseAPI (registered on the default EventBus, answers and errors come
 * back as events) whose request sender the models reach under several names.
 */
public abstract class BaseMtopModel extends BaseAPI {

    protected CNMtopUtil requestSender = mMtopUtil;
    protected CNMtopUtil MtopRequestSender = mMtopUtil;
    protected CNMtopUtil MtopRequestDispatcher = mMtopUtil;
    protected CNMtopUtil MtopRequestHelper = mMtopUtil;

    /**
     * A model that sends with an explicit type (OnlineReportMtopModel) has no type of its own.
     */
    @Override
    protected int getRequestType() {
        return -1;
    }

    /**
     * A model serves one request: once it is answered, it leaves the EventBus.
     */
    protected void finishRequest() {
        unRegisterEventBus();
    }
}
