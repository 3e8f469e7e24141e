package com.milavan.wireless.ads.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.ads.bean.SearchHotGoodsItemBean;
import com.milavan.wireless.components.init.Initscheduler.initjob.orange.OrangeConfigManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Goods search from the package search page: whether it is on, the hot words it offers and the
 * search page it opens (all from the "advertise" config), and the words the user searched, kept
 * on the device, which also answer the keyword suggestions.
 */
public class SearchHotGoodsApi {

    private static final String CONFIG_NAMESPACE = "advertise";
    private static final String SP_NAME = "ads_search_hot_goods";
    private static final String KEY_HISTORY = "search_keywords";
    private static final int MAX_HISTORY = 20;
    private static final String DEFAULT_SEARCH_PAGE_URL = "guoguo://go/search_goods?";

    private static SearchHotGoodsApi instance;

    public interface IRecommendHotGoodsDataListener {
        void getRecommendHotGoodsData(List<SearchHotGoodsItemBean> data);
    }

    public interface ISearchKeywordGoodsDataListener {
        void getSearchKeywordGoodsData(List<String> list);

        void getSearchKeywordGoodsFail();
    }

    public static synchronized SearchHotGoodsApi getInstance() {
        if (instance == null) {
            instance = new SearchHotGoodsApi();
        }
        return instance;
    }

    public boolean isEnabled() {
        return "true".equals(OrangeConfigManager.getInstance().getConfig(CONFIG_NAMESPACE, "search_hot_goods_enable", "false"));
    }

    /** The configured hot words (a JSON array of {hotKeyword}); none when unset or unreadable. */
    public static List<SearchHotGoodsItemBean> getDefaultHotGoods() {
        String config = OrangeConfigManager.getInstance().getConfig(CONFIG_NAMESPACE, "search_hot_goods_list", "");
        if (TextUtils.isEmpty(config)) {
            return new ArrayList<SearchHotGoodsItemBean>();
        }
        try {
            List<SearchHotGoodsItemBean> list = JSON.parseArray(config, SearchHotGoodsItemBean.class);
            return list == null ? new ArrayList<SearchHotGoodsItemBean>() : list;
        } catch (Exception e) {
            return new ArrayList<SearchHotGoodsItemBean>();
        }
    }

    public void requestHotGoods(IRecommendHotGoodsDataListener listener) {
        if (listener != null) {
            listener.getRecommendHotGoodsData(getDefaultHotGoods());
        }
    }

    /** The searched words that contain the keywords, latest first. */
    public void querySearchKeywordGoods(String keywords, ISearchKeywordGoodsDataListener listener) {
        if (listener == null) {
            return;
        }
        if (TextUtils.isEmpty(keywords)) {
            listener.getSearchKeywordGoodsFail();
            return;
        }
        List<String> result = new ArrayList<String>();
        for (String word : readHistory()) {
            if (word.contains(keywords)) {
                result.add(word);
            }
        }
        listener.getSearchKeywordGoodsData(result);
    }

    public void saveKeyword(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        List<String> history = readHistory();
        history.remove(keyword);
        history.add(0, keyword);
        while (history.size() > MAX_HISTORY) {
            history.remove(history.size() - 1);
        }
        SharedPreferences sp = sp();
        if (sp != null) {
            sp.edit().putString(KEY_HISTORY, JSON.toJSONString(history)).apply();
        }
    }

    public void recordKeyword(String keyword) {
        saveKeyword(keyword);
    }

    /** The search page URL, ending where the keyword parameter goes. */
    public String getSearchPageUrl() {
        return OrangeConfigManager.getInstance().getConfig(CONFIG_NAMESPACE, "search_goods_page_url", DEFAULT_SEARCH_PAGE_URL);
    }

    /** The search page URL up to the keyword's value. */
    public String getSearchUrlPrefix() {
        return getSearchPageUrl() + "keyword=";
    }

    public static String buildKeywordParam(String keyword) {
        return "keyword=" + encodeKeyword(keyword);
    }

    public static String encodeKeyword(String keyword) {
        if (keyword == null) {
            return "";
        }
        try {
            return URLEncoder.encode(keyword, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return keyword;
        }
    }

    private List<String> readHistory() {
        SharedPreferences sp = sp();
        String text = sp == null ? null : sp.getString(KEY_HISTORY, null);
        List<String> history = null;
        if (!TextUtils.isEmpty(text)) {
            try {
                history = JSON.parseArray(text, String.class);
            } catch (Exception e) {
                history = null;
            }
        }
        return history == null ? new ArrayList<String>() : new ArrayList<String>(history);
    }

    private SharedPreferences sp() {
        Context context = MilavanApplication.getInstance();
        return context == null ? null : context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }
}
