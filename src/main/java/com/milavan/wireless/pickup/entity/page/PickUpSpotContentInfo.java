package com.milavan.wireless.pickup.entity.page;

import com.milavan.wireless.data.dynamic.DynamicCellInfo;

import java.io.Serializable;
import java.util.List;

/**
 * The inside of a station card: the cells of its top, middle (the package list) and bottom, and
 * the card's own background.
 */
public class PickUpSpotContentInfo implements Serializable {
    public List<DynamicCellInfo> top;
    public List<DynamicCellInfo> middle;
    public List<DynamicCellInfo> bottom;
    public PickUpBackgroundInfo background;
}
