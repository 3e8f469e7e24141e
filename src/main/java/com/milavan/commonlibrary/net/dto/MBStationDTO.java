package com.milavan.commonlibrary.net.dto;

import java.io.Serializable;

/**
 * A station as the station picker hands it back to the sending page: the basic station data and
 * whether it charges the platform's price.
 */
public class MBStationDTO extends MBStationBasicDTO implements Serializable {

    private boolean platformPrice;

    public boolean isPlatformPrice() {
        return platformPrice;
    }

    public void setPlatformPrice(boolean platformPrice) {
        this.platformPrice = platformPrice;
    }
}
