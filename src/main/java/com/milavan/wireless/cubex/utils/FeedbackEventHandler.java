/*
 * Handles a tap on a feedback option in a DinamicX template, with args[2] choosing the path. The
 * value "complaint" opens the URL in args[0], closes the bottom sheet through FeedBackHelperV3 and
 * records a click. Any other value first restyles the tapped option's nodes found in the runtime
 * context, then passes the scene id, args[0] and args[1] to FeedBackHelperV3.selectAnswer through
 * UIThreadUtil with a delay argument of 300. The template must name its nodes with the prefixes
 * below, each followed by boR() of the runtime context.
 */
package com.milavan.wireless.cubex.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.milavan.commonlibrary.router.Router;
import com.milavan.wireless.R;
import com.milavan.wireless.utils.UIThreadUtil;
import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.widget.DXImageWidgetNode;
import com.taobao.android.dinamicx.widget.h;
import com.taobao.android.dinamicx.widget.m;
import com.taobao.android.dinamicx.widget.y;

import unnamed.FeedBackHelperV3;
import unnamed.StatisticsTracker;

public class FeedbackEventHandler extends com.taobao.android.dinamicx.a_2 {

    public static final long EVENT_ID = 7313315817706957008L;

    /**
     * Each prefix is joined with boR() to form the key passed to LK, so each option index has its
     * own nodes; the single-choice pair and the satisfied pair cover the two option styles the
     * else branch handles.
     */
    private final String singleChoiceLayoutPrefix = "single_choice_layout_";
    private final String singleChoiceTextPrefix = "single_choice_text_";
    private final String satisfiedLayoutPrefix = "satisfied_layout_";
    private final String satisfiedImagePrefix = "satisfied_image_";
    /**
     * Unlike the prefixes, this key gets no boR() suffix, so every satisfied option looks up the
     * same pop icon node.
     */
    private final String satisfiedPopIconKey = "satisfied_popicon";

    @Override
    public void prepareBindEventWithArgs(Object[] objects, DXRuntimeContext dxRuntimeContext) {
        super.prepareBindEventWithArgs(objects, dxRuntimeContext);
    }

    @Override
    public void handleEvent(com.taobao.android.dinamicx.expression.event.a_2 dxExpressionEvent, Object[] args, DXRuntimeContext dxRuntimeContext) {
        // Null args or fewer than three entries ignore the event entirely, because args[2] decides
        // the branch.
        if (args != null && args.length >= 3) {
            String optionModel = args[2].toString();
            // Read before branching so the delayed Runnable below can capture it as an effectively
            // final local.
            final String sceneId = dxRuntimeContext.getData().getString(FeedBackHelperV3.INSTANCE.getSceneIdKey());
            if (TextUtils.equals(optionModel, "complaint")) {
                String complaintUrl = args[0].toString();
                String showType = dxRuntimeContext.getData().getString(FeedBackHelperV3.INSTANCE.getShowTypeKey());
                String researchCode = dxRuntimeContext.getData().getString(FeedBackHelperV3.INSTANCE.getResearchCodeKey());
                // The tracked name joins scene id and research code, e.g. scene 12 and code A give
                // feedbackV3_click_complaint_12_A; this read uses the same key as sceneId above.
                String complaintSceneId = dxRuntimeContext.getData().getString(FeedBackHelperV3.INSTANCE.getSceneIdKey());
                Router.from(dxRuntimeContext.getContext()).toUri(complaintUrl);
                FeedBackHelperV3.INSTANCE.dismissBottomSheet(showType, dxRuntimeContext.getContext());
                //点击了投诉入口
                StatisticsTracker.ctrlClickOn("Page_CNGUserResearch", "feedbackV3_click_complaint_" + complaintSceneId + "_" + researchCode);
            } else {
                // The single-choice key is tried first and the satisfied key only when LK returns
                // null for it; if neither matches, no node changes but the answer is still
                // submitted below.
                if (dxRuntimeContext.aMR().LK(singleChoiceLayoutPrefix + dxRuntimeContext.boR()) != null) {
                    h layoutNode = (h) dxRuntimeContext.aMR().LK(singleChoiceLayoutPrefix + dxRuntimeContext.boR());
                    y textNode = (y) dxRuntimeContext.aMR().LK(singleChoiceTextPrefix + dxRuntimeContext.boR());
                    // The option turns brand blue with white text; in both branches bvz and then
                    // hM follow the node changes.
                    layoutNode.tR(dxRuntimeContext.getContext().getResources().getColor(R.color.cn_brand_color_blue));
                    textNode.setTextColor(dxRuntimeContext.getContext().getResources().getColor(R.color.white));
                    layoutNode.bvz();
                    layoutNode.hM(dxRuntimeContext.getContext());
                } else if (dxRuntimeContext.aMR().LK(satisfiedLayoutPrefix + dxRuntimeContext.boR()) != null) {
                    m layoutNode = (m) dxRuntimeContext.aMR().LK(satisfiedLayoutPrefix + dxRuntimeContext.boR());
                    DXImageWidgetNode imageNode = (DXImageWidgetNode) dxRuntimeContext.aMR().LK(satisfiedImagePrefix + dxRuntimeContext.boR());
                    h popIcon = (h) dxRuntimeContext.aMR().LK(satisfiedPopIconKey);
                    popIcon.setVisibility(2);
                    // materialKey is split on a literal dollar sign and the second piece becomes
                    // the image URL, e.g. "a$b" sets b; with no dollar sign the image and layout
                    // are left untouched.
                    JSONObject jsonObject = (JSONObject) dxRuntimeContext.boO();
                    if (jsonObject.getString("materialKey") != null) {
                        String[] urls = jsonObject.getString("materialKey").split("\\$");
                        if (urls.length > 1) {
                            imageNode.setImageUrl(urls[1]);
                            layoutNode.bvz();
                            layoutNode.hM(dxRuntimeContext.getContext());
                        }
                    }
                }
                // Submission comes after the restyle, and args[0] and args[1] are read only when
                // the Runnable runs.
                UIThreadUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        FeedBackHelperV3.INSTANCE.selectAnswer(sceneId, args[0].toString(), args[1].toString());
                    }
                }, 300);
            }
        }
    }
}
