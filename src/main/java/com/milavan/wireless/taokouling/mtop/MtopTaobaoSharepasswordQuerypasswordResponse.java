package com.milavan.wireless.taokouling.mtop;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * What a share password stands for: who shared it, the alert to show (title, message, picture and
 * button), the link it opens, whether to show it and until when (expireTime, epoch milliseconds).
 */
public class MtopTaobaoSharepasswordQuerypasswordResponse implements IMTOPDataObject {
    public String senderNick;
    public String senderUserId;
    public String alertTitle;
    public String alertMsg;
    public String imageURL;
    public String buttonText;
    public String linkUrl;
    public String expireTime;
    public boolean shouldShow;
}
