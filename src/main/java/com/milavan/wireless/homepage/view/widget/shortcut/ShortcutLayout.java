/*
 * Horizontal strip of shortcut entries. A caller passes a list of items and a digest to
 * updateShortcuts, which normalises the list, skips the rebuild when the digest matches the last
 * one, and otherwise replaces every child with a fresh view from createItemView. Each child gets
 * one fifth of the screen width and a fixed height. convertBanners maps server banner records to
 * items, and getDefaultConfig supplies the bundled JSON used when too few items arrive.
 */
package com.milavan.wireless.homepage.view.widget.shortcut;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.milavan.wireless.mtop.datamodel.StartUpBanner;
import com.milavan.wireless.mtop.datamodel.StartUpBannerContent;
import com.milavan.wireless.utils.DensityUtil;
import com.milavan.wireless.utils.JsonSaveUtil;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppLogger;
import unnamed.HomePageBanners;

/**
 * 入口view
 */

public abstract class ShortcutLayout<T extends BaseShortcutItemView> extends LinearLayout {

    /**
     * This field is static, so every instance shares it and each construction overwrites it with
     * the current display width; refreshUI divides it by five.
     */
    public static int screenWidth = 0;
    private static final String TAG = ShortcutLayout.class.getSimpleName();
    /**
     * Holds the items of the current children and is replaced wholesale in setShortcuts.
     */
    private List<ShortcutItem> shortcutItems = new ArrayList<>();
    /**
     * Digest of the last list applied, or an empty string when that list came without one.
     */
    private String currentMd5;

    public ShortcutLayout(Context context) {
        super(context);
        initParams();
    }

    public ShortcutLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initParams();
    }

    public ShortcutLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initParams();
    }

    private void initParams() {
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        screenWidth = windowManager.getDefaultDisplay().getWidth();
        setOrientation(HORIZONTAL);
    }

    public abstract T createItemView();

    /**
     * Returns an empty, non-null list for null or empty input. Banner fields map directly, with
     * subTitle becoming the key, and the JSON in content supplies the tag text, login flag,
     * tracking code and local icon name. When content is empty or fails to parse, those fields
     * keep their defaults, so needLogin is false.
     */
    public static List<ShortcutItem> convertBanners(List<StartUpBanner> banners) {
        List<ShortcutItem> itemList = new ArrayList<>();
        if (banners != null && banners.size() > 0) {
            for (StartUpBanner banner : banners) {
                StartUpBannerContent content = null;
                if (!TextUtils.isEmpty(banner.content)) {
                    try {
                        content = JSON.parseObject(banner.content, StartUpBannerContent.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.i(TAG, "Failed to parse content for shortcut.");
                    }

                }
                ShortcutItem item = new ShortcutItem();
                item.key = banner.subTitle;
                item.title = banner.title;
                item.iconUrl = banner.image;
                item.jumpUrl = banner.link;
                if (content != null) {
                    item.hintText = content.tagText;
                    item.needLogin = content.needLogin;
                    item.spm_cd = content.spm;
                    item.localImageName = content.localImageName;
                }
                itemList.add(item);
            }
        }
        return itemList;
    }

    public void updateShortcuts(List<ShortcutItem> configList, String md5) {
        if (configList != null) {
            // For example, 8 items become items 0 to 3 plus the show-all item, 5 in total; exactly
            // 5 items are used as given.
            if (configList.size() > 5) { //如果项数大于5，显示4个功能入口加一个"全部"入口
                configList = new ArrayList<>(configList.subList(0, 4));
                configList.add(getShowAllItem());
            }else if(configList.size()<5){ //少于5个就使用默认的
                // With fewer than 5 items, including an empty list, the input is discarded and the
                // bundled default config is used with its own digest instead of the one passed in.
                HomePageBanners banners = JSON.parseObject(getDefaultConfig(), HomePageBanners.class); //使用默认的配置
                configList = convertBanners(banners.mBanners);
                md5 = banners.md5Value; //使用默认的md5值，用于对比下次有没变
            }
            // An empty digest never matches, so such lists always rebuild the strip.
            if(!TextUtils.isEmpty(md5) && md5.equals(currentMd5)) { //md5如果相同，就不刷新
                return;
            }
            currentMd5 = TextUtils.isEmpty(md5) ? "" : md5;
            setShortcuts(configList);
        }
    }



    private void setShortcuts(List<ShortcutItem> featureItems) {
        shortcutItems.clear();
        shortcutItems.addAll(featureItems);
        removeAllViews();
        refreshUI();
    }

    private void refreshUI() {
        // For example, on a 1080 px wide display each item is 216 px wide, whatever the item
        // count.
        int _itemWidth = screenWidth / 5;
        for (ShortcutItem item : shortcutItems) {
            addItemView(item, _itemWidth);
        }
    }

    private void addItemView(final ShortcutItem item, int itemWidth) {
        final T view = createItemView();
        // A failure while inflating or binding one item is logged and only that item is left out;
        // the rest are still added.
        try {
            view.inflateItem(item);
        }catch (Throwable throwable) {
            AppLogger.e("NEW_SHORTCUT", "add an item error", throwable);
            return;
        }
        LayoutParams _params = new LayoutParams(itemWidth, DensityUtil.dip2px(getContext(), 90.0F));
        view.setLayoutParams(_params);
        view.setGravity(Gravity.CENTER);
        // The key becomes the view tag, so children can also be found with findViewWithTag.
        view.setTag(item.key);
        addView(view);
    }

    /**
     * This item fills the fifth slot when more than five arrive. Its key triggers the popup and
     * red-dot handling in HomeShortcutItemView, and it has no jump URL.
     */
    private ShortcutItem getShowAllItem() {
        ShortcutItem item = new ShortcutItem();
        item.localImageName = "home_icon_show_all";
        item.title = "全部";
        item.key = "show_all";
        return item;
    }

    public static String getDefaultConfig() {
        String jsonStr = JsonSaveUtil.getJsonFromFile("home_page_icon_enter.json");
        return jsonStr;
    }

}
