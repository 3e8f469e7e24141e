package com.milavan.wireless.components.bifrost.model;

import java.io.Serializable;

/**
 * A dialog with a logo image that a JS page shows: title, content, logo, the main and minor
 * button texts (no minor button when minorText is empty) and whether a close button shows.
 */
public class DialogWithImageEntity implements Serializable {

    public String title;

    public String content;

    public String logoUrl;

    public String mainText;

    public String minorText;

    public boolean showClose;
}
