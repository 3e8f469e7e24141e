package com.milavan.wireless.ads.bean;

/**
 * A new-detail page item's content as its card data gives it: the product shown, with whether it
 * has a video and how many pictures it has.
 */
public class NewDetailItemContentData {

    private ProductInfo productInfo;

    public ProductInfo getProductInfo() {
        return productInfo;
    }

    public void setProductInfo(ProductInfo productInfo) {
        this.productInfo = productInfo;
    }

    public static class ProductInfo {
        private boolean hasVideo;
        /** The number of pictures, as decimal text. */
        private String imageCount;

        public boolean getHasVideo() {
            return hasVideo;
        }

        public void setHasVideo(boolean hasVideo) {
            this.hasVideo = hasVideo;
        }

        public String getImageCount() {
            return imageCount;
        }

        public void setImageCount(String imageCount) {
            this.imageCount = imageCount;
        }
    }
}
