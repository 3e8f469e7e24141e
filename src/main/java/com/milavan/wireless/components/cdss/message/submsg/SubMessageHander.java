/*
 * Contract for a handler that is given a whole CDSSMessage to process.
 */
package com.milavan.wireless.components.cdss.message.submsg;

import com.milavan.wireless.components.cdss.message.CDSSMessage;

import mtopsdk.mtop.domain.IMTOPDataObject;

public interface SubMessageHander extends IMTOPDataObject {

    void handler(CDSSMessage cdssMessage);
}
