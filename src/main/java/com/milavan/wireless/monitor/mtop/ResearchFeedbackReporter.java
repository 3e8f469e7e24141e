/*
 * Turns the answers sent through one research-survey submit API into a monitoring event.
 * uploadResearchFeedback ignores every other request and reads the JSON string under
 * researchSubmitResearchRequest from the request's dataParams. It copies the top-level fields into
 * a map, collapsing the question list into an answer-code string and one answer text. It then
 * records the map as a CN_Feedback upload event, and any failure is swallowed.
 */
package com.milavan.wireless.monitor.mtop;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.MonitorManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mtopsdk.mtop.domain.MtopRequest;

public class ResearchFeedbackReporter {
    public static transient volatile IpChange $ipChange;

    private static final String SUBMIT_API = "mtop.milavan.nbmensa.research.researchservice.submit.cn";

    public void uploadResearchFeedback(MtopRequest request) {
        final IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("78f4b04f", new Object[]{this, request});
            return;
        }
        try {
            if (request == null ||
                    !SUBMIT_API.equals(request.getApiName())) {
                return;
            }

            // A null dataParams throws here and the catch swallows it, so such a request produces
            // no event.
            String requestStr = request.dataParams.get("researchSubmitResearchRequest");
            if (TextUtils.isEmpty(requestStr)) {
                return;
            }
            JSONObject jsonObject = JSONObject.parseObject(requestStr);
            if (jsonObject == null || jsonObject.isEmpty()) {
                return;
            }

            HashMap<String, Object> map = new HashMap<>();
            // Every top-level key except submitQueRequestList is copied with its parsed value
            // unchanged.
            for (String key : jsonObject.keySet()) {
                if (TextUtils.equals("submitQueRequestList", key)) {
                    JSONArray jsonArray = JSONArray.parseArray(jsonObject.getString(key));
                    List<String> answerCodeList = new ArrayList<>();
                    String answerContent = "";
                    // Only the first answer of each question counts. Its answerCode is collected,
                    // and answerContent is overwritten each time, so the last question that
                    // carries one wins.
                    for (int i = 0; i < jsonArray.size(); i++) {
                        JSONObject itemObject = jsonArray.getJSONObject(i);
                        if (itemObject.containsKey("ansRequestList")) {
                            JSONArray ansJsonArray = itemObject.getJSONArray("ansRequestList");
                            if (ansJsonArray.size() > 0) {
                                JSONObject ansJObject = ansJsonArray.getJSONObject(0);
                                if (ansJObject.containsKey("answerCode")) {
                                    answerCodeList.add(ansJObject.getString("answerCode"));
                                }
                                if (ansJObject.containsKey("answerContent")) {
                                    answerContent = ansJObject.getString("answerContent");
                                }
                            }
                        }
                    }

                    if (!TextUtils.isEmpty(answerContent)) {
                        map.put("answerContent", answerContent);
                    }

                    if (answerCodeList.size() > 0) {
                        // Joins the codes with commas and no trailing comma, so ["A","B","C"]
                        // becomes "A,B,C".
                        StringBuilder stringBuilder = new StringBuilder();
                        for (int i = 0; i < answerCodeList.size(); i++) {
                            stringBuilder.append(answerCodeList.get(i));
                            if (i != answerCodeList.size() - 1) {
                                stringBuilder.append(",");
                            }
                        }
                        map.put("answerCodeList", stringBuilder.toString());
                    }
                } else {
                    map.put(key, jsonObject.get(key));
                }
            }

            MonitorManager.getInstance().recordNormalEvent("CN_Feedback", "upload", map);
        } catch (Exception ignored) {
        }
    }
}
