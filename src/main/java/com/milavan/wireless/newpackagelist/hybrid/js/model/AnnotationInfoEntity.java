/*
 * A plain serializable holder of order, carrier, mail-number, package and remark strings, marked
 * as an MTOP data object.
 */
package com.milavan.wireless.newpackagelist.hybrid.js.model;

import java.io.Serializable;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class AnnotationInfoEntity implements Serializable, IMTOPDataObject {
  public String orderCode;
  public String cpCode;
  public String mailNo;
  public String packageId;
  /** The remark the user gave the package. */
  public String remark;
}
