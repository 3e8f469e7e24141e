/*
 * Holds a request for the API named in API_NAME at version 2.0. It has two string parameters,
 * mailNo and orderCode, beside four settings fields, and each field has a plain getter and setter.
 * No method checks or derives anything, so a getter returns the last value set or the field's
 * default.
 */
package com.milavan.wireless.mtop.business.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopCnwirelessCNLogisticDetailServiceObtainAuthCodeByOrderCodeRequest implements IMTOPDataObject {
        private String API_NAME = "mtop.cnwireless.CNLogisticDetailService.obtainAuthCodeByOrderCode";
        private String VERSION = "2.0";
        /**
         * Starts true; the field is not static, so a setter changes it for this instance only.
         */
        private boolean NEED_ECODE = true;
        private boolean NEED_SESSION = true;
        
        /**
         * Both parameters start null, so a request built without setMailNo or setOrderCode carries
         * null for them.
         */
        private String mailNo = null;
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
        public String getMailNo() {
            return mailNo;
        }
        public void setMailNo(String mailNo) {
            this.mailNo = mailNo;
        }
        public String getOrderCode() {
            return orderCode;
        }
        public void setOrderCode(String orderCode) {
            this.orderCode = orderCode;
        }
      


}
