package com.milavan.wireless.pickup.entity.page;

import java.io.Serializable;

/**
 * A background: a colour ("0xRRGGBB" or "#RRGGBB") and/or an image, with its dark mode image and
 * its width / height scale.
 */
public class PickUpBackgroundInfo implements Serializable {
    public String backgroundColor;
    public String backgroundImageUrl;
    public String backgroundDarkModeImageUrl;
    public float backgroundImageScale;
}
