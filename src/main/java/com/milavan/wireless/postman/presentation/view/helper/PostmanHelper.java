/*
 * Builds the URL of an online advisory web page for a postal order. The base address depends on
 * the build mode and, outside release mode, on a stored environment flag. The query then carries a
 * fixed source, the order id, the mail number and a from tag. The two public overloads differ only
 * in how the from tag is chosen: one takes it directly, the other maps it from a numeric order
 * source. Both delegate to the private builder and append the tag last.
 */
package com.milavan.wireless.postman.presentation.view.helper;

import android.text.TextUtils;

import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.R;
import com.milavan.wireless.init.Stage;
import com.milavan.wireless.utils.SharedPreUtils;

/**
 * @desc 新驿站模块帮助类
 */

public class PostmanHelper {
    private static final String TAG = PostmanHelper.class.getName();

    /**
     * orderSource is turned into a tag by getFrom, so 20 yields a URL ending in
     * "&from=cnwl_app_qj".
     */
    public static String buildAdvisoryOnlineUrl(long orderSource, String postorderId, String mailNo) {
        return buildAdvisoryOnlineUrl(postorderId, mailNo) + "&from=" + getFrom(orderSource);
    }

    public static String buildAdvisoryOnlineUrl(String from, String postorderId, String mailNo) {
        return buildAdvisoryOnlineUrl(postorderId, mailNo) + "&from=" + from;
    }

    /**
     * postorderId and mailNo are appended as given, so a null argument appears as the text "null"
     * in the query.
     */
    private static String buildAdvisoryOnlineUrl(String postorderId, String mailNo) {
        StringBuilder advisoryOnlineUrl = new StringBuilder();
        if (MilavanApplication.getInstance().getResources().getBoolean(R.bool.release_mode)) {
            advisoryOnlineUrl.append("https://h5.m.taobao.com/alicare/index.html"); // 正式
        } else {
            Stage mStage = null;
            SharedPreUtils preUtils = SharedPreUtils.getInstance(MilavanApplication.getInstance());
            String tempStage = preUtils.getEnvFlag();
            // A null or empty flag starts as TEST, but any non-null flag, including an empty one,
            // is then passed to Stage.get and its result replaces that default.
            if (TextUtils.isEmpty(tempStage)) {
                mStage = Stage.TEST;
            }
            if (tempStage != null) {
                mStage = Stage.get(tempStage);
            }
            if (mStage != null && mStage.equals(Stage.TEST)) {
                advisoryOnlineUrl.append("http://wapp.waptest.taobao.com/alicare/index.html"); // 日常
            } else if (mStage != null && mStage.equals(Stage.PRE)) {
                advisoryOnlineUrl.append("http://wapp.wapa.taobao.com/alicare/index.html"); // 预发
            } else {
                advisoryOnlineUrl.append("https://h5.m.taobao.com/alicare/index.html"); // 线上
            }
        }
        advisoryOnlineUrl.append("?source=app").append("&postorderId=").append(postorderId).
                append("&mailNo=").append(mailNo);
        return advisoryOnlineUrl.toString();
    }

    /**
     * Values 0 and any unlisted value give the same default tag, and 30 and 40 share one tag.
     */
    private static String getFrom(long orderSource) {
        if (orderSource == 0) {
            return "cnwl_app_jd";
        } else if (orderSource == 20) {
            return "cnwl_app_qj";
        } else if (orderSource == 30 || orderSource == 40) {
            return "cnwl_app_pay";
        } else {
            return "cnwl_app_jd";
        }
    }
}
