/*
 * Base for a subscriber that collects ResultDO values by name and is handed them through
 * onResults. putResult fills a map that is created on demand, and clearResults drops it again. An
 * optional Handler is kept for callers to fetch.
 */
package com.taobao.slide.api;

import android.os.Handler;
import android.support.annotation.Nullable;

import com.taobao.slide.model.ResultDO;

import java.util.HashMap;
import java.util.Map;

public abstract class SlideSubscriber {

    public enum Type {
        EXACT,
        PREFIX,
        REGULAR
    }

    private Type type;

    private Map<String, ResultDO> results;

    private Handler handler;

    public SlideSubscriber() {
        this(null);
    }

    public SlideSubscriber(@Nullable Handler handler) {
        this.handler = handler;
    }

    public Type getType() {
        // Falls back to EXACT when no type is set.
        if (type == null) {
            return Type.EXACT;
        } else {
            return type;
        }
    }

    /**
     * The map is created on the first put; a repeated name replaces the earlier result.
     */
    public void putResult(String name, ResultDO resultDO) {
        if (results == null) {
            results = new HashMap<>();
        }
        results.put(name, resultDO);
    }

    /**
     * Returns null before any put and after clearResults.
     */
    public Map<String, ResultDO> getResults() {
        return results;
    }

    /**
     * The map is emptied before being dropped, so anyone still holding it sees it empty, and the
     * next put starts a new map.
     */
    public void clearResults() {
        if (results != null) {
            results.clear();
        }
        results = null;
    }

    /**
     * Null when built with the no-argument constructor.
     */
    public Handler getHandler() {
        return handler;
    }

    public abstract void onResults(Map<String, ResultDO> results);
}
