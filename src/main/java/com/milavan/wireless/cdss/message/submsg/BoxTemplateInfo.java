/*
 * Template part of a box message: a template id and a raw data string, both copied unchanged onto
 * the stored message row.
 */
package com.milavan.wireless.cdss.message.submsg;

public class BoxTemplateInfo {

    public String getTmpId() {
        return tmpId;
    }

    public void setTmpId(String tmpId) {
        this.tmpId = tmpId;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    private String tmpId;

    private String data;
}
