/*
 * Builds a four-column grid of feature entries from a JSON list, optionally overlaid with theme
 * values and with rule-driven entries added or swapped in. load parses and themes the base config,
 * while updateRule and rollbackRule edit the shared features list. Each of them rebuilds through
 * refresh, which sizes the grid, sets the background and asks the subclass for one view per item
 * via createItemView. The last applied config, rule and theme strings are kept, so repeated
 * identical calls to load or updateRule skip the rebuild. Red-dot counts live in redDotNums by
 * item key and are copied onto items at each rebuild.
 */
package com.milavan.wireless.homepage.presentation.view.widget.newfeatureview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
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
import com.milavan.wireless.homepage.view.widget.newfeatureview.FeatureItem;
import unnamed.SyncCompleteEvent;

/**
 * 首页的功能区
 */
public abstract class NewFeatureLayout<T extends BaseNewFeatureItemView> extends GridLayout {
    private Context context;
    
    /**
     * Raw config string of the last applied load; it stays empty until then, and isConfigChanged
     * treats empty as changed.
     */
    private String currentConfigKey = "";
    /**
     * Rule JSON last handled by updateRule; it is null after clearRuleKey.
     */
    private String currentRuleKey = "";
    /**
     * Items the grid is drawn from, in display order; rule entries are mixed into this same list.
     */
    private List<FeatureItem> features = new ArrayList<FeatureItem>();
    /**
     * Entries that came from the current rule, kept so a later rule or rollback can remove them
     * again.
     */
    private List<FeatureItem> ruleFeatures = new ArrayList<FeatureItem>();
    private final int columnCount = 4;
    private int columnWidth;
    private int screenWidth;
    /**
     * Theme string last applied while full theming was on; isConfigChanged compares against it and
     * rollbackRule reuses it.
     */
    private String currentThemeConfig = "";
    /**
     * Red-dot counts by item key; refresh reads them, and a missing key counts as 0.
     */
    public Map<String, Integer> redDotNums = new HashMap<String,Integer>();
    /**
     * 是否可以使用全跟换
     */
    private boolean fullThemeEnabled;
    /**
     * 边线颜色
     */
    public static String strokeColor;

    /**
     * Prefix of the background key chosen by row count, e.g. "rows_2" for a two-row grid.
     */
    public static String rowsKeyPrefix = "rows_";

    public NewFeatureLayout(Context context) {
        super(context);
        this.context = context;
        // Display width in pixels, read once at construction; the column width is derived from it.
        screenWidth = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
    }

    public NewFeatureLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        screenWidth = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
    }

    public NewFeatureLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        screenWidth = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
    }

    public void load(String config, boolean fullThemeEnabled) {
        // Stored first because the background step inside refresh reads it.
        this.fullThemeEnabled = fullThemeEnabled;
        String themeConfig = ThemeUtils.getInstance().getNeededThemeConfig("home_feature_item");
        // With full theming on but the theme not yet due, a SyncCompleteEvent is posted on the
        // default EventBus, and loading carries on regardless.
        if (fullThemeEnabled && !ThemeUtils.isTimeToOpenTheme()) {
            EventBus.getDefault().post(new SyncCompleteEvent());
        }
        if (isConfigChanged(config, themeConfig)) {
            // The key is recorded before parsing, so a config that fails and falls back to
            // defaults is not parsed again on the next identical call.
            currentConfigKey = config;
            List<FeatureItem> items = parseItems(config);
            items = applyThemeOverrides(items, themeConfig, fullThemeEnabled);
            // A null or empty result leaves the current grid as it is.
            if (items != null && items.size() > 0) {
                setNewFeatures(items);
            }
        }
    }

    /**
     * 用于设置功能块的主题背景
     *
     * @param rows 行数，用于确定使用哪张背景图片
     */
    private void setFeatureLayoutBackGround(int rows) {
        // White is the default and stays in use whenever any theme lookup comes up empty.
        Drawable drawable = getResources().getDrawable(R.color.white);
        strokeColor = null;
        String config = ThemeUtils.getInstance().getNeededThemeConfig("home_feature_full_config");
        if (TextUtils.isEmpty(config) || !fullThemeEnabled) {
            setBackgroundDrawable(drawable);
        } else {
            JSONObject jsonObject = JSONObject.parseObject(config);
            if (jsonObject != null && jsonObject.size() > 0) {
                String background = jsonObject.getString("background");
                strokeColor = jsonObject.getString("storkeColor");
                if(!TextUtils.isEmpty(background)){
                    JSONObject jsonObjectBg = JSONObject.parseObject(background);
                    if(jsonObjectBg!=null && jsonObjectBg.size()>0){
                        // The drawable name is picked by row count, so a five-item grid with two
                        // rows reads "rows_2".
                        Drawable themeDrawable = ThemeUtils.getDrawable(jsonObjectBg.getString(rowsKeyPrefix+rows));
                        if(themeDrawable!=null){
                            drawable = themeDrawable;
                        }
                    }
                }
                setBackgroundDrawable(drawable);
            }else {
                setBackgroundDrawable(drawable);
            }
        }
    }

    /**
     * 使用全换肤检测
     *
     * @param items 功能项列表
     * @param theme 主题配置
     * @param fullThemeEnabled 是否使用全换肤
     * @return 应用主题后的列表
     */
    private List<FeatureItem> applyThemeOverrides(List<FeatureItem> items, String theme, boolean fullThemeEnabled) {
        // With full theming off, the list comes back untouched and currentThemeConfig is not
        // updated.
        if (fullThemeEnabled) {
            currentThemeConfig = theme;
            if (!TextUtils.isEmpty(theme)) {
                List<FeatureItem> themeItems = parseItems(theme);
                if (items != null && themeItems != null && themeItems.size() > 0) {
                    // Items are changed in place and the same list is returned. Each theme entry
                    // overwrites only its non-empty fields, on the first item with the same key; a
                    // theme entry with only a title changes just that item's title.
                    for (FeatureItem themeItem : themeItems) {
                        for (FeatureItem item : items) {
                            if (!TextUtils.isEmpty(themeItem.key)
                                    && themeItem.key.equals(item.key)) {
                                if (!TextUtils.isEmpty(themeItem.title))
                                    item.title = themeItem.title;
                                if (!TextUtils.isEmpty(themeItem.iconUrl))
                                    item.iconUrl = themeItem.iconUrl;
                                if (!TextUtils.isEmpty(themeItem.hintIconUrl))
                                    item.hintIconUrl = themeItem.hintIconUrl;
                                if (!TextUtils.isEmpty(themeItem.background))
                                    item.background = themeItem.background;
                                if (!TextUtils.isEmpty(themeItem.titleTextColor))
                                    item.titleTextColor = themeItem.titleTextColor;
                                if (!TextUtils.isEmpty(themeItem.iconHeight)) {
                                    item.iconHeight = themeItem.iconHeight;
                                }

                                if (!TextUtils.isEmpty(themeItem.iconWidth)) {
                                    item.iconWidth = themeItem.iconWidth;
                                }

                                if (!TextUtils.isEmpty(themeItem.iconTopMargin)) {
                                    item.iconTopMargin = themeItem.iconTopMargin;
                                }

                                if (!TextUtils.isEmpty(themeItem.iconBottomMargin)) {
                                    item.iconBottomMargin = themeItem.iconBottomMargin;
                                }
                                // Stops at the first match, so later items with a duplicate key
                                // keep their own values.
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
     * 对比当前的配置与主题配置是否有变化
     *
     * @param config 功能配置
     * @param theme 主题配置
     * @return 有变化时为 true
     */
    public boolean isConfigChanged(String config, String theme) {
        // True when nothing has loaded yet, when the config text differs, or when the theme
        // differs and at least one side is non-empty. For example, stored theme "A" with new theme
        // "" counts as changed, but both empty does not.
        return TextUtils.isEmpty(currentConfigKey) || !currentConfigKey.equals(config) ||
                ((!TextUtils.isEmpty(theme) || !TextUtils.isEmpty(currentThemeConfig)) &&
                (TextUtils.isEmpty(theme) || !theme.equals(currentThemeConfig)));
    }

    /**
     * 将json解析为列表，失败时使用默认配置
     *
     * @param config json配置
     * @return 功能项列表
     */
    public List<FeatureItem> parseItems(String config) {
        List<FeatureItem> items = null;
        // Any parse error falls back to the default feature JSON, parsed the same way.
        try {
            items = JSON.parseArray(config, FeatureItem.class);
        } catch (Exception e) {
            e.printStackTrace();
            items = parseItems(getDefaultConfig(context));
        }
        return items;
    }

    /**
     * 跟新json配置信息列表
     *
     * @param items 功能项列表
     */
    private void setNewFeatures(List<FeatureItem> items) {
        removeAllViews();
        features.clear();
        features.addAll(items);
        refresh();
    }

    /**
     * 更新规则列表
     *
     * @param ruleConfig 规则配置
     * @param rule_action 是否使用全换肤
     * @param update 规则类型
     */
    public void updateRule(String ruleConfig, boolean rule_action, String update) {
        // The same non-empty rule text as last time means nothing to do.
        if (currentRuleKey == null || TextUtils.isEmpty(currentRuleKey) || !currentRuleKey.equals(ruleConfig)) {
            currentRuleKey = ruleConfig;
            if ("rule_add".equals(update)) {
                // rule_add first strips the previous rule's entries, then appends the new ones at
                // the end.
                features.removeAll(ruleFeatures);
                if (!TextUtils.isEmpty(ruleConfig)) {
                    try {
                        ruleFeatures = JSON.parseArray(ruleConfig, FeatureItem.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // A rule that fails to parse becomes an empty list, so the old rule
                        // entries are removed and nothing is added.
                        ruleFeatures = null;
                    }
                    if (ruleFeatures == null) {
                        ruleFeatures = new ArrayList<FeatureItem>();
                    }
                    String theme = ThemeUtils.getInstance().getNeededThemeConfig("home_feature_item");
                    ruleFeatures = applyThemeOverrides(ruleFeatures, theme, rule_action);
                    features.addAll(ruleFeatures);
                }
            }
            if ("rule_replace".equals(update)) {
                if (!TextUtils.isEmpty(ruleConfig)) {
                    ruleFeatures = parseItems(ruleConfig);
                    if (ruleFeatures != null) {
                        String theme = ThemeUtils.getInstance().getNeededThemeConfig("home_feature_item");
                        ruleFeatures = applyThemeOverrides(ruleFeatures, theme, rule_action);
                        // rule_replace overwrites the last N entries with the N rule items; 6
                        // features and 2 rule items set indices 4 and 5.
                        int startPosition = features.size()-ruleFeatures.size();
                        int addPosition = 0;
                        for (int i=0;i<ruleFeatures.size();i++){
                            if((startPosition+i)>=0){
                                features.set(startPosition+i+addPosition,ruleFeatures.get(i));
                            }else {
                                features.add(addPosition,ruleFeatures.get(i));
                                addPosition++;
                            }
                        }
                    }
                }
            }
            // The grid is rebuilt whenever the rule key changed, even for an update type other
            // than the two handled.
            removeAllViews();
            refresh();
            invalidate();
        }
    }

    /**
     * 清除当前规则配置
     */
    public void clearRuleKey() {
        // With null here, the next updateRule applies even if it is given the same rule text
        // again.
        currentRuleKey = null;
    }

    /**
     * 回退到原始列表
     *
     * @param rule_action 是否使用全换肤
     * @param update 规则类型
     */
    public void rollbackRule(boolean rule_action, String update) {
        if ("rule_add".equals(update)) {
            features.removeAll(ruleFeatures);
        } else if ("rule_replace".equals(update)) {
            // A replace cannot be undone item by item, so the base list is re-parsed from the
            // stored config and themed again with the stored theme.
            features = parseItems(currentConfigKey);
            features = applyThemeOverrides(features, currentThemeConfig, rule_action);
        }
        // Emptied in both cases, so a later rule_add has nothing of this rule left to remove.
        ruleFeatures.clear();
        removeAllViews();
        refresh();
    }

    private void refresh() {
        setColumnCount(columnCount);
        // A 1080-pixel screen gives 270-pixel columns.
        columnWidth = screenWidth / columnCount;
        // Rounded up so a partial last row still gets height; 5 items give 2 rows and a height of
        // 2 × 90 dp.
        final int rows = (int) Math.ceil(features.size() / (float) 4);
        setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rows * DensityUtil.dip2px(getContext(), 90)));
        // 设置主题背景
        setFeatureLayoutBackGround(rows);
        for (FeatureItem item : features) {
            // Copies the stored count onto the item before binding; keys absent from redDotNums
            // get 0.
            item.redDotsNum = redDotNums.get(item.key) == null ? 0 : redDotNums.get(item.key);
            addItemView(item);
        }

        // Fires after all item views are added, including when the list is empty.
        if (this.refreshListener != null) {
            this.refreshListener.onRefreshFinish();
        }
    }

    public interface OnRefreshFinishListener {
        void onRefreshFinish();
    }

    public OnRefreshFinishListener refreshListener;

    public void setOnRefreshFinishListener(OnRefreshFinishListener listener) {
        refreshListener = listener;
    }

    private void addItemView(FeatureItem item) {
        T view = createItemView();
        try {
            view.bindFeatureItem(item);
        } catch (Throwable e) {
            AppLogger.e("NEW_FEATURE", "add an item error", e);
            return;
        }
        LayoutParams lp = new LayoutParams();
        lp.width = columnWidth;
        lp.height = DensityUtil.dip2px(getContext(), 90);
        view.setLayoutParams(lp);
        view.setGravity(Gravity.CENTER);
        view.setTag(item.key);
        addView(view);
    }

    public static String getDefaultConfig(Context context) {
        // Reads the default feature list from a saved JSON file; parseItems falls back to this.
        return JsonSaveUtil.getJsonFromFile("home_page_grid_new_feature_enter.json");
    }

    public static String getStationConfig(Context context) {
        return JsonSaveUtil.getJsonFromFile("home_page_grid_new_station_enter.json");
    }

    /**
     * Subclasses return a new view; refresh calls this once per item on every rebuild.
     */
    public abstract T createItemView();
}
