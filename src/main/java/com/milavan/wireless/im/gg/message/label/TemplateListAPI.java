/*
 * Fetches the template list from the server and reports the result as a TemplateListEvent on the
 * event bus. queryTemplateList sends a request through the shared MTOP helper. The reply arrives
 * in onEvent(TemplateListResponse), and failures arrive as MtopErrorEvent, filtered by this API's
 * request type. A single lazily created instance handles both the requests and the replies.
 */
package com.milavan.wireless.im.gg.message.label;

import com.milavan.wireless.eventbus.event.MtopErrorEvent;
import com.milavan.wireless.mvp.model.impl.mtop.BaseAPI;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;

public class TemplateListAPI extends BaseAPI {

    private static TemplateListAPI mInstance;

    private TemplateListAPI() {
        super();
    }

    /**
     * The method is synchronized so two threads calling it for the first time at once cannot
     * create two instances.
     */
    public static synchronized TemplateListAPI getInstance() {
        if (mInstance == null) {
            mInstance = new TemplateListAPI();
        }
        return mInstance;
    }

    /**
     * 拉取模板消息
     *
     * @param namespace
     * @param logisticStatus
     */
    public void queryTemplateList(String namespace, String logisticStatus) {
        TemplateListRequest request = new TemplateListRequest();
        request.setNamespace(namespace);
        request.setLogisticStatus(logisticStatus);
        mMtopUtil.send(request, getRequestType(), TemplateListResponse.class);
    }

    //region API-method handler
    public void onEvent(TemplateListResponse event) {
        // A success event carries the response data as received, which can itself be null.
        TemplateListEvent templateListEvent = new TemplateListEvent(true);
        templateListEvent.data = event.getData();
        mEventBus.post(templateListEvent);
    }

    public void onEvent(MtopErrorEvent error) {
        // Every API shares MtopErrorEvent, so matching the request type keeps other calls'
        // failures from being posted as template-list failures.
        if (error.getRequestType() == getRequestType()) {
            mEventBus.post(new TemplateListEvent(false));
        }
    }
    //endregion

    @Override
    protected int getRequestType() {
        return ECNMtopRequestType.API_IM_TEMPLATE_LIST_API.ordinal();
    }
}
