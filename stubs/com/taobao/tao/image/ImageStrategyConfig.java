// Stand-in for the maker's image CDN strategy settings (com.taobao.tao.image): what the app asks
// of the picture URL for one business (sharpen, WebP, level model, quality, size limit). The
// stand-in decider keeps the URL as given (there is no image CDN), so these are only kept.
// The app calls it by readable names and by short ones (a, b, c).
package com.taobao.tao.image;

import com.taobao.tao.util.TaobaoImageUrlStrategy;

public class ImageStrategyConfig {
    public enum SizeLimitType {
        WIDTH_LIMIT, HEIGHT_LIMIT, ALL_LIMIT
    }

    public final String bizName;
    public final int bizId;
    public final boolean sharpen;
    public final boolean webP;
    public final boolean forceWebP;
    public final boolean levelModel;
    public final TaobaoImageUrlStrategy.ImageQuality finalImageQuality;
    public final SizeLimitType sizeLimitType;

    private ImageStrategyConfig(Builder b) {
        bizName = b.bizName;
        bizId = b.bizId;
        sharpen = b.sharpen;
        webP = b.webP;
        forceWebP = b.forceWebP;
        levelModel = b.levelModel;
        finalImageQuality = b.finalImageQuality;
        sizeLimitType = b.sizeLimitType;
    }

    public static Builder newBuilderWithName(String bizName) {
        return new Builder(bizName, 0);
    }

    public static Builder newBuilderWithName(String bizName, int bizId) {
        return new Builder(bizName, bizId);
    }

    /** newBuilderWithName under the short name part of the app calls. */
    public static Builder a(String bizName) {
        return newBuilderWithName(bizName);
    }

    /** newBuilderWithName under the short name part of the app calls. */
    public static Builder a(String bizName, int bizId) {
        return newBuilderWithName(bizName, bizId);
    }

    public static class Builder {
        private final String bizName;
        private final int bizId;
        private boolean sharpen;
        private boolean webP = true;
        private boolean forceWebP;
        private boolean levelModel = true;
        private TaobaoImageUrlStrategy.ImageQuality finalImageQuality;
        private SizeLimitType sizeLimitType;

        Builder(String bizName, int bizId) {
            this.bizName = bizName;
            this.bizId = bizId;
        }

        public Builder enableSharpen(boolean enable) {
            sharpen = enable;
            return this;
        }

        /** enableSharpen under the short name part of the app calls. */
        public Builder a(boolean enable) {
            return enableSharpen(enable);
        }

        public Builder enableWebP(boolean enable) {
            webP = enable;
            return this;
        }

        /** enableWebP under the short name part of the app calls. */
        public Builder b(boolean enable) {
            return enableWebP(enable);
        }

        public Builder enableLevelModel(boolean enable) {
            levelModel = enable;
            return this;
        }

        /** enableLevelModel under the short name part of the app calls. */
        public Builder c(boolean enable) {
            return enableLevelModel(enable);
        }

        public Builder forceWebPOn(boolean force) {
            forceWebP = force;
            return this;
        }

        public Builder setFinalImageQuality(TaobaoImageUrlStrategy.ImageQuality quality) {
            finalImageQuality = quality;
            return this;
        }

        public Builder setSizeLimitType(SizeLimitType type) {
            sizeLimitType = type;
            return this;
        }

        /** setSizeLimitType under the short name part of the app calls. */
        public Builder a(SizeLimitType type) {
            return setSizeLimitType(type);
        }

        public ImageStrategyConfig build() {
            return new ImageStrategyConfig(this);
        }

        /** build under the short name part of the app calls. */
        public ImageStrategyConfig a() {
            return build();
        }
    }
}
