/*
 * Payload that pairs a share switch flag with a list of share info entries.
 */
package com.milavan.wireless.mtop.response.data;

import java.util.ArrayList;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class ShareLotteryInfo implements IMTOPDataObject {
    public boolean shareSwitch;
    public ArrayList<ShareInfo> shareInfo;
}
