/*
 * Holds a request for the API named in API_NAME at version 2.0, with three string parameters,
 * mailNo, cpCode and srcfrom, beside four settings fields. Each getter and setter works on one
 * field with no checks or conversions, so values, null included, come back exactly as stored.
 */
package com.milavan.wireless.mtop.business.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopCnwirelessCNLogisticDetailServiceWapqueryLogisticPackageByMailNoRequest implements IMTOPDataObject {
        private String API_NAME = "mtop.cnwireless.CNLogisticDetailService.wapqueryLogisticPackageByMailNo";
        private String VERSION = "2.0";
        /**
         * Starts false; NEED_SESSION starts true. Both are instance fields, so a setter call
         * affects only this object.
         */
        private boolean NEED_ECODE = false;
        private boolean NEED_SESSION = true;
        
        /**
         * All three parameters start null and change only through their setters, because the class
         * has just the default constructor.
         */
        private String mailNo = null;
        private String cpCode = null;
        private String srcfrom = null;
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
        public String getSrcfrom() {
            return srcfrom;
        }
        public void setSrcfrom(String srcfrom) {
            this.srcfrom = srcfrom;
        }
      


}
