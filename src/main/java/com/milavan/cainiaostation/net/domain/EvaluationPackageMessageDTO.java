package com.milavan.cainiaostation.net.domain;

import java.io.Serializable;

/**
 * The package that an evaluation was written for: its name, picture and pickup time.
 */
public class EvaluationPackageMessageDTO implements Serializable {
    private String name;
    private String picUrl;
    private String pickupTime;

    public String getName() {
        return name;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getPickupTime() {
        return pickupTime;
    }
}
