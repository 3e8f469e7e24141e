/*
 * Holds a request for the API named in API_NAME at version 1.0, whose one parameter,
 * recordsJsonStr, is a single string beside four settings fields. Nothing here builds or parses
 * that string; the setter stores whatever text it is given and the getter returns it unchanged.
 */
package com.milavan.wireless.mtop.business.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopCnwirelessCNLogisticServiceBatchImportQueryRecordsRequest implements IMTOPDataObject {
        private String API_NAME = "mtop.cnwireless.CNLogisticService.batchImportQueryRecords";
        private String VERSION = "1.0";
        /**
         * Starts true here, as does NEED_SESSION.
         */
        private boolean NEED_ECODE = true;
        private boolean NEED_SESSION = true;
        
        /**
         * Null until setRecordsJsonStr is called; the class adds no default text.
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
