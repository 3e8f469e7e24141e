/*
 * Picks which notice text to show from a JSON array of notice entries. getNeedJson parses the
 * array with fastjson and hands it to selectValid. selectValid returns the first restricted entry
 * whose version range includes the installed versionCode and whose time window contains now.
 * Otherwise it falls back to the last entry with no limits. getNeedJson returns the chosen entry's
 * content, or "" when nothing fits or anything throws. The selector is a lazily created singleton
 * bound to the application context.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.milavan.commonlibrary.base.CommonLibraryApplication;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class NoticeSelector {
    /**
     * Shared by both window bounds. Times must match this exact pattern, or parsing fails and the
     * entry is rejected.
     */
    private DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private Context mContext;
    private static NoticeSelector instance;

    private NoticeSelector(){
        mContext = CommonLibraryApplication.instance();
    }

    public static NoticeSelector getInstance(){

        if (instance == null){
            instance = new NoticeSelector();
        }

        return instance;
    }

    public String getNeedJson(String json){
        try {
            List<NoticeItem> list = analysisJsonToList(json);
            NoticeItem noticeItem = selectValid(list);

            String ret = "";
            if (noticeItem != null){
                ret = noticeItem.content;
            }

            return ret;
        }catch (Exception e){

        }
        return "";
    }

    /**
     *json to list
     * @param json
     * @return
     */
    private List<NoticeItem> analysisJsonToList(String json){
        List<NoticeItem> noticeItemList = null;
        try {
            noticeItemList = JSON.parseArray(json,NoticeItem.class);
        }catch (Exception e){

        }
        return noticeItemList;
    }

    /**
     * 返回第一个满足版本和时间限制的条目，否则返回最后一个无限制的条目
     */
    private NoticeItem selectValid(List<NoticeItem> list){
        NoticeItem item = null;

        if (list != null && list.size() > 0){
            for(int i = 0; i < list.size(); i++) {
                NoticeItem iItem = list.get(i);
                // An entry with zero versions and empty times is unrestricted. It is only
                // remembered as a fallback, and a later unrestricted entry overwrites it.
                if (!(iItem.minAppVersion == 0 && iItem.maxAppVersion == 0 && TextUtils.isEmpty(iItem.startTime) && TextUtils.isEmpty(iItem.endTime))) {
                    if (checkVersion(iItem.minAppVersion, iItem.maxAppVersion) && checkTime(iItem.startTime, iItem.endTime)) {
                        return iItem;
                    }
                } else {
                    item = iItem;
                }
            }
        }


        return item;
    }

    private boolean checkTime(String startTime,String endTime){

        // With both times empty there is no window. If only one is set the entry fails, and the
        // bounds are exclusive, so a notice is not shown at exactly startTime.
        if(!(TextUtils.isEmpty(startTime) && TextUtils.isEmpty(endTime))){
            try{
                if (startTime == null || endTime == null) {
                    return false;
                }
                Date startTimeDate = df.parse(startTime);
                Date endTimeDate = df.parse(endTime);

                Date now = new Date(System.currentTimeMillis());

                if(! (now.getTime()>startTimeDate.getTime() && now.getTime()<endTimeDate.getTime())){
                    return false;
                }
            }catch(ParseException e){
                e.printStackTrace();
                return false;
            }
        }
        return true;
    }

    private boolean checkVersion(int min, int max) {
        if(min > 0){
            PackageManager packageManager = mContext.getPackageManager();

            try {
                int current = packageManager.getPackageInfo(mContext.getPackageName(), PackageManager.GET_CONFIGURATIONS).versionCode;
                // A max of 0 stands in for the current version, meaning no upper bound. For
                // example, min 100, max 0 and installed 120 passes, while min 100, max 110 rejects
                // it.
                if ((max > 0 ? max : current) >= current && current >= min) {
                    return true;
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();

            }
            return false;
        } else if(max > 0) {
            return false;
        } else {
            return true;
        }
    }
}
