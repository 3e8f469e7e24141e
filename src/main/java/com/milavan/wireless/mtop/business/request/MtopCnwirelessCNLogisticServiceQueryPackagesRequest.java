/*
 * Holds a request for the API named in API_NAME at version 1.0. It has a string queryType and two
 * long paging values, pageSize and currentPage, beside four settings fields. Each getter and
 * setter works on one field and none checks its input, so an empty queryType or a negative page
 * number is kept as given.
 */
package com.milavan.wireless.mtop.business.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopCnwirelessCNLogisticServiceQueryPackagesRequest implements IMTOPDataObject {
        private String API_NAME = "mtop.cnwireless.CNLogisticService.queryPackages";
        private String VERSION = "1.0";
        /**
         * Starts true here, as does NEED_SESSION.
         */
        private boolean NEED_ECODE = true;
        private boolean NEED_SESSION = true;
        
        /**
         * Starts null, while the two paging longs below start at 0 and can never be null.
         */
        private String queryType = null;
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
        public String getQueryType() {
            return queryType;
        }
        public void setQueryType(String queryType) {
            this.queryType = queryType;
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
