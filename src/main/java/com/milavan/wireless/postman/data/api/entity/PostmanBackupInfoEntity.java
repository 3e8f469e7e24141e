package com.milavan.wireless.postman.data.api.entity;

import java.io.Serializable;

/**
 * Serializable, so these field names and types are part of the stored form.
 */
public class PostmanBackupInfoEntity implements Serializable {

    public boolean needShowBackp;
    public String orderId;
    public String description;

    public String getOrderId() {
        return orderId;
    }

    public void setNeedShowBackp(boolean needShowBackp) {
        this.needShowBackp = needShowBackp;
    }
}
