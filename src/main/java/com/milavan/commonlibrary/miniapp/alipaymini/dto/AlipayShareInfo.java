/*
 * Plain holder of public share fields such as link, title, description, image, page and content.
 */
package com.milavan.commonlibrary.miniapp.alipaymini.dto;

public class AlipayShareInfo {
    public String url;
    public String title;
    public String desc;
    public String imageUrl;
    public String page;

    public String shareLogoUrl;
    public String shareSubtitle;
    public String content;
}
