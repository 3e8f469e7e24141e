/*
 * Reads the NDEF messages carried by an NFC intent, turns each record payload into a string, and
 * routes to the first record that is a URL whose query has a "ct" parameter and an "at" value of
 * "route". Each stage sends a tracking event on page "Page_CNHome": entry, the records read, each
 * candidate's query parameters and a successful route. Every rejected or failed case goes through
 * reportError as an "nfcError" event. handleIntent does not check the intent action itself, so
 * callers can use isNdefDiscovered first. Any exception in handleIntent is logged and reported as
 * a common error.
 */
package com.milavan.wireless.homepage.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.os.Parcelable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.milavan.commonlibrary.router.Router;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.utils.URLUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import unnamed.StatisticsTracker;

public class NfcTagHandler {

    private static final String TAG = "NfcTagHandler";
    /**
     * Query parameter keys read from a record URL ("at" for action type, "ct" for content) and the
     * only action type that is acted on.
     */
    private static String ACTION_TYPE = "at";
    private static String CONTENT = "ct";
    private static String ROUTE_ACTION_TYPE = "route";


    /**
     * Returns true only when the action equals ACTION_NDEF_DISCOVERED; a null intent or an empty
     * action gives false.
     */
    public boolean isNdefDiscovered(Intent intent) {
        if (intent != null && !TextUtils.isEmpty(intent.getAction())) {
            return intent.getAction().equals(NfcAdapter.ACTION_NDEF_DISCOVERED);
        }
        return false;
    }


    /**
     * Handles read action of NDEF_DISCOVERED
     */
    public void handleIntent(final Context context, Intent intent) {
        // Sent before any validation, so it counts every call, including intents that carry no
        // messages.
        StatisticsTracker.sendEvent19999("Page_CNHome", "nfcEnter", new HashMap<String, String>());
        try {
            // A null intent throws here and ends up in the catch block as a COMMON error.
            Parcelable[] rawMsgs =
                intent.getParcelableArrayExtra(NfcAdapter.EXTRA_NDEF_MESSAGES);
            if (rawMsgs == null || rawMsgs.length == 0) {
                reportError(NfcErrorType.NFC_NULL, "no ndef message", null);
                return; //no ndef message;
            }
            final ArrayList<String> records = new ArrayList<String>();
            for (int i = 0; i < rawMsgs.length; i++) {
                // Each parcelable is cast to NdefMessage; a different type throws
                // ClassCastException, which is also caught below.
                NdefMessage msg = (NdefMessage) rawMsgs[i];
                NdefRecord[] ndefRecords = msg.getRecords();
                for (NdefRecord record : ndefRecords) {
                    byte[] payload = record.getPayload();
                    // The whole payload is decoded with the platform default charset, with no
                    // handling of the record type.
                    records.add(new String(payload));
                }
            }

            // Reached when messages were present but none held any records.
            if (records.isEmpty()) {
                reportError(NfcErrorType.NFC_NULL, "read ndef record is empty", null);
                return;
            }else{
                // The anonymous map subclass captures the final records list, which is sent as a
                // JSON array string.
                StatisticsTracker.sendEvent19999("Page_CNHome", "nfcRead", new HashMap<String, String>() {{
                    put("records", JSON.toJSONString(records));
                }});
            }

            // Records are tried in order; a failure moves on to the next record, and the first
            // successful route ends the method.
            for (String record : records) {
                if (!URLUtils.isURL(record)) { //not http url;
                    MilavanLog.i(TAG, "not http url  " + record);
                    continue;
                }
                Uri uri = Uri.parse(record);
                Set<String> parameterNames = uri.getQueryParameterNames();
                if (!parameterNames.contains(CONTENT)) { //判断uri逻辑
                    MilavanLog.i(TAG, "not support url " + record);
                    continue;
                }
                // Copies every query parameter into params; for a repeated key getQueryParameter
                // keeps only the first value.
                Iterator<String> iterator = parameterNames.iterator();
                final HashMap<String, String> params = new HashMap<String, String>();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    String value = uri.getQueryParameter(key);
                    params.put(key, value);
                }
                StatisticsTracker.sendEvent19999("Page_CNHome", "nfcInfo", params);
                final String content = params.get(CONTENT);
                final String type = params.get(ACTION_TYPE);
                // A missing "at" parameter gives a null type, which also fails this check and is
                // reported with type null.
                if (!TextUtils.equals(type, ROUTE_ACTION_TYPE)) {
                    reportError(NfcErrorType.NOT_SUPPORT_TYPE, "not support action type " + type, new HashMap<String, String>() {{
                        put("type", type);
                        put("content", content);
                    }});
                    continue;
                }
                // Catches a query such as "ct=" where the key exists but its value is empty.
                if (TextUtils.isEmpty(content)) {
                    reportError(NfcErrorType.COMMON, "content is empty", new HashMap<String, String>() {{
                        put("type", type);
                        put("content", content);
                    }});
                    continue;
                }
                // getQueryParameter has already decoded once, so this decodes a second time, e.g.
                // "ct=a%253Db" gives "a%3Db" and then "a=b".
                final String url = Uri.decode(content);
                // The router result decides between the success event and a ROUTE_ERROR report.
                boolean success = Router.from(context).toUri(url);
                if (success) {
                    StatisticsTracker.sendEvent19999("Page_CNHome", "nfcRoute", new HashMap<String, String>() {{
                        put("content", url);
                        put("success", String.valueOf(true));
                    }});
                    return;
                } else {
                    reportError(NfcErrorType.ROUTE_ERROR, "route fail " + url, new HashMap<String, String>() {{
                        put("content", url);
                        put("success", String.valueOf(false));
                    }});

                }
            }
        } catch (Exception e) {
            // The exception message can be null and is passed on as the "msg" value.
            MilavanLog.e(TAG, "handleIntent error", e);
            reportError(NfcErrorType.COMMON, e.getMessage(), null);
        }


    }


    /**
     * Sends an nfcError event with the error type, message and optional extra params.
     */
    private void reportError(NfcErrorType errorType, String errorMsg, HashMap<String, String> params) {
        // The caller's map is copied, not changed. "type" and "msg" are written afterwards, so
        // they replace same-named entries: an action "type" becomes, e.g., "not_support_type".
        HashMap<String, String> newmap = new HashMap<String, String>();
        if (params != null) {
            newmap.putAll(params);
        }
        newmap.put("type", errorType.name().toLowerCase());
        newmap.put("msg", errorMsg);
        StatisticsTracker.sendEvent19999("Page_CNHome", "nfcError", newmap);
    }


}
