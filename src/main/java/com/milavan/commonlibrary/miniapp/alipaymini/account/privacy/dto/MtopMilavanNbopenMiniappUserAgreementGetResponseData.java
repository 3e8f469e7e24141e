/*
 * Holds the agreement-state payload: a ResponseData nested under data, with AppAuthData entries
 * under that. AppAuthData is also reused by the single-app query payload.
 */
package com.milavan.commonlibrary.miniapp.alipaymini.account.privacy.dto;

import java.io.Serializable;
import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopMilavanNbopenMiniappUserAgreementGetResponseData implements Serializable, IMTOPDataObject {
    
    public ResponseData data;

    public static class ResponseData implements IMTOPDataObject {
        
        public String refuseQuitApp;

        /**
         * The comparison in getProcessedShowWindow is case-sensitive, so "TRUE", "1" or null all
         * read as false.
         */
        public String showWindow;

        public List<AppAuthData> appAuths;

        /** Whether the server asks for the agreement window: showWindow is the text "true". */
        public boolean getProcessedShowWindow() {
            return "true".equals(showWindow);
        }
    }

    public static class AppAuthData implements IMTOPDataObject {
        
        public String appId;

        public String appLogo;

        public String appName;

        /**
         * Kept as a string like the flags above, not as a boolean.
         */
        public String isSign;

        public String agreementCode;

    }

}
