/*
 * Empty data type for the marketing response, so no payload values are kept.
 */
package com.milavan.commonlibrary.navigation.mtop;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopMilavanNbpresentationTabbarMarketingGetResponseData implements IMTOPDataObject {

}
