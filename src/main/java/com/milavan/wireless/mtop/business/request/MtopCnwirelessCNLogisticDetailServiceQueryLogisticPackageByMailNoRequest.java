/*
 * Holds a request for the API named in API_NAME at version 1.0, with mailNo and cpCode as its two
 * string parameters next to four settings fields. Each getter and setter works on one field with
 * no checks, so the object is just mutable state that a caller fills in.
 */
package com.milavan.wireless.mtop.business.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopCnwirelessCNLogisticDetailServiceQueryLogisticPackageByMailNoRequest implements IMTOPDataObject {
        private String API_NAME = "mtop.cnwireless.CNLogisticDetailService.queryLogisticPackageByMailNo";
        private String VERSION = "1.0";
        private boolean NEED_ECODE = false;
        private boolean NEED_SESSION = true;
        
        /**
         * Neither parameter has a default beyond null, so a caller that sets only mailNo leaves
         * cpCode null.
         */
        private String mailNo = null;
        private String cpCode = null;
        /**
         * Returns the current field value, which starts as the literal above and changes only
         * through setAPI_NAME.
         */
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
