/*
 * Holds a start-up banner's image address and the link it opens.
 */
package com.milavan.wireless.mvp.model.orange;

/**
 * desc: 启动页Banner实体类
 *
 */
public class StartUpBannerItem {

    public String imageUrl;
    public String url;
}
