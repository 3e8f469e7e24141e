package com.milavan.wireless.pickup.sms.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Asks for the rule that picks the pickup-code messages out of the phone's text messages.
 */
public class MtopMilavanBffenginePickupReadsmsRuleCnRequest implements IMTOPDataObject {
    public String API_NAME = "mtop.milavan.bffengine.pickup.readsms.rule.cn";
    public String VERSION = "1.0";
    public boolean NEED_ECODE = false;
    public boolean NEED_SESSION = true;
}
