/*
 * Renders a grid of feature-entry tiles from JSON. generateGridLayoutByConfig parses a JSON array
 * of FeatureItem, using the bundled default file when the string is empty or unparsable. It then
 * appends the station items and rebuilds the grid. Every rebuild removes all child views, picks a
 * column count from the rule JSON by item count, and adds one tile per item. Subclasses supply
 * each tile through getFeatureItemView.
 */
package com.milavan.wireless.homepage.newfeatureview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.GridLayout;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.milavan.wireless.homepage.view.widget.newfeatureview.BaseNewFeatureItemView;
import com.milavan.wireless.homepage.view.widget.newfeatureview.FeatureItem;
import com.milavan.wireless.utils.DensityUtil;
import com.milavan.wireless.utils.JsonSaveUtil;
import com.milavan.wireless.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public abstract class NewFeatureLayout<T extends BaseNewFeatureItemView> extends GridLayout {

  public static final String DEFAULT_CONFIG_FILE = "home_page_grid_new_feature_enter.json";
  public static final String DEFAULT_STATION_CONFIG_FILE = "home_page_grid_new_station_enter.json";
  public static final String DEFAULT_COLUMNS_COUNT_FILE = "home_page_grid_columns_count.json";

  /**
   * Keys read from each column rule object in setColumnsCountFromConfig.
   */
  private String MAX = "max";
  private String MIN = "min";
  private String COUNT = "count";
  /**
   * Last item config applied; an identical string makes generateGridLayoutByConfig a no-op.
   */
  private String mConfig = "";
  private String mStationConfig ="";
  private String mColumnsCountConfig = "";
  /**
   * Everything shown in the grid: feature items first, then station items.
   */
  private List<FeatureItem> items = new ArrayList<FeatureItem>();
  private List<FeatureItem> stationItems = new ArrayList<FeatureItem>();
  /**
   * Read once in the constructor and used as the total width shared by the columns.
   */
  private int screenWidth;
  private int columnWidth;
  private int columns;
  private Context context;


  private final int DEFAULT_COLUMNS_COUNT = 3;

  public NewFeatureLayout(Context context) {
    super(context);
    this.context = context;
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

  /**
   * Called once per item on every rebuild, so it must return a new view each time; addView rejects
   * a view that already has a parent.
   */
  public abstract T getFeatureItemView();

  public void generateGridLayoutByConfig(String configJson, String mColumnsCount) {
    if (StringUtil.isEmpty(configJson)) {
      configJson = getDefaultConfig(context);
    }
    // The column rules are stored only here, so a new mColumnsCount passed with an unchanged
    // configJson is ignored.
    if (!mConfig.equals(configJson)) {
      mConfig = configJson;
      mColumnsCountConfig = mColumnsCount;
      List<FeatureItem> result = parseItemsConfigJson(configJson);
      // A null or empty result keeps the old tiles, although mConfig already holds the new string.
      if (null != result && result.size() > 0) {
        setNewFeatures(result);
      }
    }
  }

  public List<FeatureItem> parseItemsConfigJson(String configJson) {
    List<FeatureItem> items = null;
    try {
      items = JSON.parseArray(configJson, FeatureItem.class);
    } catch (Exception e) {
      e.printStackTrace();
      // On a parse error the bundled default file is parsed instead.
      items = parseItemsConfigJson(getDefaultConfig(context));
    }
    return items;
  }

  private void setNewFeatures(List<FeatureItem> features) {
    this.removeAllViews();
    items.clear();
    items.addAll(features);
    // Station items are appended after the features, so their tiles always come last.
    items.addAll(stationItems);
    refresh();
  }

  public void addNewStationFeatures(String stationConfigJson){
    items.removeAll(stationItems);
    if(!StringUtil.isEmpty(stationConfigJson)){
      stationItems = parseItemsConfigJson(stationConfigJson);
      items.addAll(stationItems);
    }else {
      stationItems.clear();
    }
    this.removeAllViews();
    refresh();
  }

  public void removeNewStationFeature(){
    items.removeAll(stationItems);
    stationItems.clear();
    this.removeAllViews();
    refresh();
  }

  private void refresh() {
    // Runs after items is filled because the rules are matched against items.size(). If there are
    // no rules or none match, columns keeps its value from the last refresh.
    setColumnsCountFromConfig(mColumnsCountConfig);
    // no usable column count configured yet
    if (columns <= 0) {
      columns = DEFAULT_COLUMNS_COUNT;
    }
    this.setColumnCount(columns);
    // Integer division, e.g. 1080 px / 4 columns = 270 px per tile.
    columnWidth = screenWidth / columns;
    setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    //add item
    for (FeatureItem item : items) {
      addAnItem(item);
    }
  }

  private void addAnItem(FeatureItem item) {
    T itemView = getFeatureItemView();
    itemView.bindItem(item);
    LayoutParams lps = new LayoutParams();
    lps.width = columnWidth;
    // Fixed tile height of 90 dp converted to pixels.
    lps.height = DensityUtil.dip2px(getContext(),90.0F);
    itemView.setLayoutParams(lps);
    itemView.setGravity(Gravity.CENTER);
    addView(itemView);
  }

  public void setColumnsCountFromConfig(String config) {
    if (!TextUtils.isEmpty(config)) {
      JSONArray ja = null;
      try {
        ja = JSON.parseArray(config);
      } catch (Exception e) {
        // Unparsable rule JSON falls back to 3 columns.
        columns = DEFAULT_COLUMNS_COUNT;
        return;
      }
      int count = items.size();
      for (int i = 0; i < ja.size(); i++) {
        JSONObject jo = ja.getJSONObject(i);
        int max = jo.getIntValue(MAX);
        int min = jo.getIntValue(MIN);
        // Rules are checked in order and a later match overrides an earlier one. max 0 means no
        // upper bound, and missing keys read as 0. Example: with 7 items and rules
        // [{min:0,max:4,count:4},{min:5,max:0,count:3}], only the second rule matches, giving 3
        // columns.
        if (count >= min && (count <= max || max == 0)) {
          columns = jo.getIntValue(COUNT);
        }
      }
    }
  }

  /**
   * Each of these getters reads a bundled JSON file by name through JsonSaveUtil.
   */
  public static String getDefaultConfig(Context context) {
    return JsonSaveUtil.getInstance(context).getJsonFromFile(DEFAULT_CONFIG_FILE);
  }

  public static String getDefaultStationConfig(Context context) {
    return JsonSaveUtil.getInstance(context).getJsonFromFile(DEFAULT_STATION_CONFIG_FILE);
  }

  public static String getDefaultColumnsCountFile(Context context) {
    return JsonSaveUtil.getInstance(context).getJsonFromFile(DEFAULT_COLUMNS_COUNT_FILE);
  }

}
