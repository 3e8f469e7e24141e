/*
 * Plain MTOP data object carrying three strings: a business type, an exception code and an
 * exception message.
 */
package com.milavan.wireless.newpackagelist.hybrid.js.model;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class ExceptionReporterEntity implements IMTOPDataObject {
    public String bizType;
    public String exceptionCode;
    public String exceptionMessage;
}
