// Stand-in for DinamicX (template renderer): names one template (name, version, download url).
package com.taobao.android.dinamicx.template.download;

public class DXTemplateItem {
    public String name;
    public long version = -1;
    public String templateUrl;

    public DXTemplateItem() {
    }

    public String getIdentifier() {
        return name + "_" + version;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getVersion() {
        return version;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    public String getTemplateUrl() {
        return templateUrl;
    }

    public void setTemplateUrl(String templateUrl) {
        this.templateUrl = templateUrl;
    }

    @Override
    public String toString() {
        return "DXTemplateItem{name='" + name + "', version=" + version + ", templateUrl='" + templateUrl + "'}";
    }
}
