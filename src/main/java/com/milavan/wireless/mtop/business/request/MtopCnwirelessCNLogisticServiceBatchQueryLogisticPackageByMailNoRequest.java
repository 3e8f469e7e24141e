/*
 * Holds a request for the API named in API_NAME at version 1.0, with recordsJsonStr as its one
 * string parameter beside four settings fields. The class neither forms nor checks that string;
 * its setter stores the text as given and its getter returns it.
 */
package com.milavan.wireless.mtop.business.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopCnwirelessCNLogisticServiceBatchQueryLogisticPackageByMailNoRequest implements IMTOPDataObject {
        private String API_NAME = "mtop.cnwireless.CNLogisticService.batchQueryLogisticPackageByMailNo";
        private String VERSION = "1.0";
        /**
         * Starts false, while NEED_SESSION starts true; either can be changed on one instance
         * through its setter.
         */
        private boolean NEED_ECODE = false;
        private boolean NEED_SESSION = true;
        
        /**
         * Starts null; only setRecordsJsonStr changes it.
         */
        private String recordsJsonStr = null;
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
        public String getRecordsJsonStr() {
            return recordsJsonStr;
        }
        public void setRecordsJsonStr(String recordsJsonStr) {
            this.recordsJsonStr = recordsJsonStr;
        }
      


}
