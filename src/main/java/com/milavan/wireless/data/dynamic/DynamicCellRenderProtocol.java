package com.milavan.wireless.data.dynamic;

/**
 * The component a cell renders with: its type (a native component or a DX template name), the
 * template version and where the template is downloaded from.
 */
public class DynamicCellRenderProtocol {

    private String componentType;
    private String version;
    private String templateUrl;

    public String getComponentType() {
        return componentType;
    }

    public void setComponentType(String componentType) {
        this.componentType = componentType;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getTemplateUrl() {
        return templateUrl;
    }

    public void setTemplateUrl(String templateUrl) {
        this.templateUrl = templateUrl;
    }
}
