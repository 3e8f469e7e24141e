package com.alibaba.ariver.tracedebug.collector;

import android.content.Context;

import com.alibaba.ariver.tracedebug.R;
import com.alibaba.ariver.tracedebug.bean.DomInfo;
import com.alibaba.ariver.tracedebug.executor.InjectJsAction;
import com.alibaba.ariver.tracedebug.executor.PageJsExecutor;
import com.alibaba.fastjson.JSONObject;

/**
 * Collects DOM size, width and depth from a page.
 */
public class DomCollector {

    private final Context context;

    public DomCollector(Context context) {
        this.context = context;
    }

    /**
     * Collects DOM information by running injected JS in the page.
     *
     * @param jsAction runs JS in the page
     * @return the collected DomInfo, or null if collection failed
     */
    public DomInfo collectDom(InjectJsAction jsAction) {
        DomInfo domInfo = null;
        try {
            domInfo = new DomInfo();
            String domSize = jsAction.evaluateJs(PageJsExecutor.collectFromRaw(context, R.raw.dom_size));
            // parseInt throws when the script result is not a plain integer string; the catch
            // below turns that into a null result.
            domInfo.size = Integer.parseInt(domSize);
            String domStructure = jsAction.evaluateJs(PageJsExecutor.collectFromRaw(context, R.raw.dom_structure));
            JSONObject domStructureObj = JSONObject.parseObject(domStructure);
            // A missing "width" or "depth" key yields a null object here, and the resulting
            // exception is caught below.
            domInfo.width = domStructureObj.getJSONObject("width").getIntValue("max");
            domInfo.depth = domStructureObj.getJSONObject("depth").getIntValue("max");
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure discards the partly filled object, so callers get either a complete
            // DomInfo or null.
            domInfo = null;
        }
        return domInfo;
    }

}
