/* Stand-in for the mini-app kernel's template config: the template a mini app is made from. */
package com.alibaba.ariver.resource.api.models;

public class TemplateConfigModel {
    private String templateId;

    public String getTemplateId() {
        return templateId;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }
}
