/*
 * Carries a single result string and nothing more.
 */
package com.milavan.wireless.mtop.response.data;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class UserAgreementInfoReportResponseData implements IMTOPDataObject {

    public String result;
}
