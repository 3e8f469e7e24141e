/*
 * Holds the display settings for one navigation entry: key, title, target url, icon drawables,
 * text colors, background icon strings, an activity class name, a dot flag, a message count,
 * text-to-drawable padding and a divider color. Most setters return the item so calls can be
 * chained, but the setters for background icons, padding, key and divider color return nothing.
 * List fields are stored by reference, so later changes to a caller's list show through this item.
 */
package com.milavan.commonlibrary.navigation;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;

public class NavigationItem {
        private String key;
        private String title;
        private String url;
        private ArrayList<Drawable> icon;
        private ArrayList<Integer> textColors;
        private ArrayList<String> bgicon;
        private String activityClassName;
        /**
         * Stays false until setShowDot is called; no constructor sets it.
         */
        private boolean showDot = false;
        /**
         * Starts at zero and is stored as given; no range is checked, so negative counts are kept.
         */
        private int messageCount = 0;
        private int textDrawablePadding;

    public ArrayList<String> getBgicon() {
        return bgicon;
    }

    public void setBgicon(ArrayList<String> bgicon) {
        this.bgicon = bgicon;
    }

    private String dividerColor;


        /**
         * Leaves every reference field null, showDot false and both ints zero.
         */
        public NavigationItem() {
        }

    public NavigationItem(String title, String url, ArrayList<Drawable> icon, ArrayList<String> bgicon, ArrayList<Integer> textColors, int textDrawablePadding, String dividerColor) {
        // Delegates to the full constructor with a null key, so getKey returns null until setKey
        // is called.
        this(null, title, url, icon, bgicon, textColors, textDrawablePadding, dividerColor);
    }

    /**
     * The parameter order puts bgicon before textColors, which differs from the field order.
     * activityClassName, showDot and messageCount are not set here and keep their defaults.
     */
    public NavigationItem(String key, String title, String url, ArrayList<Drawable> icon, ArrayList<String> bgicon, ArrayList<Integer> textColors, int textDrawablePadding, String dividerColor) {
        this.key = key;
        this.title = title;
        this.url = url;
        this.icon = icon;
        this.textColors = textColors;
        this.bgicon = bgicon;
        this.textDrawablePadding = textDrawablePadding;
        this.dividerColor = dividerColor;
    }


        public boolean isShowDot() {
            return showDot;
        }

        public NavigationItem setShowDot(boolean ifDot) {
            this.showDot = ifDot;
            return this;
        }


        public NavigationItem setMessageCount(int count) {
            this.messageCount = count;
            return this;
        }

        public int getMessageCount() {
            return messageCount;
        }

        public NavigationItem setTitle(String title) {
            this.title = title;
            return this;
        }

        public String getTitle() {
            return title;
        }

        public NavigationItem setUrl(String url) {
            this.url = url;
            return this;
        }

        public String getUrl() {
            return url;
        }

        public NavigationItem setIcon(ArrayList<Drawable> icons) {
            this.icon = icons;
            return this;
        }

        public ArrayList<Drawable> getIcon() {
            return icon;
        }

        public ArrayList<Integer> getTextColors() {
            return textColors;
        }

        public NavigationItem setTextColors(ArrayList<Integer> textColors) {
            this.textColors = textColors;
            return this;
        }

        public String getActivityClassName() {
            return activityClassName;
        }

        public NavigationItem setActivityClassName(String activityClassName) {
            this.activityClassName = activityClassName;
            return this;
        }

    public int getTextDrawablePadding() {
        return textDrawablePadding;
    }

    public void setTextDrawablePadding(int textDrawablePadding) {
        this.textDrawablePadding = textDrawablePadding;
    }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

    public String getDividerColor() {
        return dividerColor;
    }

    public void setDividerColor(String dividerColor) {
        this.dividerColor = dividerColor;
    }
}
