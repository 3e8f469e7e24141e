package com.milavan.commonlibrary.net.domain;

import com.milavan.commonlibrary.net.dto.CreateOrderDTO;

/**
 * The answer to sending a parcel from a station: whether the order was made, and the order.
 */
public class SentPackageEvent {
    private boolean isSuccess;
    private CreateOrderDTO model;

    public boolean isSuccess() {
        return isSuccess;
    }

    public void setIsSuccess(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }

    public CreateOrderDTO getModel() {
        return model;
    }

    public void setModel(CreateOrderDTO model) {
        this.model = model;
    }
}
