/*
 * Holds a request for the API named in API_NAME at version 1.0, with mailNo and cpCode as string
 * parameters beside four settings fields. Getters and setters map one to one onto the fields with
 * no checks, so a getter always returns the last value set, or the default if none was set.
 */
package com.milavan.wireless.mtop.business.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopCnwirelessCNLogisticDetailServiceQueryLogisticPingjiaRequest implements IMTOPDataObject {
        private String API_NAME = "mtop.cnwireless.CNLogisticDetailService.queryLogisticPingjia";
        private String VERSION = "1.0";
        /**
         * Starts false; NEED_SESSION starts true.
         */
        private boolean NEED_ECODE = false;
        private boolean NEED_SESSION = true;
        
        /**
         * Both start null; the only constructor is the default one, so both must be set through
         * their setters.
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
