/*
 * Mtop data object carrying a SecondFloorEntry in its public result field.
 */
package com.milavan.wireless.homepage.rpc.response;

import com.milavan.wireless.homepage.entity.SecondFloorEntry;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtmpSecondFloorResourceResponseDTO implements IMTOPDataObject {
  public SecondFloorEntry result;
}
