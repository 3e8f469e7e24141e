/*
 * Holds the text, the two icon URLs and the page URL that BaseTakeOrderLinkTipsLayout shows as a
 * tappable tip.
 */
package com.milavan.wireless.postman.presentation.view.model;

import java.io.Serializable;

public class LinkTipsEntity implements Serializable {

    public String text;
    public String drawLeftUrl;
    public String drawRightUrl;
    public String h5Url;
}
