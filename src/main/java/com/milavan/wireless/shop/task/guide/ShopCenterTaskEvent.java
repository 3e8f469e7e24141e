/*
 * Mutable holder that carries one content string, set at construction.
 */
package com.milavan.wireless.shop.task.guide;

public class ShopCenterTaskEvent {
    public String content;

    public ShopCenterTaskEvent(String content) {
        this.content = content;
    }
}
