/*
 * Holds the agreement content payload: one PolymerizationPrivacyModel in data, with title, text,
 * url and spannable as plain public strings that stay null when absent.
 */
package com.milavan.commonlibrary.miniapp.alipaymini.account.privacy.dto;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopMilavanNbopenMiniappUserAgreementContentQueryResponseData implements IMTOPDataObject {

    public PolymerizationPrivacyModel data;


    public static class PolymerizationPrivacyModel implements IMTOPDataObject {
        
        public String title;

        public String text;

        public String url;

        public String spannable;

    }
}
