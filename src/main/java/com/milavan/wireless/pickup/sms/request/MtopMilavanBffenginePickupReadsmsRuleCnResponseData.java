package com.milavan.wireless.pickup.sms.request;

import java.io.Serializable;
import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * The message filter rule: whether reading is on, the rules a message must match (white list)
 * and the rules that reject it (black list).
 */
public class MtopMilavanBffenginePickupReadsmsRuleCnResponseData implements Serializable, IMTOPDataObject {
    public boolean open;
    public List<SmsImportSingleRule> whiteList;
    public List<SmsImportSingleRule> blackList;
}
