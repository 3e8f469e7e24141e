package com.milavan.wireless.components.bifrost.model;

import java.io.Serializable;

/**
 * DialogAlertModuleDetail: {
 topImageUrl?: string;
 title: string;
 confirmTitle?: string;
 cancelTitle?: string;
 subtitle?: string;
 attributedSubtitle?: string;
 }
 */

public class DialogModuleEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private String topImageUrl ;
    private String title ;
    private String confirmTitle ;
    private String cancelTitle ;
    private String subtitle ;
    private String attributedSubtitle ;

    public String getTopImageUrl() {
        return topImageUrl;
    }

    public void setTopImageUrl(String topImageUrl) {
        this.topImageUrl = topImageUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getConfirmTitle() {
        return confirmTitle;
    }

    public void setConfirmTitle(String confirmTitle) {
        this.confirmTitle = confirmTitle;
    }

    public String getCancelTitle() {
        return cancelTitle;
    }

    public void setCancelTitle(String cancelTitle) {
        this.cancelTitle = cancelTitle;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getAttributedSubtitle() {
        return attributedSubtitle;
    }

    public void setAttributedSubtitle(String attributedSubtitle) {
        this.attributedSubtitle = attributedSubtitle;
    }

    @Override
    public String toString() {
        return "DialogModuleEntity{" +
                "topImageUrl='" + topImageUrl + '\'' +
                ", title='" + title + '\'' +
                ", confirmTitle='" + confirmTitle + '\'' +
                ", cancelTitle='" + cancelTitle + '\'' +
                ", subtitle='" + subtitle + '\'' +
                ", attributedSubtitle='" + attributedSubtitle + '\'' +
                '}';
    }
}
