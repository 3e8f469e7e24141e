package com.milavan.wireless.mtop.business.datamodel;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Price or coupon line of the rolling send-entry tips; no caller reads its fields yet.
 */
public class EntryRollingPriceInfo implements IMTOPDataObject {
}
