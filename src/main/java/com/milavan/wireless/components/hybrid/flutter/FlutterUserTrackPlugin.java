/*
 * Forwards Flutter user-tracking calls to the statistics layers. ctrlClicked sends a control click
 * through MilavanStatistics with a page name, a control key and an optional argument map.
 * commitEvent builds a UT control hit whose properties merge the caller's arguments with fixed
 * _field_ entries, then sends it through the default UTAnalytics tracker. In both branches any
 * exception, including a failed cast of args to HashMap, becomes a channel error, while missing
 * names in ctrlClicked give an ordinary failure response.
 */
package com.milavan.wireless.components.hybrid.flutter;

import android.text.TextUtils;

import com.milavan.wireless.components.hybrid.flutter.base.BaseMethodPlugin;
import com.milavan.wireless.components.hybrid.flutter.base.MethodCallWrapper;
import com.milavan.wireless.components.hybrid.helper.ProtocolHelper;
import com.milavan.wireless.components.statistics.MilavanStatistics;
import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders;

import java.util.HashMap;
import java.util.Map;

public class FlutterUserTrackPlugin extends BaseMethodPlugin {

    @Override
    public void onMethodCall(String methodName, MethodCallWrapper wrapper) {
        switch (methodName) {
            case "ctrlClicked":
                try {
                    String pageName = wrapper.getStringArgument("pageName");
                    // The map argument is cast to HashMap; any other Map type throws
                    // ClassCastException and ends in the catch below.
                    HashMap args = (HashMap) wrapper.getMapAgrument("args");
                    String controlName = wrapper.getStringArgument("controlKey");

                    // pageName and controlKey must both be non-empty; args may be null and is
                    // passed on unchanged.
                    if (!TextUtils.isEmpty(pageName) && !TextUtils.isEmpty(controlName)) {
                        MilavanStatistics.ctrlClick(pageName, controlName, args);
                        wrapper.success(ProtocolHelper.getResponseData(true, null, null));
                    } else {
                        wrapper.success(ProtocolHelper.getResponseData(false, null, ProtocolHelper.getErrorData("", "must name param null")));
                    }
                } catch (Exception e) {
                    wrapper.error("channel exception",e.getMessage(),e.getStackTrace());
                }
                break;
            case "commitEvent":
                try {
                    Map<String, String> args = (HashMap) wrapper.getMapAgrument("args");
                    // A missing args map becomes an empty one so the fixed fields below can still
                    // be added.
                    if (args == null) {
                        args = new HashMap();
                    }
                    // arg1 serves both as the builder's argument and again as the _field_arg1
                    // property.
                    UTHitBuilders.UTControlHitBuilder builder = new UTHitBuilders.UTControlHitBuilder(wrapper.getStringArgument("arg1"));
                    // These puts overwrite any caller entries with the same keys, so the explicit
                    // arguments win; each value is null when the caller left that argument out.
                    args.put("_field_event_id", wrapper.getStringArgument("eventID"));
                    args.put("_field_arg1", wrapper.getStringArgument("arg1"));
                    args.put("_field_arg2", wrapper.getStringArgument("arg2"));
                    args.put("_field_arg3", wrapper.getStringArgument("arg3"));
                    args.put("_field_page", wrapper.getStringArgument("pageName"));
                    // The raw Map cast lets the String-typed map be passed to setProperties.
                    builder.setProperties((Map) args);
                    UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
                    wrapper.success(ProtocolHelper.getResponseData(true, null, null));
                } catch (Exception e) {
                    wrapper.error("channel exception",e.getMessage(),e.getStackTrace());
                }
                break;
            default:
                wrapper.notImplemented();
                break;
        }
    }

    @Override
    protected String moduleName() {
        return "CNHybridUserTrack";
    }

}
