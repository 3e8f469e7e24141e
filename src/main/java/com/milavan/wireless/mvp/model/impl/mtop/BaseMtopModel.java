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

    /**
     * The screen no longer wants the answer: as cancel(), the model leaves the EventBus.
     */
    public void cancelRequest() {
        cancel();
    }

    /**
     * Carries a failure's business flag, code and message (and, where the event holds them, the
     * system-error and reload marks) onto the model's own event, when that event is a BaseEvent
     * that can hold them; other events go out with their failed flag alone.
     */
    protected void loadErrorEventToModelEventIfNeeds(unnamed.ApiError errorEvent, Object modelEvent) {
        if (errorEvent == null || !(modelEvent instanceof unnamed.BaseEvent)) {
            return;
        }
        unnamed.BaseEvent event = (unnamed.BaseEvent) modelEvent;
        event.setIsBizError(errorEvent.isBizError());
        event.setMsgCode(errorEvent.getRetCode());
        event.setMessage(errorEvent.getRetMsg());
        if (event instanceof unnamed.ApiResultEvent) {
            ((unnamed.ApiResultEvent) event).setSystemError(errorEvent.isSystemError());
            ((unnamed.ApiResultEvent) event).setNeedReload(errorEvent.isNeedReload());
        }
    }
}
