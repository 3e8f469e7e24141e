package com.milavan.wireless.ads.utils;

import com.milavan.wireless.recommend.entity.CNRecommendTempInfo;

import java.util.HashMap;

/**
 * The feeds' DX templates by tempId, shared by the process: the data source records each template
 * the live config gives, and the feeds views read it when the config has none.
 */
public class RecommendTempInfoCache {
    // The callers name the one cache in several forms.
    public static final RecommendTempInfoCache Companion = new RecommendTempInfoCache();
    public static final RecommendTempInfoCache companion = Companion;
    public static final RecommendTempInfoCache instance = Companion;

    private final HashMap<String, CNRecommendTempInfo> tempInfoMap = new HashMap<>();

    private RecommendTempInfoCache() {
    }

    /** The live map, not a copy: what a caller puts in stays for every reader. */
    public HashMap<String, CNRecommendTempInfo> getTempInfoMap() {
        return tempInfoMap;
    }

    public HashMap<String, CNRecommendTempInfo> getTemplateInfoMap() {
        return tempInfoMap;
    }

    public HashMap<String, CNRecommendTempInfo> getRecommendTempInfoMap() {
        return tempInfoMap;
    }

    public HashMap<String, CNRecommendTempInfo> getCacheMap() {
        return tempInfoMap;
    }

    public HashMap<String, CNRecommendTempInfo> getCachedTempInfos() {
        return tempInfoMap;
    }
}
