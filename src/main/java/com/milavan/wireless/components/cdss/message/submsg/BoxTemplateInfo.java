/*
 * Template part of a box message: a template id and its data, both kept as strings with plain
 * accessors.
 */
package com.milavan.wireless.components.cdss.message.submsg;

public class BoxTemplateInfo {
    private String tmpId;

    private String data;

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
}
