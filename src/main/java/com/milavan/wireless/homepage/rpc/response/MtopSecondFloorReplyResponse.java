/*
 * Plain holder for the boolean result of a second-floor reply call.
 */
package com.milavan.wireless.homepage.rpc.response;

public class MtopSecondFloorReplyResponse {

  public boolean result;
}
