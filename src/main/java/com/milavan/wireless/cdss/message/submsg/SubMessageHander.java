/*
 * Contract for handlers that each process one CDSS message; the box message handler implements it.
 */
package com.milavan.wireless.cdss.message.submsg;

import com.milavan.wireless.components.cdss.message.CDSSMessage;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 二级消息技术
 */
public interface SubMessageHander extends IMTOPDataObject {
    public abstract void hander(CDSSMessage cdssMessage);
}
