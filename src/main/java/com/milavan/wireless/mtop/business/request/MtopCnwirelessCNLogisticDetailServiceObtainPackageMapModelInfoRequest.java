/*
 * Holds a request for the API named in API_NAME at version 3.3. Its one parameter, orderCode, sits
 * beside four settings fields, each with a plain getter and setter. Nothing is checked or
 * computed, so a getter returns the last value set or the default.
 */
package com.milavan.wireless.mtop.business.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopCnwirelessCNLogisticDetailServiceObtainPackageMapModelInfoRequest implements IMTOPDataObject {
        private String API_NAME = "mtop.cnwireless.CNLogisticDetailService.obtainPackageMapModelInfo";
        private String VERSION = "3.3";
        /**
         * Starts false while NEED_SESSION starts true; both can be changed per instance through
         * their setters.
         */
        private boolean NEED_ECODE = false;
        private boolean NEED_SESSION = true;
        
        /**
         * Stays null until setOrderCode is called.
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
