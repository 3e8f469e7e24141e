/*
 * Builds a four-column grid of feature entries from a JSON array of FeatureItem, overlays per-key
 * theme overrides, and lets rule configs append or overwrite entries. setFeatureConfig parses the
 * config, merges the theme and copies the result into featureItems. The applyRule methods then
 * edit that same list, and refresh draws it again. The last* strings remember what was applied so
 * that unchanged configs are skipped. Subclasses supply one view per item through createItemView,
 * and redDotCounts is read on every refresh.
 */
package com.milavan.wireless.homepage.view.widget.newfeatureview;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.GridLayout;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.wireless.ggcompat.R;
import com.milavan.wireless.utils.DensityUtil;
import com.milavan.wireless.utils.JsonSaveUtil;
import com.milavan.wireless.utils.ThemeUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AppLogger;
import unnamed.SyncCompleteEvent;

/**
 * 首页新功能入口
 */
public abstract class NewFeatureLayout<T extends BaseNewFeatureItemView> extends GridLayout{
    /**
     * Joined with the row count to pick a themed background, e.g. rows 2 gives the key "rows_2".
     */
    public static String rowsKeyPrefix = "rows_";
    /**
     * Static, so it is shared by every instance; each background pass resets it to null, then
     * fills it from the theme's "storkeColor" key.
     */
    public static String strokeColor;
    private final int columnCount = 4;
    /**
     * Read once in the constructor; refresh divides it by columnCount to get the cell width.
     */
    private int screenWidth;
    private List<FeatureItem> featureItems;
    /**
     * Entries from the last rule config, kept so a later rule_add or applyRuleUpdate can take them
     * back out of featureItems.
     */
    private List<FeatureItem> ruleItems;
    private int columnWidth;
    /**
     * Empty until the first apply, so the first call of setFeatureConfig or applyRuleConfig always
     * goes through.
     */
    private String lastFeatureConfig = "";
    private String lastRuleConfig = "";
    private String lastThemeConfig = "";
    private Context context;
    /**
     * Maps item key to badge count; refresh copies it into each item, and a missing key counts as
     * 0.
     */
    public Map<String, Integer> redDotCounts;
    private boolean useTheme;

    public NewFeatureLayout(Context context){
        super(context);
        redDotCounts = new HashMap<>();
        featureItems = new ArrayList<>();
        ruleItems = new ArrayList<>();
        this.context = context;
        screenWidth = ((WindowManager)getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
    }

    public NewFeatureLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        redDotCounts = new HashMap<>();
        featureItems = new ArrayList<>();
        ruleItems = new ArrayList<>();
        this.context = context;
        screenWidth = ((WindowManager)getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
    }

    public NewFeatureLayout(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
        redDotCounts = new HashMap<>();
        featureItems = new ArrayList<>();
        ruleItems = new ArrayList<>();
        this.context = context;
        screenWidth = ((WindowManager)getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
    }

    /**
     * The theme flag is stored for later background and rule-update passes. The grid is rebuilt
     * only when isConfigChanged reports a change.
     */
    public void setFeatureConfig(String config, boolean useTheme){
        this.useTheme = useTheme;
        String themeConfig = ThemeUtils.getInstance().getNeededThemeConfig("home_feature_item");
        // A themed layout outside the theme's time window still posts SyncCompleteEvent, before
        // the change check.
        if (useTheme && !ThemeUtils.isTimeToOpenTheme()){
            EventBus.getDefault().post(new SyncCompleteEvent());
        }
        if (isConfigChanged(config, themeConfig)) {
            lastFeatureConfig = config;

            // 配置有改动，需要刷新整个表格
            List<FeatureItem> items = parseItems(config);
            // 用主题更改入口
            items = mergeThemeItems(items, themeConfig, useTheme);
            // A null or empty result leaves the current views in place, but lastFeatureConfig is
            // already updated.
            if (items != null && items.size() > 0) {
                setNewFeatures(items);
            }
        }
    }

    /**
     * Starts from plain white and swaps in the theme drawable for this row count only when theming
     * is on and every JSON level is present and non-empty.
     */
    private void setFeatureLayoutBackGround(int rows) {
        Resources res = getResources();
        Drawable bgDrawable = res.getDrawable(R.color.white);

        // Cleared first so a stroke colour from an earlier theme does not outlive it.
        strokeColor = null;

        //解析主题背景色
        String themeConfig = ThemeUtils.getInstance().getNeededThemeConfig("home_feature_full_config");
        if (!TextUtils.isEmpty(themeConfig) && useTheme) {
            JSONObject bgColorJSON = JSONObject.parseObject(themeConfig);
            if(bgColorJSON != null && bgColorJSON.size() > 0){
                String backgroundConfigStr = bgColorJSON.getString("background");
                strokeColor = bgColorJSON.getString("storkeColor");

                //获取行数对应的背景
                if (!TextUtils.isEmpty(backgroundConfigStr)) {
                    JSONObject backgroundConfig = JSONObject.parseObject(backgroundConfigStr);
                    if (backgroundConfig != null && backgroundConfig.size() > 0){
                        Drawable themeBgDrawable = ThemeUtils.getDrawable(backgroundConfig.getString(rowsKeyPrefix + rows));
                        // A drawable lookup that returns null keeps the white background.
                        if (themeBgDrawable != null) {
                            bgDrawable = themeBgDrawable;
                        }
                    }
                }
            }
        }

        setBackgroundDrawable(bgDrawable);
    }

    /**
     * 合并主题信息
     */
    private List<FeatureItem> mergeThemeItems(List<FeatureItem> items, String themeConfig, boolean useTheme) {
        if (useTheme) {
            // Saved even when empty, so isConfigChanged can tell when a theme has been removed.
            lastThemeConfig = themeConfig;

            if (!TextUtils.isEmpty(themeConfig)) {
                //解析json,获取主题对象
                List<FeatureItem> themeItems = parseItems(themeConfig);
                if (items != null && themeItems != null && themeItems.size() > 0) {
                    for (FeatureItem themeItem : themeItems) {
                        for (FeatureItem featureItem : items) {
                            if (!TextUtils.isEmpty(themeItem.key) && themeItem.key.equals(featureItem.key)) {
                                if (!TextUtils.isEmpty(themeItem.title)) {
                                    featureItem.title = themeItem.title;
                                }
                                if (!TextUtils.isEmpty(themeItem.iconUrl)) {
                                    featureItem.iconUrl = themeItem.iconUrl;
                                }
                                if (!TextUtils.isEmpty(themeItem.hintIconUrl)) {
                                    featureItem.hintIconUrl = themeItem.hintIconUrl;
                                }
                                if (!TextUtils.isEmpty(themeItem.background)) {
                                    featureItem.background = themeItem.background;
                                }
                                if (!TextUtils.isEmpty(themeItem.titleTextColor)) {
                                    featureItem.titleTextColor = themeItem.titleTextColor;
                                }
                                if (!TextUtils.isEmpty(themeItem.iconHeight)){
                                    featureItem.iconHeight = themeItem.iconHeight;
                                }
                                if (!TextUtils.isEmpty(themeItem.iconWidth)){
                                    featureItem.iconWidth = themeItem.iconWidth;
                                }
                                if (!TextUtils.isEmpty(themeItem.iconTopMargin)){
                                    featureItem.iconTopMargin = themeItem.iconTopMargin;
                                }
                                if (!TextUtils.isEmpty(themeItem.iconBottomMargin)){
                                    featureItem.iconBottomMargin = themeItem.iconBottomMargin;
                                }
                                // Only the first item with a matching key takes the overrides;
                                // later items with the same key keep their own values.
                                break;
                            }
                        }
                    }
                }
            }
        }

        return items;
    }

    /**
     * True when no feature config is recorded yet, when the config differs, when a theme was
     * present and is now empty, or when the theme text differs. Two empty themes give no change.
     */
    public boolean isConfigChanged(String config, String themeConfig) {
        return TextUtils.isEmpty(lastFeatureConfig) || !lastFeatureConfig.equals(config) || ((TextUtils.isEmpty(themeConfig) && !TextUtils.isEmpty(lastThemeConfig)) || (!TextUtils.isEmpty(themeConfig) && !themeConfig.equals(lastThemeConfig)));
    }

    /**
     * On any parse exception, falls back to parsing the bundled default JSON.
     */
    public List<FeatureItem> parseItems(String s){
        List<FeatureItem> featureItems = null;
        try{
            featureItems = JSON.parseArray(s, FeatureItem.class);
        }catch(Exception ex){
            ex.printStackTrace();
            // 解析出错，用默认配置文件
            featureItems = parseItems(getDefaultConfig());
        }
        return featureItems;
    }

    /**
     * Copies the items into the owned list, so later rule edits change this list and not the
     * caller's list.
     */
    private void setNewFeatures(List<FeatureItem> featureItems){
        removeAllViews();
        this.featureItems.clear();
        this.featureItems.addAll(featureItems);
        refresh();
    }

    /**
     * Skips a config identical to the last rule config; after clearRuleKey, the same config is
     * applied again. rule_add appends the rule items after the feature items. rule_replace
     * overwrites items counted from the end. Any action ends with a full redraw.
     */
    public void applyRuleConfig(String config, boolean useTheme, String action){
        if (TextUtils.isEmpty(lastRuleConfig) || (!lastRuleConfig.equals(config))){
            lastRuleConfig = config;

            // 规则配置更新
            // 首先处理featureItems
            if ("rule_add".equals(action)){
                // 上一次配置的规则作废
                featureItems.removeAll(ruleItems);
                if (!TextUtils.isEmpty(config)){
                    try {
                        ruleItems = JSON.parseArray(config, FeatureItem.class);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        // A rule config that fails to parse becomes an empty rule list and adds
                        // nothing.
                        ruleItems = null;
                    }
                    if (ruleItems == null) {
                        ruleItems = new ArrayList<>();
                    }
                    //读取主题配置
                    String themeConfig = ThemeUtils.getInstance().getNeededThemeConfig("home_feature_item");
                    // 用主题更改入口
                    ruleItems = mergeThemeItems(ruleItems, themeConfig, useTheme);
                    featureItems.addAll(ruleItems);
                }
            }
            if ("rule_replace".equals(action) && !TextUtils.isEmpty(config)){
                // rule item 替换featureItem中已有的item，并插到最后的位置去
                ruleItems = parseItems(config);
                if (ruleItems != null) {
                    //读取主题配置
                    String themeConfig = ThemeUtils.getInstance().getNeededThemeConfig("home_feature_item");
                    // 用主题更改入口
                    ruleItems = mergeThemeItems(ruleItems, themeConfig, useTheme);

                    // With 5 features and 2 rules, crossIndex is 3 and slots 3 and 4 are replaced.
                    // With 2 features and 3 rules, crossIndex is -1: r0 is inserted at 0, then
                    // slots 1 and 2 get r1 and r2, leaving [r0, r1, r2].
                    int crossIndex = featureItems.size() - ruleItems.size();
                    int offset = 0;
                    for (int i=0; i<ruleItems.size(); i++){
                        if (crossIndex + i >= 0){
                            FeatureItem targetItem = ruleItems.get(i);
                            featureItems.set(crossIndex + i + offset, targetItem);
                        }else{
                            featureItems.add(offset, ruleItems.get(i));
                            offset++;
                        }
                    }
                }
            }

            // 然后重新刷整个layout
            removeAllViews();
            refresh();
            invalidate();
        }
    }

    /**
     * 清除缓存的rule规则
     */
    public void clearRuleKey(){
        // Null counts as empty in applyRuleConfig's check, which forces the next rule config
        // through.
        lastRuleConfig = null;
    }

    /**
     * 规则更新后移除更新的rule项
     */
    public void applyRuleUpdate(boolean useTheme, String action){
        if ("rule_add".equals(action)){
            // 上一次配置的规则作废
            featureItems.removeAll(ruleItems);
        }else if ("rule_replace".equals(action)){
            // rule item 替换featureItem中已有的item， 此时由于item被替换了， 而原featureItems中还是
            // 存的老的item，所以要先将替换的item移除掉， 然后在将老item重读写入， 然后再设置成新的
            featureItems = parseItems(lastFeatureConfig);
            // 用主题更改入口
            featureItems = mergeThemeItems(featureItems, lastThemeConfig, useTheme);
        }
        // Emptied so a later rule_add has nothing stale to remove.
        ruleItems.clear();
        removeAllViews();
        refresh();
    }

    /**
     * The height is ceil(n/4) rows of 90dp each, e.g. 6 items give 2 rows, or 180dp, and no items
     * give a height of 0. The background is chosen for that row count before the item views are
     * added, and the listener fires last.
     */
    private void refresh(){
        setColumnCount(columnCount);
        // Integer division, e.g. a 1080 px screen gives 270 px cells.
        columnWidth = screenWidth / columnCount;
        int rows = (int)Math.ceil((float)featureItems.size() / columnCount);
        setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, rows * DensityUtil.dip2px(getContext(),90.0f)));

        // 设置背景
        setFeatureLayoutBackGround(rows);

        for (FeatureItem i : featureItems) {
            // Badge counts are copied in at draw time, so new counts show only after the next
            // refresh.
            i.redDotsNum = (redDotCounts.get(i.key) == null ? 0 : redDotCounts.get(i.key));
            addItemView(i);
        }

        // 刷新之后的回调
        if (mRefreshFinishListener != null) {
            mRefreshFinishListener.onRefreshFinish();
        }
    }

    public OnRefreshFinishListener mRefreshFinishListener;

    public void setOnRefreshFinishListener(OnRefreshFinishListener listener) {
        mRefreshFinishListener = listener;
    }

    public interface OnRefreshFinishListener {
        void onRefreshFinish();
    }
    /**
     * If binding throws, the error is logged and the item gets no view. The next items move up one
     * cell, while the height still counts the skipped item.
     */
    private void addItemView(FeatureItem item) {

        T view = createItemView();
        try{
            view.bindItem(item);
        }catch (Throwable e){
            AppLogger.error("NEW_FEATURE", "add an item error", e);
            return;
        }

        LayoutParams params = new LayoutParams();
        params.width = columnWidth;
        params.height = DensityUtil.dip2px(getContext(),90.0f);
        view.setLayoutParams(params);
        view.setGravity(Gravity.CENTER);
        // The tag holds the item key, tying the view to its entry.
        view.setTag(item.key);
        addView(view);
    }

    /**
     * The bundled fallback that parseItems uses when a config cannot be parsed.
     */
    public static String getDefaultConfig(){
        String json = JsonSaveUtil.getJsonFromFile("home_page_grid_new_feature_enter.json");
        return json;
    }

    /**
     * Called once per item on every refresh; each returned view is added to the grid, so each call
     * needs a fresh view.
     */
    public abstract T createItemView();
}
