package com.milavan.wireless.smart_im.biz.dto.msg.base.binary;

/**
 * A message's extension map, bound to the DTO class that the message's render names.
 */
public interface IMsgExtensionDTO {

    /**
     * Called once the extension map is bound: a DTO whose entries hold JSON text reads them into
     * its own properties here.
     */
    default void parseExtensionToSpecialProperty() {
    }
}
