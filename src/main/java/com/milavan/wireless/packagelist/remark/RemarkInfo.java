package com.milavan.wireless.packagelist.remark;

import java.io.Serializable;

/**
 * A parcel's remark as the remark editor shows and saves it: the parcel it belongs to, the text
 * and the picture (url, text, background, template and tag), and how the editor opens.
 */
public class RemarkInfo implements Serializable {
    public String mailNo;
    public String cpCode;
    public String packageId;
    public String orderCode;
    public String packageImageUrl;
    public String remarkText;
    public String labelRemarkSource;
    public String remarkImageUrl;
    public String remarkImageText;
    public String remarkImageBgUrl;
    public String remarkTempId;
    public String remarkTag;
    public boolean isEditMode;
    public boolean disableTagRemark;

    /**
     * A copy with the same values, kept to tell later whether the editor changed anything.
     */
    public RemarkInfo cloneInfo() {
        RemarkInfo info = new RemarkInfo();
        info.mailNo = mailNo;
        info.cpCode = cpCode;
        info.packageId = packageId;
        info.orderCode = orderCode;
        info.packageImageUrl = packageImageUrl;
        info.remarkText = remarkText;
        info.labelRemarkSource = labelRemarkSource;
        info.remarkImageUrl = remarkImageUrl;
        info.remarkImageText = remarkImageText;
        info.remarkImageBgUrl = remarkImageBgUrl;
        info.remarkTempId = remarkTempId;
        info.remarkTag = remarkTag;
        info.isEditMode = isEditMode;
        info.disableTagRemark = disableTagRemark;
        return info;
    }
}
