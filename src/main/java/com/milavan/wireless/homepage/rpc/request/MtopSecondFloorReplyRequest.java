/*
 * Describes the second-floor reply API by overriding BaseMtopRequest's methods for the API name,
 * version and encode and session flags, each returning a constant. iconKey is its single public
 * request field.
 */
package com.milavan.wireless.homepage.rpc.request;

import com.milavan.wireless.mtop.network.base.BaseMtopRequest;

/**
 * 二楼点击回复请求参数
 */
public class MtopSecondFloorReplyRequest extends BaseMtopRequest {

    public String iconKey;

    @Override
    public String apiName() {
        return "mtop.milavan.nbpresentation.sec.floor.reply";
    }

    @Override
    public boolean needECode() {
        return true;
    }

    @Override
    public boolean needSession() {
        return true;
    }

    @Override
    public String version() {
        return "1.0";
    }
    
}
