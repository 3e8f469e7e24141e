package com.milavan.wireless.pickup.entity.page;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

/**
 * One station card of the new pickup page: its id, the card's content, the page background shown
 * while it is selected, the cells above, below and floating over the cards, and its feature keys
 * (stationId, sitId, ...). Type 1 is the slide card at the end of the list.
 */
public class NewSpotViewModel implements Serializable {
    public String uniqueId;
    public int type;
    public JSONObject feature;
    public PickUpSpotContentInfo content;
    public PickUpBackgroundInfo background;
    public PickUpSpotElements top;
    public PickUpSpotElements bottom;
    public PickUpSpotElements floating;
}
