/*
 * Shape that box message JSON is parsed into: a header describing the conversation and an optional
 * template carrying the message body.
 */
package com.milavan.wireless.cdss.message.submsg;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 盒子消息
 */
public class BoxMessage implements IMTOPDataObject {

    private BoxHeaderInfo header;
    private BoxTemplateInfo tmp;

    public BoxHeaderInfo getHeader() {
        return header;
    }
    public BoxTemplateInfo getTmp() {
        return tmp;
    }

    public void setTmp(BoxTemplateInfo tmp) {
        this.tmp = tmp;
    }

    public void setHeader(BoxHeaderInfo header) {
        this.header = header;
    }

}
