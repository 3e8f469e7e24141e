/*
 * Describes one queryExceptionOrder call on the exception order service, with version "1.0" and
 * both flags true. The call is keyed by a single workOrderId, which the caller sets before passing
 * the object on as an IMTOPDataObject.
 */
package com.milavan.wireless.mtop.business.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopCnwirelessCNHurryupDetail implements IMTOPDataObject{
		private String API_NAME = "mtop.cnwireless.CNExceptionOrderService.queryExceptionOrder";
		
		private String VERSION = "1.0";
		
		/**
		 * Both flags start true here, matching the complaint requests.
		 */
		private boolean NEED_ECODE = true;	
		private boolean NEED_SESSION = true;
		/**
		 * A primitive long, so before setWorkOrderId runs it holds 0L rather than null.
		 */
		private long workOrderId = 0L;//异常工单id
		
			
		public String getAPI_NAME() {
			return API_NAME;
		}
		
		public void setAPI_NAME(String value) {
			this.API_NAME = value ;
		}
		
		

		public String getVERSION() {
			return VERSION;
		}
		public void setVERSION(String value) {
			this.VERSION = value;
		}
		
		public boolean isNEED_ECODE() {
			 return NEED_ECODE;
		}

		 public void setNEED_ECODE(boolean needEcode) {
			 this.NEED_ECODE = needEcode;
		}
		
		 public boolean isNEED_SESSION() {
			 return NEED_SESSION;						
		}
		
		 public void setNEED_SESSION(boolean needSession) {
			 this.NEED_SESSION = needSession;
		}
	
		public long getWorkOrderId() {
			return workOrderId;
		}
		
		public void setWorkOrderId(long workOrderId) {
			this.workOrderId = workOrderId;
		}
}
