// Stand-in for the ad SDK's (com.alimm.xadsdk) creative file of a bid: where it is, its name and md5.
package com.alimm.xadsdk.base.model;

public class CreativeItem implements BaseInfo {
    private String url;
    private String name;
    private String contentMd5;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContentMd5() {
        return contentMd5;
    }

    public void setContentMd5(String contentMd5) {
        this.contentMd5 = contentMd5;
    }
}
