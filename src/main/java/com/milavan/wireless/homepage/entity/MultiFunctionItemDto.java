/*
 * Describes one entry of a multi-function item list: its title, key, plan and pit ids, link
 * targets, bubble text, image source, and login, bubble and edit flags.
 */
package com.milavan.wireless.homepage.entity;

import com.milavan.wireless.newpackagelist.entity.BasePackageModel;

public class MultiFunctionItemDto extends BasePackageModel {
    public String title;
    public String key;
    public long pitId;
    public long planId;
    public String utLdArgs;
    public boolean showBubble;
    public boolean needLogin;

    public String linkUrl;
    public String centerLinkUrl;
    public String bubbleText;
    public String localImageName;
    public String packageMark;
    public String buttonMark;
    public String imageUrl;
    public String imageType;
    public boolean isEditable;
}
