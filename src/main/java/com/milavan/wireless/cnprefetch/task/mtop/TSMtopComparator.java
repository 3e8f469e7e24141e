package com.milavan.wireless.cnprefetch.task.mtop;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.intf.MtopPrefetch;

/**
 * Tells whether a business request is the one that was prefetched: same API, same version, same
 * data parameters apart from the ignored keys. The result's data lists what differs.
 */
public class TSMtopComparator {

    public MtopPrefetch.CompareResult compare(MtopRequest request, MtopRequest prefetched, List<String> ignoreKeys) {
        MtopPrefetch.CompareResult result = new MtopPrefetch.CompareResult();
        List<String> diff = new ArrayList<>();
        if (request == null || prefetched == null) {
            diff.add("request");
        } else {
            if (!TextUtils.equals(request.getApiName(), prefetched.getApiName())) {
                diff.add("api");
            }
            if (!TextUtils.equals(request.getVersion(), prefetched.getVersion())) {
                diff.add("v");
            }
            JSONObject data = parse(request.getData());
            JSONObject prefetchedData = parse(prefetched.getData());
            Set<String> keys = new HashSet<>(data.keySet());
            keys.addAll(prefetchedData.keySet());
            for (String key : keys) {
                if (ignoreKeys != null && ignoreKeys.contains(key)) {
                    continue;
                }
                if (!Objects.equals(String.valueOf(data.get(key)), String.valueOf(prefetchedData.get(key)))) {
                    diff.add(key);
                }
            }
        }
        result.setSame(diff.isEmpty());
        result.setData(diff);
        return result;
    }

    private static JSONObject parse(String data) {
        if (TextUtils.isEmpty(data)) {
            return new JSONObject();
        }
        JSONObject object = JSON.parseObject(data);
        return object == null ? new JSONObject() : object;
    }
}
