/*
 * Writes a JS context log entry to MilavanLog at a level set by its numeric level. The first
 * bracketed token in the message becomes the tag and is taken out of the text, so "[pay] done"
 * logs " done" under tag "pay". Levels 2, 3 and 4 map to info, warn and error, and any other level
 * logs at debug.
 */
package com.milavan.wireless.utils;

import android.text.TextUtils;

import com.milavan.bifrost.jsbridge.dataStructure.ContextLog;
import com.milavan.log.MilavanLog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class JSLogFromat {
    public static void printLog(ContextLog log, String tag) {

        if(log == null){
            return;
        }

        if (!TextUtils.isEmpty(log.message)) {

            Pattern pattern = Pattern.compile("\\[(.*?)\\]");  //\[(.*?)\]
            Matcher matcher = pattern.matcher(log.message);
            if (matcher.find()) {
                tag = matcher.group(1);
                // replace removes every copy of the token, not just the first, and changes the
                // caller's log object.
                log.message = log.message.replace(matcher.group(0), "");//替换字符串
            }
        }

        switch (log.level) {

            case 2:
                MilavanLog.i(tag, log.message);
                break;
            case 3:
                MilavanLog.w(tag, log.message);
                break;
            case 4:
                MilavanLog.e(tag, log.message);
                break;
            default:
                MilavanLog.d(tag, log.message);
                break;

        }
    }
}
