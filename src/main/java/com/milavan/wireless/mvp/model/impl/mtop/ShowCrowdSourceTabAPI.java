/*
 * Asks the server whether the crowd-source tab should be shown for a user and posts the answer as
 * a ShowCrowdSourceTabEvent. getShowCrowdSourceTab sends the request through mMtopUtil under this
 * class's request type. The reply handler posts the server's result, and the error handler posts a
 * failed event with a false flag only for that same type.
 */
package com.milavan.wireless.mvp.model.impl.mtop;

import com.milavan.wireless.eventbus.event.MtopErrorEvent;
import com.milavan.wireless.eventbus.event.ShowCrowdSourceTabEvent;
import com.milavan.wireless.mtop.business.request.MtopCnwirelessCNStationCrowdSourceServiceShowCrowdSourceTabRequest;
import com.milavan.wireless.mtop.business.response.MtopCnwirelessCNStationCrowdSourceServiceShowCrowdSourceTabResponse;
import com.milavan.wireless.mvp.model.IShowCrowdSourceTabAPI;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;

public class ShowCrowdSourceTabAPI extends BaseAPI implements IShowCrowdSourceTabAPI {

    private static ShowCrowdSourceTabAPI mInstance;

    public synchronized static ShowCrowdSourceTabAPI getInstance() {
        if (mInstance == null) {
            mInstance = new ShowCrowdSourceTabAPI();
        }
        return mInstance;
    }

    private ShowCrowdSourceTabAPI() {
    }

    @Override
    protected int getRequestType() {
        return ECNMtopRequestType.API_GET_SHOW_CROWD_SOURCE_TAB.ordinal();
    }

    @Override
    public void getShowCrowdSourceTab(String userId) {
        MtopCnwirelessCNStationCrowdSourceServiceShowCrowdSourceTabRequest request = new MtopCnwirelessCNStationCrowdSourceServiceShowCrowdSourceTabRequest();
        // A userId that is not a valid long, including null, leaves the value at 0: "12345" is
        // sent as 12345, "abc" as 0.
        long parsedUserId = 0;
        try {
            parsedUserId = Long.parseLong(userId);
        } catch (NumberFormatException e) {
            // 非数字的 userId 按 0 处理
        }
        request.setUserId(parsedUserId);

        mMtopUtil.request(request, getRequestType(), MtopCnwirelessCNStationCrowdSourceServiceShowCrowdSourceTabResponse.class);
    }

    public void onEvent(MtopCnwirelessCNStationCrowdSourceServiceShowCrowdSourceTabResponse response) {
        // The success event carries the server's result flag as its second argument.
        ShowCrowdSourceTabEvent showCrowdSourceTabEvent = new ShowCrowdSourceTabEvent(true, response.getData().result);
        mEventBus.post(showCrowdSourceTabEvent);
    }

    public void onEvent(MtopErrorEvent event) {
        if (event.getRequestType() == getRequestType()) {
            // On error the second flag is false as well as the success flag, so a failed lookup
            // reads the same as "do not show".
            ShowCrowdSourceTabEvent showCrowdSourceTabEvent = new ShowCrowdSourceTabEvent(false, false);
            mEventBus.post(showCrowdSourceTabEvent);
        }
    }
}
