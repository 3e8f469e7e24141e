/*
 * Static helpers that read and clear view tags under fixed negative keys. A non-null tag means
 * true, and a null view always reads false.
 */
package unnamed;

import android.view.View;

/**
 * 给View打标签,标签为null代表"假"
 */
public class ViewTags {
    /**
     * 清除-17002标签
     */
    public static void clearExposed(View v){
        if(v==null){
            Logger.w(null,"error,view is null");
        }else {
            // Setting the tag to null makes isIgnored return false afterwards.
            v.setTag(-17002,null);
        }
    }

    /**
     * 是否被忽略了
     */
    public static boolean isIgnored(View v){
        return v!=null&&v.getTag(-17002)!=null;
    }

    /**
     * 是否被纪录住了
     */
    public static boolean isTagged(View v){
        return v!=null&&v.getTag(-17001)!=null;
    }

    /**
     * 是否被打标记
     */
    public static boolean isMarked(View v){
        return v!=null&&v.getTag(-17004)!=null;
    }
}
