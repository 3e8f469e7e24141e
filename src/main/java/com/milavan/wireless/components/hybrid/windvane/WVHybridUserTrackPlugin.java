/*
 * Forwards page-tracking calls from web pages into the app's statistics layer and the UT analytics
 * tracker. execute dispatches on four action names. Each branch parses the JSON params, applies
 * them, and swallows any parsing or tracking exception, so a recognised action reports true even
 * when nothing was recorded. Unknown actions return false.
 */
package com.milavan.wireless.components.hybrid.windvane;

import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.milavan.wireless.weex.model.UserTrackClickModel;
import com.milavan.wireless.weex.model.UserTrackSpmModel;
import com.milavan.wireless.components.hybrid.utils.HybridUserTrackUtils;
import com.milavan.wireless.components.statistics.MilavanStatistics;
import com.ut.mini.UTAnalytics;

import java.util.HashMap;

public class WVHybridUserTrackPlugin extends WVHybridBasePlugin {

    private static final String CTRL_CLICKED = "ctrlClicked";
    private static final String UPDATE_PAGEINFO = "updatePageInfo";
    private static final String UPDATE_CURRENTPAGE_PROPERTY = "updateCurrentPageProperty";
    private static final String UPDATE_NEXTPAGE_PROPERTY = "updateNextPageProperty";

    @Override
    public boolean execute(String action, String params, WVCallBackContext callbackContext) {
        if (CTRL_CLICKED.equals(action)) {
            try {
                UserTrackClickModel model = parseParamToModel(params, UserTrackClickModel.class);
                // A click with an empty or missing page name leaves the current page name
                // untouched. Otherwise the name is passed through HybridUserTrackUtils.getPageName
                // before it is stored.
                if (!TextUtils.isEmpty(model.pageName)) {
                    MilavanStatistics.updatePageName(mContext, HybridUserTrackUtils.getPageName(model.pageName));
                }
            } catch (Exception e) {
                // do nothing
            }
            return true;
        } else if (UPDATE_PAGEINFO.equals(action)) {
            try {
                // If parsing yields null, the spmcnt access throws before either update runs, and
                // the catch absorbs it. In that case neither the spm nor the page name changes.
                UserTrackSpmModel userTrackSpmModel = parseParamToModel(params, UserTrackSpmModel.class);
                MilavanStatistics.updateSpmPage(mContext, userTrackSpmModel.spmcnt);
                MilavanStatistics.updatePageName(mContext, HybridUserTrackUtils.getPageName(userTrackSpmModel.name));
            } catch (Exception e) {
                // do nothing
            }
            return true;
        } else if (UPDATE_CURRENTPAGE_PROPERTY.equals(action)) {
            try {
                // The params are read as a flat map of page properties. The null checks skip the
                // tracker when parsing gives nothing or the plugin has no context.
                HashMap<String, String> propertyMap = parseParamToModel(params, HashMap.class);
                if (propertyMap != null && mContext != null) {
                    UTAnalytics.getInstance().getDefaultTracker().updatePageProperties(mContext, propertyMap);
                }
            } catch (Exception e) {
                // do nothing
            }
            return true;
        } else if (UPDATE_NEXTPAGE_PROPERTY.equals(action)) {
            try {
                // This branch parses with fastjson directly. The properties are handed to the
                // tracker for the next page rather than applied to the current one.
                HashMap<String, String> propertyMap = JSON.parseObject(params, HashMap.class);
                if (propertyMap != null && mContext != null) {
                    UTAnalytics.getInstance().getDefaultTracker().updateNextPageProperties(propertyMap);
                }
            } catch (Exception e) {
                // do nothing
            }
            return true;
        } else {
            return false;
        }
    }

}
