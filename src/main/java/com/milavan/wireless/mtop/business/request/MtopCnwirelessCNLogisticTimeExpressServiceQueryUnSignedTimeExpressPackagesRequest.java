/*
 * Holds a request for the API named in API_NAME at version 1.0, with queryType as its single
 * string parameter beside four settings fields. Each getter and setter works on one field, with no
 * check on the value stored.
 */
package com.milavan.wireless.mtop.business.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopCnwirelessCNLogisticTimeExpressServiceQueryUnSignedTimeExpressPackagesRequest implements IMTOPDataObject {
        private String API_NAME = "mtop.cnwireless.CNLogisticTimeExpressService.queryUnSignedTimeExpressPackages";
        private String VERSION = "1.0";
        /**
         * Starts true here, as does NEED_SESSION; both setters act on this instance only.
         */
        private boolean NEED_ECODE = true;
        private boolean NEED_SESSION = true;
        
        /**
         * Starts null and is changed only by setQueryType, because the class has just the default
         * constructor.
         */
        private String queryType = null;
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
        public String getQueryType() {
            return queryType;
        }
        public void setQueryType(String queryType) {
            this.queryType = queryType;
        }
      


}
