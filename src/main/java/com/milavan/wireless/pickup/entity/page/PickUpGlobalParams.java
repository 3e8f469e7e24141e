package com.milavan.wireless.pickup.entity.page;

import java.io.Serializable;

/**
 * Page-wide settings of the new pickup page: the station cards' spacing and side margins (dp).
 */
public class PickUpGlobalParams implements Serializable {
    public CardConfig cardConfig;

    public static class CardConfig implements Serializable {
        public int spacing;
        public int marginLeft;
        public int marginRight;
    }
}
