package com.milavan.wireless.pickup.entity.page;

import com.milavan.wireless.data.dynamic.DynamicCellInfo;

import java.io.Serializable;
import java.util.List;

/**
 * The dynamic cells of one area of the pickup page (top, bottom or floating) for a station card.
 */
public class PickUpSpotElements implements Serializable {
    public List<DynamicCellInfo> elements;
}
