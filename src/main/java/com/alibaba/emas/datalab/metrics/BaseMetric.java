/*
 * Holds a metric's type, biz and module name plus optional dimension and measure maps filled by
 * the chaining add methods, and turns them into monitor calls. Subclasses call doRegister to
 * declare dimension and measure names under module and biz. Their submit calls commit, which
 * merges the maps into the value sets, stamps an upload time, passes the sets to a_2.d.a and then
 * hands copies to each listener from MetricRegistry. Both add methods return this cast to T so
 * calls chain on the subclass type.
 */
package com.alibaba.emas.datalab.metrics;

import android.annotation.SuppressLint;

import com.alibaba.emas.datalab.metrics.listener.DatalabMetricListener;
import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.mtl.appmonitor.model.MeasureValue;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 度量指标基类
 */
public abstract class BaseMetric<T extends BaseMetric> {

    /**
     * Placeholder measure name that commit fills with 0 when no measure was supplied.
     */
    private final static String valueKey = "_v";
    protected final static String separator = "-";
    protected final static String moduleNamePrefix = "DataLab";

    protected final static String uploadTimeKey = "uploadTime";
    protected final static Double invalidValue = -1D;

    protected static String dateFormatPattern = "yyyy-MM-dd HH:mm:ss";
    @SuppressLint("SimpleDateFormat")
    protected SimpleDateFormat dateFormat = new SimpleDateFormat(dateFormatPattern);

    protected String type;
    protected String biz;
    protected String module;

    protected Map<String, String> dimensions;
    protected Map<String, Double> measures;

    /**
     * Null type or biz throws IllegalArgumentException. The module name is fixed here, e.g. type
     * ResourceUse gives DataLab-ResourceUse.
     */
    protected BaseMetric(String type, String biz) {
        if (type == null || biz == null) {
            throw new IllegalArgumentException();
        }

        this.type = type;
        this.biz = biz;

        this.module = buildModuleName(type);
    }

    /**
     * dv and mv may be null; values added through addDimension and addMeasure2 overwrite
     * same-named entries already in them.
     */
    protected void commit(DimensionValueSet dv, MeasureValueSet mv) {
        if (dimensions != null && !dimensions.isEmpty()) {
            // A new dimension set is made only when stored dimensions exist, so a null dv with no
            // dimensions stays null up to the a_2.d.a call.
            if (dv == null) {
                dv = DimensionValueSet.create();
            }

            for (Map.Entry<String, String> pair : dimensions.entrySet()) {
                dv.setValue(pair.getKey(), pair.getValue());
            }
        }

        if (mv == null) {
            mv = MeasureValueSet.create();
        }

        if (measures != null && !measures.isEmpty()) {
            for (Map.Entry<String, Double> pair : measures.entrySet()) {
                mv.setValue(pair.getKey(), pair.getValue().doubleValue());
            }
        }

        // Checked after merging, so the placeholder is written only when neither the caller nor
        // addMeasure2 gave a measure.
        if (mv.isEmpty()) {
            mv.setValue(valueKey, 0D);
        }

        // The upload time is added only when a dimension set exists; if formatting throws or
        // yields an empty string, "-" is stored instead.
        if (dv != null) {
            String uploadTime = null;

            try {
                Date date = new Date();
                uploadTime = dateFormat.format(date);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (uploadTime != null && uploadTime.length() > 0) {
                dv.setValue(uploadTimeKey, uploadTime);
            } else {
                dv.setValue(uploadTimeKey, "-");
            }
        }

        com.alibaba.mtl.appmonitor.a_2.d.a(module, biz, dv, mv);

        // Listener work is wrapped so an exception here cannot escape commit after the data was
        // already passed to a_2.d.a.
        try {
            Map<String, MeasureValue> mvMap = mv.getMap();
            if (mvMap != null) {
                Map<String, Double> mvDupMap = new ConcurrentHashMap<String, Double>();
                // Names are copied first so the loop reads a fixed snapshot of the measure keys.
                Set<String> keys = new HashSet<String>();
                keys.addAll(mvMap.keySet());

                for (String name : keys) {
                    MeasureValue measure = mvMap.get(name);
                    if (measure != null) {
                        mvDupMap.put(name, measure.getValue());
                    }
                }

                List<DatalabMetricListener> listeners = MetricRegistry.getInstance().getListeners();

                // Listeners always receive a dimension map, empty when no dimensions were set.
                if (dv == null) {
                    dv = DimensionValueSet.create();
                }

                if (listeners != null) {
                    if (listeners.size() > 0) {
                        for (DatalabMetricListener listener : listeners) {
                            // Each listener is isolated: its exception is printed and the
                            // remaining listeners still run.
                            try {
                                listener.dataCommit(module, biz, dv.getMap(), mvDupMap);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Throws IllegalArgumentException when measures is null or empty. When dimensions are given,
     * uploadTime is added to that same set before the DimensionSet is built, matching the key
     * commit writes; with no dimensions only the measures reach a_2.a.
     */
    protected void doRegister(Set<String> dimensions, Set<String> measures) {
        if (measures == null || measures.isEmpty()) {
            throw new IllegalArgumentException("data lab doRegister fail. values is empty");
        }

        MeasureSet hitMeasures;

        if (measures != null && !measures.isEmpty()) {
            hitMeasures = MeasureSet.create(measures);
        } else {
            hitMeasures = MeasureSet.create().addMeasure(valueKey);
        }

        if (dimensions != null && !dimensions.isEmpty()) {
            dimensions.add(uploadTimeKey);
            DimensionSet hitDimensions = DimensionSet.create(dimensions);

            com.alibaba.mtl.appmonitor.a_2.a(module, biz, hitMeasures, hitDimensions, true);
        } else {
            com.alibaba.mtl.appmonitor.a_2.a(module, biz, hitMeasures, true);
        }
    }

    private static String buildModuleName(String metricType) {
        return moduleNamePrefix + separator + metricType;
    }

    public abstract void register(Set<String> dimensions, Set<String> values);

    public abstract void submit();

    /**
     * Null names or values are ignored; the map is created on first use and a repeated name
     * replaces the earlier value.
     */
    @SuppressWarnings("unchecked")
    public T addDimension(String dimName, String dimValue) {
        if (dimName != null && dimValue != null) {
            if (dimensions == null) {
                dimensions = new HashMap<String, String>();
            }

            dimensions.put(dimName, dimValue);
        }

        return (T) this;
    }

    /**
     * Same rules as addDimension, for numeric measures that commit copies into the measure set.
     */
    @SuppressWarnings("unchecked")
    public T addMeasure2(String name, Double value) {
        if (name != null && value != null) {
            if (measures == null) {
                measures = new HashMap<String, Double>();
            }

            measures.put(name, value);
        }

        return (T) this;
    }
}
