/*
 * Holds a request for the API named in API_NAME at version 1.0, with three long parameters,
 * pageSize, logicticStatus and currentPage, beside four settings fields. Each getter and setter
 * works on a single field and none checks ranges, so any long, including zero or a negative value,
 * is stored and returned as given.
 */
package com.milavan.wireless.mtop.business.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopCnwirelessCNLogisticDetailServiceQueryTBLogisticPackagesRequest implements IMTOPDataObject {
        private String API_NAME = "mtop.cnwireless.CNLogisticDetailService.queryTBLogisticPackages";
        private String VERSION = "1.0";
        /**
         * Starts false, while NEED_SESSION starts true.
         */
        private boolean NEED_ECODE = false;
        private boolean NEED_SESSION = true;
        
        private long pageSize = 0L;
        /**
         * A primitive long starting at 0, so an unset status reads back as 0 rather than null; its
         * getter and setter keep the field name's spelling.
         */
        private long logicticStatus = 0L;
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
        public long getLogicticStatus() {
            return logicticStatus;
        }
        public void setLogicticStatus(long logicticStatus) {
            this.logicticStatus = logicticStatus;
        }
        public long getCurrentPage() {
            return currentPage;
        }
        public void setCurrentPage(long currentPage) {
            this.currentPage = currentPage;
        }
      


}
