/*
 * Builds a vertical stack of rows from a JSON array of group configs, and rebuilds it only when
 * the config string changes. generateViewByConfig picks the config, parses it into
 * GenerateViewConfigGroup objects, clears the old children and the itemViews list, then adds one
 * row per group, each followed by a divider. Subclasses supply the item view type, the row
 * building and a default config. Rows create their tiles through generateItemViewByConfig, which
 * records each tile in itemViews. When the config is malformed, parsing falls back to the default
 * config once.
 */
package com.milavan.wireless.utils.config.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.milavan.wireless.utils.StringUtil;
import com.milavan.wireless.utils.config.layout.item.BaseConfigEnterItemView;
import com.milavan.wireless.utils.config.layout.model.GenerateViewConfig;
import com.milavan.wireless.utils.config.layout.model.GenerateViewConfigGroup;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import unnamed.ResourceIds;

/**
 * 此类会根据GenerateViewConfigGroup的配置生成相应的布局
 */
public abstract class ConfigGenerateViewLayout<T extends BaseConfigEnterItemView> extends LinearLayout {
    private final static String TAG = ConfigGenerateViewLayout.class.getSimpleName();

    /**
     * 此类布局的配置缓存，配置有变化时会重新布局！
     */
    private String mConfig = "";

    /**
     * Cleared at the start of every rebuild, so it only holds tiles created by
     * generateItemViewByConfig since the last config change.
     */
    protected ArrayList<T> itemViews = new ArrayList<T>(); //已生成的条目视图集合

    //记录下使用此layout的父级UI显示的offset
    protected int mPositionOffset;

    /**
     * The two shorter constructors chain into this one, so init runs exactly once per instance.
     */
    public ConfigGenerateViewLayout(Context context, AttributeSet attrs,
                                    int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public ConfigGenerateViewLayout(Context context) {
        this(context, null);
    }

    public ConfigGenerateViewLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init() {
        setOrientation(VERTICAL);
    }


    /**
     * Null or empty input is replaced by the subclass default before the cache check, so an empty
     * string and the default config count as the same layout.
     */
    public void generateViewByConfig(String configJson) {
        if (StringUtil.isEmpty(configJson)) {
            configJson = getDefaultItemsConfig();
        }
        // Passing the same string twice, for example the default config on every refresh, returns
        // here without rebuilding or clearing existing tiles.
        if (mConfig.equals(configJson)) {
            return;
        }
        mConfig = configJson;
        // The cache is updated before parsing, so a config that parses to nothing still leaves the
        // layout empty and is not retried on the next identical call.
        removeAllViews();
        itemViews.clear();
        List<GenerateViewConfigGroup> configs = parseItemsConfigJson(configJson);
        // An empty list means neither the given config nor the default produced any groups; the
        // old children were already removed above.
        if (configs == null || configs.size() <= 0) {
            return;
        }

        //------开始循环创建
        for (GenerateViewConfigGroup group : configs) {
            addView(generateRowLayoutByConfig(group));
            // A divider is added after every row, including the last one, whenever generateDivider
            // returns a view; an override returning null leaves the rows without dividers.
            if (generateDivider() != null) {
                addView(generateDivider());
            }
        }
    }

    /**
     * Must return a new, unattached tile on every call, because each returned instance is
     * configured and added to itemViews separately.
     */
    abstract T getItemView();

    /**
     * @param config        图标配置
     * @param singleInRow   是否是一行里只有一个的情况
     */
    protected View generateItemViewByConfig(GenerateViewConfig config, boolean singleInRow) {
        // The tile is configured through setView before being recorded, so callers that read
        // itemViews see tiles that already have their key, URL and click handling set.
        T item = getItemView();
        item.setView(config, singleInRow);
        itemViews.add(item);
        return item;
    }



    protected View generateDivider() {
        View divider = new View(getContext());
        divider.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 1));
        divider.setBackgroundColor(getResources().getColor(ResourceIds.color.divider_background));
        return divider;
    }

    /**
     * 生成一行布局
     */
    abstract View generateRowLayoutByConfig(GenerateViewConfigGroup groupConfig);

    /**
     * 此返回值为配置为空或解析失败时使用的默认配置；(请填写正确)
     */
    abstract String getDefaultItemsConfig();

    /**
     * 解析配置，如果抛异常，则会使用默认配置！
     */
    private List<GenerateViewConfigGroup> parseItemsConfigJson(String itemsConfig) {
        // Groups are collected one by one, but any exception discards them all, because
        // configGroups is replaced in the catch block.
        List<GenerateViewConfigGroup> configGroups = new ArrayList<>();
        try {
            JSONArray array = JSON.parseArray(itemsConfig);
            for (int i = 0; i < array.size(); i++) {
                GenerateViewConfigGroup group = new GenerateViewConfigGroup();
                String groupJson = array.get(i).toString();
                JSONObject obj = new JSONObject(groupJson);
                // Both fields are optional per group; a group with neither is still added, with
                // its fields left at their defaults.
                if (obj.has("viewGroupBackground")) {
                    group.viewGroupBackground = obj.getString("viewGroupBackground");
                }
                if (obj.has("viewGroupList")) {
                    // The item list is re-serialised to a string and bound to GenerateViewConfig
                    // by fastjson, so item field names must match that model's properties.
                    List<GenerateViewConfig> itemConfigs = JSON.parseArray(obj.getString("viewGroupList"), GenerateViewConfig.class);
                    group.items = itemConfigs;
                }
                configGroups.add(group);
            }
        } catch (Exception e) {
            String defaultConfig = getDefaultItemsConfig();
            // Recursion stops when the default is null or is the string that just failed, for
            // example an invalid default config, which yields an empty list instead of looping
            // forever.
            configGroups = (defaultConfig == null || defaultConfig.equals(itemsConfig))
                    ? new ArrayList<GenerateViewConfigGroup>()
                    : parseItemsConfigJson(defaultConfig);
        }
        return configGroups;
    }

    public ArrayList<T> getItemViews() {
        return itemViews;
    }


    /**
     * Only stores the offset for subclasses; it does not trigger a relayout.
     */
    public void setPostitionOffset(int offset) {
        mPositionOffset = offset;
    }
}
