/*
 * Payload for a newly added phrase; MtopPhraseAddRpc copies every field except userId into a
 * FavoritePhrase.
 */
package com.milavan.wireless.im.gg.message.phrase.add;

import java.util.Date;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class AddResponseData implements IMTOPDataObject {
    public String source;
    /**
     * This id later feeds DelRequest when the same phrase is deleted.
     */
    public long usualId;
    public Date gmt_modified;
    public Date gmt_create;
    public long userId;
    public String content;
}
