/* Stand-in for the Pissarro image-loading options: the size to decode to, thumbnail or full
 * picture, the placeholder, and whether the picture comes from the network. */
package com.taobao.android.pissarro.adaptive.image;

public class ImageOptions {

    public static class OverrideSize {
        public final int width;
        public final int height;

        public OverrideSize(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    private OverrideSize overrideSize;
    private boolean thumbnail;
    private int placeholderResId;
    private boolean networkImage;

    public OverrideSize getOverrideSize() {
        return overrideSize;
    }

    public void setOverrideSize(OverrideSize overrideSize) {
        this.overrideSize = overrideSize;
    }

    public boolean isThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(boolean thumbnail) {
        this.thumbnail = thumbnail;
    }

    public int getPlaceholderResId() {
        return placeholderResId;
    }

    public void setPlaceholderResId(int placeholderResId) {
        this.placeholderResId = placeholderResId;
    }

    public boolean isNetworkImage() {
        return networkImage;
    }

    public void setNetworkImage(boolean networkImage) {
        this.networkImage = networkImage;
    }
}
