package com.milavan.commonlibrary.navigation;

import android.graphics.Color;
import android.graphics.drawable.Drawable;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.commonlibrary.navigation.entity.TabAdEntity;
import com.milavan.commonlibrary.navigation.entity.TabItemEntity;

/**
 * One tab bar entry: icons, key, title and starting selected flag. Ad data comes either as the
 * deprecated TabAdEntity through the constructor or as a TabItemEntity set later.
 */
public class NavigationTab {

  /**
   * When set, every method forwards to it and skips its own body.
   */
  public static transient volatile IpChange $ipChange;
    private Drawable unselectedIcon;
    /**
     * May be null. setPickUpTab passes null in new style and relies on the select animation.
     */
    private Drawable selectedIcon;
    private String key;
    private String title;
  private boolean selected;

  private boolean showSelectAnim;

  private TabItemEntity tabItemEntity;

    @Deprecated
    private TabAdEntity tabAdEntity;

    /**
     * Index 0 is the unselected text color and index 1 the selected one. INDEX_NORMAL and
     * INDEX_SELECTED must keep this order.
     */
    private static final int[] textColors = {Color.parseColor("#808080"), Color.parseColor("#006eff")};


    public static final int INDEX_NORMAL = 0;
    public static final int INDEX_SELECTED = 1;


    public NavigationTab(Drawable unselectedIcon, Drawable selectedIcon, String key, String title, boolean selected) {
      this(unselectedIcon, selectedIcon, key, title, selected, null);
    }

    /**
     * No argument is checked for null. selected records only the starting state, and no setter
     * changes it.
     */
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

    public int getSelectedTextColor() {

      IpChange ipChange = $ipChange;
      if (ipChange != null && (ipChange instanceof IpChange)) {
        return ((Number) ipChange.ipc$dispatch("34aa0b1f", new Object[]{this})).intValue();
      }

        // The length check guards index 1. With the two fixed colors it always passes, so the
        // fallback color is used only if the array changes.
        return textColors != null && textColors.length > 1 ? textColors[INDEX_SELECTED] : Color.BLACK;
    }

    public int getUnselectedTextColor() {

      IpChange ipChange = $ipChange;
      if (ipChange != null && (ipChange instanceof IpChange)) {
        return ((Number) ipChange.ipc$dispatch("af1fdba6", new Object[]{this})).intValue();
      }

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
}
