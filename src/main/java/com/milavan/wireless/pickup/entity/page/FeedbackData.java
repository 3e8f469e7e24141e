package com.milavan.wireless.pickup.entity.page;

import com.milavan.wireless.pickup.entity.PickUpBaseButtonInfo;

import java.io.Serializable;
import java.util.List;

/**
 * The feedback card of the pickup package list: its question, its kind (1 or 2) and its answer
 * buttons.
 */
public class FeedbackData implements Serializable {
    public String content;
    public int type;
    public List<PickUpBaseButtonInfo> actionButtons;
}
