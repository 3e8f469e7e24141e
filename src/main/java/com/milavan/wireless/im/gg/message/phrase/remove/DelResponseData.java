/*
 * Deletion payload: one flag, false unless set, which MtopPhraseDeleteRPC checks for success.
 */
package com.milavan.wireless.im.gg.message.phrase.remove;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class DelResponseData implements IMTOPDataObject {
    public boolean result;
}
