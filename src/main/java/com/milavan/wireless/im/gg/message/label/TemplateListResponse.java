/*
 * Response wrapper for the template list call. getData narrows the base return type to
 * TemplateListResponseData, which TemplateListAPI copies into its event.
 */
package com.milavan.wireless.im.gg.message.label;

import mtopsdk.mtop.domain.BaseOutDo;

public class TemplateListResponse extends BaseOutDo {
    private TemplateListResponseData data;

    public TemplateListResponse() {
    }

    @Override
    public TemplateListResponseData getData() {
        return data;
    }

    public void setData(TemplateListResponseData data) {
        this.data = data;
    }
}
