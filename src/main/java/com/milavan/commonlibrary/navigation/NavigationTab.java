/*
 * Holds one bottom-bar tab: two icons, a key, a title and an initial selected flag. It also
 * carries data attached afterwards: a TabItemEntity, a select-animation flag and a badge count.
 * Tabs come from the constructors, as NavigationSupport builds them from local drawables, or from
 * Builder. Builder also sets a page target, background icons, per-tab text colors, a badge and a
 * divider, and leaves the key null. Every paired array uses INDEX_NORMAL for the unselected value
 * and INDEX_SELECTED for the selected one. The getters fall back to defaults when an array is
 * missing or too short.
 */
package com.milavan.commonlibrary.navigation;

import android.graphics.Color;
import android.graphics.drawable.Drawable;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.commonlibrary.navigation.entity.TabAdEntity;
import com.milavan.commonlibrary.navigation.entity.TabItemEntity;

public class NavigationTab {

  /**
   * While non-null, each guarded accessor delegates to ipc$dispatch with its own fixed id and
   * returns that result instead of reading the field.
   */
  public static transient volatile IpChange $ipChange;
    private Drawable unselectedIcon;
    private Drawable selectedIcon;
    private String key;
    private String title;
  /**
   * Assigned only by the constructor; Builder always passes false.
   */
  private boolean selected;

  /**
   * NavigationSupport sets this for the new-style pickup tab, which is built without a selected
   * icon.
   */
  private boolean showSelectAnim;

  /**
   * Not set by any constructor; it is attached later through setTabItemEntity and stays null until
   * then.
   */
  private TabItemEntity tabItemEntity;

    /**
     * Only the six-argument constructor fills this; the five-argument one passes null.
     */
    @Deprecated
    private TabAdEntity tabAdEntity;

    // Set by Builder: the tab's page, its background icons (index 0 unselected, 1 selected), its
    // own text colors, badge and divider.
    private String navUrl;
    private String activityClassName;
    private Object[] bgIcons;
    private int[] tabTextColors;
    private int textDrawablePadding;
    private int messageCount;
    private boolean showAsDot;
    private String dividerColor;

    /**
     * Shared fallback pair, unselected at index 0 and selected at index 1. It is used whenever a
     * tab has no usable colors of its own.
     */
    private static final int[] textColors = {Color.parseColor("#808080"), Color.parseColor("#006eff")};


    public static final int INDEX_NORMAL = 0;
    public static final int INDEX_SELECTED = 1;


    /**
     * Same as the six-argument form with no ad entity.
     */
    public NavigationTab(Drawable unselectedIcon, Drawable selectedIcon, String key, String title, boolean selected) {
      this(unselectedIcon, selectedIcon, key, title, selected, null);
    }

    public NavigationTab(Drawable unselectedIcon, Drawable selectedIcon, String key, String title, boolean selected, TabAdEntity tabAdEntity) {
        this.unselectedIcon = unselectedIcon;
        this.selectedIcon = selectedIcon;
        this.key = key;
        this.title = title;
        this.selected = selected;
        this.tabAdEntity = tabAdEntity;
    }

  public void setTabItemEntity(TabItemEntity tabItemEntity) {

    IpChange ipChange = $ipChange;
    if (ipChange != null && (ipChange instanceof IpChange)) {
      ipChange.ipc$dispatch("ee13491f", new Object[]{this, tabItemEntity});
      return;
    }

      this.tabItemEntity = tabItemEntity;
  }

  public Drawable getUnselectedIcon() {

    IpChange ipChange = $ipChange;
    if (ipChange != null && (ipChange instanceof IpChange)) {
      return (Drawable) ipChange.ipc$dispatch("dffd5eb0", new Object[]{this});
    }

        return unselectedIcon;
    }

    public Drawable getSelectedIcon() {

      IpChange ipChange = $ipChange;
      if (ipChange != null && (ipChange instanceof IpChange)) {
        return (Drawable) ipChange.ipc$dispatch("36d1f469", new Object[]{this});
      }

        return selectedIcon;
    }

    public String getKey() {

      IpChange ipChange = $ipChange;
      if (ipChange != null && (ipChange instanceof IpChange)) {
        return (String) ipChange.ipc$dispatch("16c52370", new Object[]{this});
      }

        return key;
    }

    public void setKey(String key) {

      IpChange ipChange = $ipChange;
      if (ipChange != null && (ipChange instanceof IpChange)) {
        ipChange.ipc$dispatch("b06c2d6e", new Object[]{this, key});
        return;
      }

        this.key = key;
    }

    public String getTitle() {

      IpChange ipChange = $ipChange;
      if (ipChange != null && (ipChange instanceof IpChange)) {
        return (String) ipChange.ipc$dispatch("b5267f97", new Object[]{this});
      }

        return title;
    }

    public void setTitle(String title) {

      IpChange ipChange = $ipChange;
      if (ipChange != null && (ipChange instanceof IpChange)) {
        ipChange.ipc$dispatch("9c820927", new Object[]{this, title});
        return;
      }

        this.title = title;
    }

    /**
     * Per-tab colors are used only when the array has at least two entries. A one-element array is
     * ignored entirely, so {red} still yields the shared selected color.
     */
    public int getSelectedTextColor() {

      IpChange ipChange = $ipChange;
      if (ipChange != null && (ipChange instanceof IpChange)) {
        return ((Number) ipChange.ipc$dispatch("34aa0b1f", new Object[]{this})).intValue();
      }

        if (tabTextColors != null && tabTextColors.length > 1) return tabTextColors[INDEX_SELECTED];
        return textColors != null && textColors.length > 1 ? textColors[INDEX_SELECTED] : Color.BLACK;
    }

    /**
     * Same rule as the selected color, but it reads index 0 of the same arrays.
     */
    public int getUnselectedTextColor() {

      IpChange ipChange = $ipChange;
      if (ipChange != null && (ipChange instanceof IpChange)) {
        return ((Number) ipChange.ipc$dispatch("af1fdba6", new Object[]{this})).intValue();
      }

        if (tabTextColors != null && tabTextColors.length > 1) return tabTextColors[INDEX_NORMAL];
        return textColors != null && textColors.length > 1 ? textColors[INDEX_NORMAL] : Color.GRAY;
    }

    public boolean getSelectedStatus() {

      IpChange ipChange = $ipChange;
      if (ipChange != null && (ipChange instanceof IpChange)) {
        return (Boolean) ipChange.ipc$dispatch("f51bf66e", new Object[]{this});
      }

        return selected;
    }

    public TabAdEntity getTabAdEntity() {
      IpChange ipChange = $ipChange;
      if (ipChange != null && (ipChange instanceof IpChange)) {
        return (TabAdEntity) ipChange.ipc$dispatch("70706abb", new Object[]{this});
      }

        return tabAdEntity;
    }


  public TabItemEntity getTabItemEntity() {

    IpChange ipChange = $ipChange;
    if (ipChange != null && (ipChange instanceof IpChange)) {
      return (TabItemEntity) ipChange.ipc$dispatch("ec049f7b", new Object[]{this});
    }

      return tabItemEntity;
  }

  public boolean isShowSelectAnim() {

    IpChange ipChange = $ipChange;
    if (ipChange != null && (ipChange instanceof IpChange)) {
      return (Boolean) ipChange.ipc$dispatch("46026e5f", new Object[]{this});
    }

      return showSelectAnim;
  }

  public void setShowSelectAnim(boolean showSelectAnim) {

    IpChange ipChange = $ipChange;
    if (ipChange != null && (ipChange instanceof IpChange)) {
      ipChange.ipc$dispatch("9d9ce5a1", new Object[]{this, new Boolean(showSelectAnim)});
      return;
    }

      this.showSelectAnim = showSelectAnim;
  }

    public String getNavUrl() {
        return navUrl;
    }

    public String getActivityClassName() {
        return activityClassName;
    }

    /**
     * The type is whatever was passed to Builder.setBgIcon; null when that was never set or the
     * array is empty.
     */
    public Object getUnselectedBgIcon() {
        return bgIcons != null && bgIcons.length > INDEX_NORMAL ? bgIcons[INDEX_NORMAL] : null;
    }

    /**
     * Needs at least two entries; a one-element bgIcons array gives a null selected background.
     */
    public Object getSelectedBgIcon() {
        return bgIcons != null && bgIcons.length > INDEX_SELECTED ? bgIcons[INDEX_SELECTED] : null;
    }

    public int getTextDrawablePadding() {
        return textDrawablePadding;
    }

    public int getMessageCount() {
        return messageCount;
    }

    /**
     * Unlike the other Builder-set fields, the badge count can change after the tab is built.
     */
    public void setMessageCount(int messageCount) {
        this.messageCount = messageCount;
    }

    public boolean isShowAsDot() {
        return showAsDot;
    }

    public String getDividerColor() {
        return dividerColor;
    }

    /**
     * Builds a tab from the navigation bar data: icons holds the unselected icon at index 0 and
     * the selected one at index 1, as do textColors and bgIcon.
     */
    public static class Builder {
        private Drawable[] icons;
        private String title;
        private String navUrl;
        private int messageCount;
        private boolean showAsDot;
        private int textDrawablePadding;
        private int[] textColors;
        private String activityClassName;
        private Object[] bgIcons;
        private String dividerColor;

        public Builder setIcon(Drawable[] icons) {
            this.icons = icons;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setNavUrl(String navUrl) {
            this.navUrl = navUrl;
            return this;
        }

        public Builder setLabelMessageCount(int messageCount) {
            this.messageCount = messageCount;
            return this;
        }

        public Builder setLabelShowAsDot(boolean showAsDot) {
            this.showAsDot = showAsDot;
            return this;
        }

        public Builder setTextDrawablePadding(int textDrawablePadding) {
            this.textDrawablePadding = textDrawablePadding;
            return this;
        }

        public Builder setTextColors(int[] textColors) {
            this.textColors = textColors;
            return this;
        }

        public Builder setActivityClassName(String activityClassName) {
            this.activityClassName = activityClassName;
            return this;
        }

        public Builder setBgIcon(Object[] bgIcons) {
            this.bgIcons = bgIcons;
            return this;
        }

        public Builder setDividerColor(String dividerColor) {
            this.dividerColor = dividerColor;
            return this;
        }

        /**
         * Takes icons[0] as unselected and icons[1] as selected, null where absent, so a
         * one-element array gives a tab with no selected icon. The key stays null. The arrays are
         * stored by reference, so later writes to them show in the built tab.
         */
        public NavigationTab build() {
            Drawable unselected = icons != null && icons.length > INDEX_NORMAL ? icons[INDEX_NORMAL] : null;
            Drawable selected = icons != null && icons.length > INDEX_SELECTED ? icons[INDEX_SELECTED] : null;
            NavigationTab tab = new NavigationTab(unselected, selected, null, title, false);
            tab.navUrl = navUrl;
            tab.messageCount = messageCount;
            tab.showAsDot = showAsDot;
            tab.textDrawablePadding = textDrawablePadding;
            tab.tabTextColors = textColors;
            tab.activityClassName = activityClassName;
            tab.bgIcons = bgIcons;
            tab.dividerColor = dividerColor;
            return tab;
        }
    }
}
