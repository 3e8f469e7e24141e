/*
 * Holds a request for the API named in API_NAME at version 1.0, with only two long paging values,
 * pageSize and currentPage, beside four settings fields. Each getter and setter touches exactly
 * one field, and the setters accept any long, zero and negative values included, without
 * adjustment.
 */
package com.milavan.wireless.mtop.business.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopCnwirelessCNLogisticTimeExpressServiceQueryUnEvaluatePackagesRequest implements IMTOPDataObject {
        private String API_NAME = "mtop.cnwireless.CNLogisticTimeExpressService.queryUnEvaluatePackages";
        private String VERSION = "1.0";
        /**
         * Starts true here, as does NEED_SESSION; each can be changed on this instance only.
         */
        private boolean NEED_ECODE = true;
        private boolean NEED_SESSION = true;
        
        /**
         * Primitive longs defaulting to 0, so an unset page size or page number reads back as 0
         * rather than null.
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
