/*
 * Typed response whose payload is a plain String rather than a structured data class.
 */
package com.milavan.wireless.mtop.response;

public class MtopCnwirelessCNMilavanAppServiceGetLogisticsCompanyListResponse extends MtopResponse<String> {
}
