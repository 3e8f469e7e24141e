/*
 * Holds a box message, with a header and a template part, as an MTOP data object that has plain
 * getter and setter pairs.
 */
package com.milavan.wireless.components.cdss.message.submsg;

import mtopsdk.mtop.domain.IMTOPDataObject;
import com.milavan.wireless.cdss.message.submsg.BoxHeaderInfo;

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
