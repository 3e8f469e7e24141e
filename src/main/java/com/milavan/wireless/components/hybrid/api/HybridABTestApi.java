package com.milavan.wireless.components.hybrid.api;

import com.alibaba.ut.abtest.Variation;
import com.alibaba.ut.abtest.VariationSet;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;

import java.util.HashMap;
import java.util.Map;

/**
 * Turns an A/B test's activated variations into the answer a page gets: variation name to value
 * (as text); no variations give an empty answer.
 */
public class HybridABTestApi {

    public Map<String, Object> assembleHybridReturnEntity(VariationSet variationSet) {
        Map<String, Object> result = new HashMap<>();
        if (variationSet != null) {
            for (Variation variation : variationSet) {
                result.put(variation.getName(), variation.getValueAsString(null));
            }
        }
        return result;
    }

    public WritableMap assembleRNReturnEntity(VariationSet variationSet) {
        WritableMap result = new WritableNativeMap();
        if (variationSet != null) {
            for (Variation variation : variationSet) {
                result.putString(variation.getName(), variation.getValueAsString(null));
            }
        }
        return result;
    }
}
