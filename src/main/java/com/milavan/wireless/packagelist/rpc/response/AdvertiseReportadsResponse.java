/*
 * Wraps the ad report reply. The outer getData returns the nested holder, and the holder's own
 * getData returns the boxed boolean result.
 */
package com.milavan.wireless.packagelist.rpc.response;

import mtopsdk.mtop.domain.BaseOutDo;

public class AdvertiseReportadsResponse extends BaseOutDo {

    public AdvertiseReportResult data;

    @Override
    public Object getData() {
        return this.data;
    }

    public static class AdvertiseReportResult extends BaseOutDo {
        /**
         * Reads false both on a false reply and when the field is never filled.
         */
        public boolean result;

        @Override
        public Object getData() {
            return this.result;
        }
    }
}
