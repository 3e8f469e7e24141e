/*
 * Holds a request for the API named in API_NAME at version 2.0, with orderCode as its single
 * parameter beside four settings fields. Each getter and setter works on one field, and nothing is
 * checked, so null or an empty string passes through unchanged.
 */
package com.milavan.wireless.mtop.business.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopCnwirelessCNLogisticDetailServiceQueryLogisticPackageByOrderCodeRequest implements IMTOPDataObject {
        private String API_NAME = "mtop.cnwireless.CNLogisticDetailService.queryLogisticPackageByOrderCode";
        private String VERSION = "2.0";
        /**
         * Starts false while NEED_SESSION starts true; each flag can be flipped on this instance
         * through its setter.
         */
        private boolean NEED_ECODE = false;
        private boolean NEED_SESSION = true;
        
        /**
         * Null until setOrderCode is called.
         */
        private String orderCode = null;
        public String getAPI_NAME() {
            return API_NAME;
        }
        public void setAPI_NAME(String aPI_NAME) {
            API_NAME = aPI_NAME;
        }
        public String getVERSION() {
            return VERSION;
        }
        public void setVERSION(String vERSION) {
            VERSION = vERSION;
        }
        public boolean isNEED_ECODE() {
            return NEED_ECODE;
        }
        public void setNEED_ECODE(boolean nEED_ECODE) {
            NEED_ECODE = nEED_ECODE;
        }
        public boolean isNEED_SESSION() {
            return NEED_SESSION;
        }
        public void setNEED_SESSION(boolean nEED_SESSION) {
            NEED_SESSION = nEED_SESSION;
        }
        public String getOrderCode() {
            return orderCode;
        }
        public void setOrderCode(String orderCode) {
            this.orderCode = orderCode;
        }
      


}
