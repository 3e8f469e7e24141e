package com.milavan.wireless.pickup.mvvm.bean;

import com.milavan.wireless.pickup.entity.page.NewPickUpPageData;
import com.milavan.wireless.pickup.entity.page.PickUpSpotDTO;

import java.util.List;

/**
 * What the pickup page renders: the station cards and the selected one (old style, style 1) or
 * the new style's page data, with the style that says which one.
 */
public class PageRenderData {
    public List<PickUpSpotDTO> spotsViewModels;
    public int selectedIndex;
    public String pageTitle;
    public int style;
    public NewPickUpPageData pageData;
}
