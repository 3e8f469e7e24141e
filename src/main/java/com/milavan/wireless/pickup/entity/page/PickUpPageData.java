package com.milavan.wireless.pickup.entity.page;

import java.util.List;

/**
 * The pickup page (style "1"): its spots, the selected one, title, state and the actions of the
 * "more" menu. Field names are those of the JS page data.
 */
public class PickUpPageData extends BasePickUpPageData {
    public List<PickUpSpotDTO> spotsViewModels;
    public int selectedIndex;
    public String pageTitle;
    public int pageState;
    public String moduleMark;
    public List<PickupPageMoreAction> actionsInMoreMenu;
}
