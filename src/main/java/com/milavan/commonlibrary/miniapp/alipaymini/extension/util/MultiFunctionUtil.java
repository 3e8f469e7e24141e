/*
 * Keeps two comma-separated app id lists, a self list and an operation list, stored as Base64
 * query parameters inside the shared static centerLinkUrl. The getters parse that URL and decode
 * each parameter, the list methods split the decoded text, and addSelfIcon rebuilds the URL with
 * one more self id while carrying the operation list over unchanged.
 */
package com.milavan.commonlibrary.miniapp.alipaymini.extension.util;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MultiFunctionUtil {
    private static String TAG = "queryIconListUtil";
    public static String centerLinkUrl;

    /**
     * Returns "" when the URL or its operationList parameter is missing or empty; otherwise
     * decodes the Base64 with the platform default charset, the same charset addSelfIcon encodes
     * with.
     */
    public static String getOperationIconListStr() {
        if (TextUtils.isEmpty(centerLinkUrl)) {
            return "";
        }
        String operationListString = Uri.parse(centerLinkUrl)
                .getQueryParameter("operationList");
        if (TextUtils.isEmpty(operationListString)) {
            return "";
        }
        Log.d(TAG, "obtainOperationIconListStr:origin: " + operationListString);
        byte[] decodeIconArray = Base64.decode(operationListString, Base64.DEFAULT);
        String iconListStr = new String(decodeIconArray);

        Log.d(TAG, "obtainOperationIconListStr:decode: " + iconListStr);
        return iconListStr;
    }

    /**
     * Same steps as the operation getter, reading selfList instead.
     */
    public static String getSelfIconListStr() {
        if (TextUtils.isEmpty(centerLinkUrl)) {
            return "";
        }
        String selfListString = Uri.parse(centerLinkUrl)
                .getQueryParameter("selfList");
        if (TextUtils.isEmpty(selfListString)) {
            return "";
        }
        Log.d(TAG, "obtainSelfIconListStr:origin: " + selfListString);
        byte[] decodeIconArray = Base64.decode(selfListString, Base64.DEFAULT);
        String iconListStr = new String(decodeIconArray);

        Log.d(TAG, "obtainSelfIconListStr:decode: " + iconListStr);
        return iconListStr;
    }


    /**
     * split drops trailing empty strings, so "a,b," gives [a, b]; an empty string still gives one
     * "" entry. The list is fixed-size, as Arrays.asList returns.
     */
    public static List<String> getSelfIconList() {
        String selfIconListStr = getSelfIconListStr();
        return Arrays.asList(selfIconListStr.split(","));
    }


    public static List<String> getOperationIconList() {
        String operationIconListStr = getOperationIconListStr();
        return Arrays.asList(operationIconListStr.split(","));
    }

    /**
     * Self ids come first, then operation ids; duplicates are kept.
     */
    public static List<String> getAllIconList() {
        List<String> allIconList = new ArrayList<>();
        allIconList.addAll(getSelfIconList());
        allIconList.addAll(getOperationIconList());
        return allIconList;
    }

    /**
     * Appends appId and a comma even if the id is already present, then replaces centerLinkUrl
     * with a fresh URL, dropping any other query parameters. Uri.encode escapes the '+', '/', '='
     * and line breaks that Base64 output can hold, so getQueryParameter returns the Base64 text
     * unchanged.
     */
    public static void addSelfIcon(String appId) {
        if (TextUtils.isEmpty(appId)) return;
        String selfListStr = getSelfIconListStr();
        String operationStr = getOperationIconListStr();
        StringBuilder stringBuilder = new StringBuilder(selfListStr);
        stringBuilder.append(appId).append(",");
        byte[] origin = stringBuilder.toString()
                .getBytes();
        byte[] opByteArray = operationStr
                .getBytes();
        String encodeSelfListStr = Base64.encodeToString(origin, Base64.DEFAULT);
        String encodeOpListStr = Base64.encodeToString(opByteArray, Base64.DEFAULT);
        centerLinkUrl = "guoguo://go/app_centre" +
                "?operationList=" + Uri.encode(encodeOpListStr) + "&selfList=" + Uri.encode(encodeSelfListStr);
    }


    /**
     * Rejecting empty ids first means the "" entry an empty list holds never counts as a match.
     */
    public static boolean containsIcon(String appId) {
        if (TextUtils.isEmpty(appId)) return false;
        return getAllIconList().contains(appId);
    }
}
