/*
 * Holds a request for the API named in API_NAME at version 1.0, whose only parameters are the two
 * long paging values pageSize and currentPage, beside four settings fields. Each getter and setter
 * works on one field, with no range check on the paging values.
 */
package com.milavan.wireless.mtop.business.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopCnwirelessCNLogisticTimeExpressServiceQuerySignedPackagesRequest implements IMTOPDataObject {
        private String API_NAME = "mtop.cnwireless.CNLogisticTimeExpressService.querySignedPackages";
        private String VERSION = "1.0";
        /**
         * Starts true here, as does NEED_SESSION.
         */
        private boolean NEED_ECODE = true;
        private boolean NEED_SESSION = true;
        
        /**
         * Both paging fields start at 0 and, as primitives, cannot hold null; if the setters are
         * never called, the request reads back pageSize 0 and currentPage 0.
         */
        private long pageSize = 0L;
        private long currentPage = 0L;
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
        public long getPageSize() {
            return pageSize;
        }
        public void setPageSize(long pageSize) {
            this.pageSize = pageSize;
        }
        public long getCurrentPage() {
            return currentPage;
        }
        public void setCurrentPage(long currentPage) {
            this.currentPage = currentPage;
        }
      


}
