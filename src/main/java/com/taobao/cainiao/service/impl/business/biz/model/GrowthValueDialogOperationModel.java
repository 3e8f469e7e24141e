package com.taobao.cainiao.service.impl.business.biz.model;

import com.velrinix.wrieless.advertisenment.api.response.model.BaseAdsBean;

/**
 * The growth value dialog or toast as its ad pit gives it: title, text with the part to
 * highlight, image and button text.
 */
public class GrowthValueDialogOperationModel extends BaseAdsBean {
    public String title;
    public String content;
    public String contentHighlight;
    public String image;
    public String buttonText;
    /** How it shows: 1 a dialog, 2 a toast. */
    public int type;
}
