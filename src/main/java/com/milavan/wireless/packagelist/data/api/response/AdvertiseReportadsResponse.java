/*
 * Wraps the report call's answer. Its getData hands back the nested result object typed as Object.
 */
package com.milavan.wireless.packagelist.data.api.response;

import mtopsdk.mtop.domain.BaseOutDo;

public class AdvertiseReportadsResponse extends BaseOutDo {
    public AdvertiseReportResult data;

    public Object getData() {
        return this.data;
    }

    public static class AdvertiseReportResult extends BaseOutDo{
        public boolean result;
        /**
         * Autoboxes the flag, so an absent result reads as false rather than null.
         */
        public Object getData(){
            return result;
        }
    }
}
