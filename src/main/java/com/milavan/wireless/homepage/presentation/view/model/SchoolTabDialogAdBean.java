package com.milavan.wireless.homepage.presentation.view.model;

import com.velrinix.wrieless.advertisenment.api.response.model.BaseAdsBean;

/**
 * The school tab's dialog ad: its top image, text, and the two buttons with the urls they open.
 */
public class SchoolTabDialogAdBean extends BaseAdsBean {
    public String topImageUrl;
    public String content;
    public String confirmBtnText;
    public String actionUrl;
    public String cancelBtnText;
    public String cancelUrl;
}
