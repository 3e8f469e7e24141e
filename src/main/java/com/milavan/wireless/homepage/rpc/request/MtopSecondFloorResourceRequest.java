/*
 * Describes the second-floor resource fetch API by overriding BaseMtopRequest's methods with a
 * constant name, version and flag values, and carries four public request fields.
 */
package com.milavan.wireless.homepage.rpc.request;

import com.milavan.wireless.mtop.network.base.BaseMtopRequest;

/**
 * 二楼资源请求
 */
public class MtopSecondFloorResourceRequest extends BaseMtopRequest {

    public String iconKey;
    public String edition;
    /**
     * prefetch defaults to false, and the three text fields default to null until set.
     */
    public boolean prefetch;
    public String extendParam;

    @Override
    public String apiName() {
        return "mtop.milavan.nbpresentation.sec.floor.get";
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
