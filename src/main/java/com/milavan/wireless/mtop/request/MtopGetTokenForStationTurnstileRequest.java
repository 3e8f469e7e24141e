/*
 * Empty IMTOPDataObject type with no fields, methods or default API settings.
 */
package com.milavan.wireless.mtop.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopGetTokenForStationTurnstileRequest implements IMTOPDataObject {
}
