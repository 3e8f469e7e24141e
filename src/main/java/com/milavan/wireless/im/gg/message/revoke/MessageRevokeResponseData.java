/*
 * Withdraw result holding the message id and whether the cancel succeeded.
 */
package com.milavan.wireless.im.gg.message.revoke;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MessageRevokeResponseData implements IMTOPDataObject {

    public long msgId;
    public boolean cancelResult;
}
