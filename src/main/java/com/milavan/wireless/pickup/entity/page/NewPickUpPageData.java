package com.milavan.wireless.pickup.entity.page;

import java.util.List;

/**
 * The pickup page of the new style (style 2): its station cards, the card first selected and the
 * page-wide card settings. isSnapshot, isTrustIndex and isDowngrade are set by the page itself
 * when it shows cached or downgraded data.
 */
public class NewPickUpPageData extends BasePickUpPageData {
    public List<NewSpotViewModel> spotViewModels;
    public int selectedIndex;
    public String selectedId;
    public int pageState;
    public int style;
    public PickUpGlobalParams globalParams;
    public boolean isSnapshot;
    public boolean isTrustIndex;
    public boolean isDowngrade;
}
