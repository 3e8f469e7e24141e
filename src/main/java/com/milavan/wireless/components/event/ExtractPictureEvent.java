package com.milavan.wireless.components.event;

import com.milavan.wireless.mtop.response.data.PictureAddressInfo;

import unnamed.BaseEvent;

/**
 * The contact info read from a picture (ExtractPictureInfoAPI), or its failure.
 */
public class ExtractPictureEvent extends BaseEvent {
    public PictureAddressInfo contactInfo;

    public ExtractPictureEvent(boolean success) {
        super(success);
    }
}
