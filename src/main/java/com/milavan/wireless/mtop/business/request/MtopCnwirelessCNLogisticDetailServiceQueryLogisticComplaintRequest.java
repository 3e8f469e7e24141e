/*
 * Holds a request for the API named in API_NAME at version 1.0. It has two string parameters,
 * mailNo and cpCode, beside four settings fields, each with a plain getter and setter. No method
 * checks or transforms a value, so whatever a setter receives, null included, is what the matching
 * getter returns.
 */
package com.milavan.wireless.mtop.business.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopCnwirelessCNLogisticDetailServiceQueryLogisticComplaintRequest implements IMTOPDataObject {
        private String API_NAME = "mtop.cnwireless.CNLogisticDetailService.queryLogisticComplaint";
        private String VERSION = "1.0";
        /**
         * Starts false and NEED_SESSION starts true; the fields are per instance, so changing one
         * request leaves new instances at these defaults.
         */
        private boolean NEED_ECODE = false;
        private boolean NEED_SESSION = true;
        
        /**
         * Both parameters start null.
         */
        private String mailNo = null;
        private String cpCode = null;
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
        public String getCpCode() {
            return cpCode;
        }
        public void setCpCode(String cpCode) {
            this.cpCode = cpCode;
        }
      


}
