/*
 * Data for a prompt with a title, content, logo and two buttons, each button pairing its text with
 * a link.
 */
package com.milavan.wireless.common.bean;

import com.velrinix.wrieless.advertisenment.api.response.model.BaseAdsBean;

public class GuideBindRelationData extends BaseAdsBean {
    public String title;
    public String content;
    public String logoUrl;
    public String cancelText;
    public String cancelLink;
    public String confirmText;
    public String confirmLink;
}
