/*
 * Image display settings made by Builder: a placeholder resource, a circle flag, an optional
 * target size and a fade-in flag. By default the builder uses pissarro_placeholder, keeps both
 * flags off and leaves the size null. Options copy the builder's values at build time and expose
 * only getters.
 */
package com.taobao.android.pissarro.adaptive.image;

import com.milavan.wireless.R;

/**
 *  展示相关options
 */

public class DisplayOptions {

    private int placeholderResId;
    private boolean mCircle;
    private Size mSize;
    private boolean mFadeIn;

    /**
     * Later changes to the builder do not reach options already built, because the fields are
     * copied here.
     */
    public DisplayOptions(Builder builder) {
        this.placeholderResId = builder.placeholderResId;
        this.mCircle = builder.mCircle;
        this.mSize = builder.mSize;
        this.mFadeIn = builder.mFadeIn;
    }

    public int getPlaceholderResId() {
        return placeholderResId;
    }

    public boolean isCircle() {
        return mCircle;
    }

    public Size getSize() {
        return mSize;
    }

    public boolean isFadeIn() {
        return mFadeIn;
    }

    public static class Builder {
        /**
         * Used unless setPlaceholderResId replaces it.
         */
        private int placeholderResId = R.drawable.pissarro_placeholder;
        private boolean mCircle;
        private Size mSize;
        private boolean mFadeIn;

        public Builder setPlaceholderResId(int placeholderResId) {
            this.placeholderResId = placeholderResId;
            return this;
        }

        /**
         * Can only switch circle on; once set on a builder, it stays on.
         */
        public Builder enableCircle(){
            this.mCircle = true;
            return this;
        }

        /**
         * Height comes first, so setSize(200, 100) means 200 high and 100 wide.
         */
        public Builder setSize(int height, int width) {
            this.mSize = new Size(height, width);
            return this;
        }

        public Builder enableFadeIn() {
            this.mFadeIn = true;
            return this;
        }

        public DisplayOptions build() {
            return new DisplayOptions(this);
        }
    }

    /**
     * Its public fields mean a Size taken from getSize can still be changed by callers.
     */
    public static class Size {
        public int height;
        public int width;

        public Size(int height, int width) {
            this.height = height;
            this.width = width;
        }
    }
}
