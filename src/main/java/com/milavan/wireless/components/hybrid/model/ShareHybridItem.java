package com.milavan.wireless.components.hybrid.model;

/**
 * A share channel a page asks for: a ShareItem that may be the page's own (custom, with its icon)
 * or shared to directly without the board.
 */
public class ShareHybridItem extends ShareItem {

    public boolean isDirect;

    public boolean isCustom;

    public String iconURL;
}
