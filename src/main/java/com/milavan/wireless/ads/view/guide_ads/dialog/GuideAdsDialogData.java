package com.milavan.wireless.ads.view.guide_ads.dialog;

import com.milavan.wireless.data.dynamic.DynamicCellInfo;

/**
 * A guide-ads reward dialog as its page script sends it: the dynamic cell to render and the
 * dialog's width and height (numbers as text).
 */
public class GuideAdsDialogData {
    public DynamicCellInfo protocol;
    public String width;
    public String height;
}
