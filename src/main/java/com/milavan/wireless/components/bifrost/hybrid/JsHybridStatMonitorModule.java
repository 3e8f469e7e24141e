/*
 * Bridges H5 statistics calls into the AppMonitor library. The `register` method parses a JSON
 * parameter into a register model and checks that the module name, point name and the dimension
 * and measure lists are all present and non-empty. It then converts those lists into a
 * DimensionSet and MeasureSet and registers the point. The `commit` method follows the same steps
 * with a commit model, building value sets and committing one record. Each call that gets past the
 * empty-param check answers the JS callback with flag true after the AppMonitor call returns, or
 * false on a null parse result, missing fields or any exception. The class holds no state besides
 * its log tag.
 */
package com.milavan.wireless.components.bifrost.hybrid;

import android.text.TextUtils;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.Measure;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;
import com.milavan.bifrost.jsbridge.annotation.JSAsyncHybrid;
import unnamed.JsCallback;
import com.milavan.bifrost.jsbridge.jsinterface.entity.BaseHybridModule;
import com.milavan.wireless.jsbridge.jsinterface.entity.response.JsResponseCodeType;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.components.bifrost.model.AppStatDimensionObjectModule;
import com.milavan.wireless.components.bifrost.model.AppStatMeasureObjectModule;
import com.milavan.wireless.components.bifrost.model.AppStatMonitorCommitModule;
import com.milavan.wireless.components.bifrost.model.AppStatMonitorRegisterModule;
import com.milavan.wireless.components.bifrost.util.BifrostJsonUtil;
import com.milavan.wireless.components.hybrid.helper.ProtocolHelper;

/**
 * 提供给H5调用,提供注册&打点接口
 */
public class JsHybridStatMonitorModule extends BaseHybridModule {

    private static final String TAG = "relation.JsHybridStatMonitorModule";

    @Override
    public String moduleName() {
        // Module name returned by this class, which differs from the Java class name.
        return "AppStatMonitor";
    }

    @JSAsyncHybrid
    public void register(final String param, final JsCallback jsCallback) {
        // A null or empty param returns before parsing and without invoking jsCallback, so the H5
        // side gets no reply at all.
        if (TextUtils.isEmpty(param)) {
            return;
        }
        try {
            AppStatMonitorRegisterModule hybridCommand = BifrostJsonUtil.parseObject(param, AppStatMonitorRegisterModule.class);
            // A null parse result is answered with flag false instead of being thrown.
            if (hybridCommand == null) {
                MilavanLog.i(TAG, "register hybrid error: 入参解析对象为null");
                if (jsCallback != null) {
                    jsCallback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseSuccess));
                }
                return;
            }
            // All six conditions must hold: both names non-empty and both lists non-null with at
            // least one element. Entries inside the lists are not checked here; blank ones are
            // dropped later, so a dimension list like ["", ""] passes this check yet yields an
            // empty DimensionSet.
            if (TextUtils.isEmpty(hybridCommand.moduleName)||TextUtils.isEmpty(hybridCommand.pointName)||
                    hybridCommand.dimension==null||hybridCommand.measures==null||hybridCommand.measures.size()<=0||
                    hybridCommand.dimension.size()<=0){
                MilavanLog.i(TAG, "register hybrid error: 入参必要信息为空");
                if (jsCallback != null) {
                    jsCallback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseSuccess));
                }
                return;
            }
            MilavanLog.i(TAG, "register hybrid success: "+param);
            final DimensionSet dimensionSet = handleDimension(hybridCommand);
            final MeasureSet measureSet = handleMeasure(hybridCommand);
            // register takes the measure set before the dimension set, the reverse of the argument
            // order used by Stat.commit below.
            AppMonitor.register(hybridCommand.moduleName, hybridCommand.pointName,
                    measureSet, dimensionSet);
            if (jsCallback != null) {
                jsCallback.invoke(ProtocolHelper.getJsResponseData(true, null,
                        JsResponseCodeType.CNJSResponseSuccess));
            }
        } catch (Exception e) {
            // Exceptions from parsing, set building or AppMonitor all land here and are answered
            // with flag false.
            MilavanLog.i(TAG, "register hybrid error:" + e.getMessage());
            if (jsCallback != null) {
                jsCallback.invoke(ProtocolHelper.getJsResponseData(false, null,
                        JsResponseCodeType.CNJSResponseSuccess));
            }
        }

    }

    /**
     * Adds one Measure per entry, passing measureValue as the second constructor argument and
     * skipping null entries and blank keys. For example, keys "cost", "" and "size" give a set
     * holding cost and size.
     */
    private MeasureSet handleMeasure(AppStatMonitorRegisterModule hybridCommand) {
        MeasureSet measureSet = MeasureSet.create();
        for (AppStatMeasureObjectModule bean : hybridCommand.measures) {
            if (bean == null || TextUtils.isEmpty(bean.measureKey)) {
                continue;
            }
            measureSet.addMeasure(new Measure(bean.measureKey, bean.measureValue));
        }
        return measureSet;
    }

    /**
     * Copies the non-empty names into the DimensionSet. For example, ["city", "", "type"] yields
     * city and type.
     */
    private DimensionSet handleDimension(AppStatMonitorRegisterModule hybridCommand) {
        DimensionSet dimensionSet = DimensionSet.create();
        for (String s : hybridCommand.dimension) {
            if(TextUtils.isEmpty(s)){
                continue;
            }
            dimensionSet.addDimension(s);
        }
        return dimensionSet;
    }

    @JSAsyncHybrid
    public void commit(final String param, final JsCallback jsCallback) {
        if (TextUtils.isEmpty(param)) {
            return;
        }
        try {
            // Same flow as register, but the commit model's lists carry key/value pairs instead of
            // bare names.
            AppStatMonitorCommitModule hybridCommand = BifrostJsonUtil.parseObject(param, AppStatMonitorCommitModule.class);
            if (hybridCommand == null) {
                MilavanLog.i(TAG, "commit hybrid error: 入参解析对象为null");
                if (jsCallback != null) {
                    jsCallback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseSuccess));
                }
                return;
            }
            // Same presence rule as register, applied to dimensionValue and measureValue.
            if (TextUtils.isEmpty(hybridCommand.moduleName)||TextUtils.isEmpty(hybridCommand.pointName)||
                    hybridCommand.dimensionValue==null||hybridCommand.measureValue==null||hybridCommand.measureValue.size()<=0||
                    hybridCommand.dimensionValue.size()<=0){
                MilavanLog.i(TAG, "commit hybrid error: 入参必要信息为空");
                if (jsCallback != null) {
                    jsCallback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseSuccess));
                }
                return;
            }
            MilavanLog.i(TAG, "commit hybrid success: "+param);
            final DimensionValueSet dimensionValueSet = handleCommitDimension(hybridCommand);
            final MeasureValueSet measureValueSet = handleCommitMeasure(hybridCommand);
            // Here dimensions come before measures.
            AppMonitor.Stat.commit(hybridCommand.moduleName, hybridCommand.pointName,
                    dimensionValueSet, measureValueSet);

            if (jsCallback != null) {
                jsCallback.invoke(ProtocolHelper.getJsResponseData(true, null,
                        JsResponseCodeType.CNJSResponseSuccess));
            }
        } catch (Exception e) {
            MilavanLog.i(TAG, "commit hybrid error:" + e.getMessage());
            if (jsCallback != null) {
                jsCallback.invoke(ProtocolHelper.getJsResponseData(false, null,
                        JsResponseCodeType.CNJSResponseSuccess));
            }
        }


    }

    /**
     * Each value is converted with doubleValue(), so an entry with a key but a null measureValue
     * throws here; commit catches that and reports false. For example, key "cost" with value 12 is
     * set as 12.0.
     */
    private MeasureValueSet handleCommitMeasure(AppStatMonitorCommitModule hybridCommand) {
        MeasureValueSet measureValueSet = MeasureValueSet.create();
        for (AppStatMeasureObjectModule bean : hybridCommand.measureValue) {
            if(bean==null||TextUtils.isEmpty(bean.measureKey)){
                continue;
            }
            measureValueSet.setValue(bean.measureKey,bean.measureValue.doubleValue());
        }
        return measureValueSet;
    }

    /**
     * Only dimensionKey is checked; the value is passed through unchecked, so key "city" with a
     * null value is still set.
     */
    private DimensionValueSet handleCommitDimension(AppStatMonitorCommitModule hybridCommand) {
        DimensionValueSet dimensionValueSet = DimensionValueSet.create();
        for(AppStatDimensionObjectModule bean:hybridCommand.dimensionValue){
            if(bean==null||TextUtils.isEmpty(bean.dimensionKey)){
                continue;
            }
            dimensionValueSet.setValue(bean.dimensionKey,bean.dimensionValue);
        }
        return dimensionValueSet;
    }
}
