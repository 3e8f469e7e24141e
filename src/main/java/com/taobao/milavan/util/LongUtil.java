/*
 * Parses a string to a Long, returning 0 for null or empty input and for any text Long.parseLong
 * rejects, which is also logged.
 */
package com.taobao.milavan.util;

import android.text.TextUtils;

import com.taobao.milavan.logistic.track.LogisticLog;

public class LongUtil {
    public static Long parseLong(String content){
        if(TextUtils.isEmpty(content)){
            return (long) 0;
        }else{
            try {
                return Long.parseLong(content);
            }catch (Exception e){
                LogisticLog.e("logistic_detail_tag","parseLong catch (value):" + content);
                return (long) 0;
            }

        }
    }
}
