/*
 * Typed response whose payload is UserAgreementInfoReportResponseData, fixed through
 * MtopResponse's type parameter.
 */
package com.milavan.wireless.mtop.response;

import com.milavan.wireless.mtop.response.data.UserAgreementInfoReportResponseData;

public class MtopMilavanGuoguouserUseragreementinfoReportResponse extends MtopResponse<UserAgreementInfoReportResponseData> {
}
