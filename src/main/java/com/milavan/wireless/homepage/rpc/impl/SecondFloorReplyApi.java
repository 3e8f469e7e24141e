/*
 * Sends a reply for the second-floor icon named by iconKey, tagged with this class's request type.
 * This class handles neither the reply nor errors.
 */
package com.milavan.wireless.homepage.rpc.impl;

import com.milavan.wireless.homepage.rpc.request.MtopSecondFloorReplyRequest;
import com.milavan.wireless.homepage.rpc.response.MtopSecondFloorReplyResponse;
import com.milavan.wireless.mvp.model.impl.mtop.BaseAPI;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;

public class SecondFloorReplyApi extends BaseAPI {

    @Override
    protected int getRequestType() {
        return ECNMtopRequestType.API_SECOND_FLOOR_REPLY.ordinal();
    }

    public void replySecondFloor(String iconKey) {
        MtopSecondFloorReplyRequest request = new MtopSecondFloorReplyRequest();
        request.iconKey = iconKey;
        mMtopUtil.sendRequest(request, getRequestType(), MtopSecondFloorReplyResponse.class);
    }
}
