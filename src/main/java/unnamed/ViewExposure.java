/*
 * Holds a view's exposure record, keyed by its tag. Equality and hashing use the tag alone, so
 * records with the same tag on different pages or views compare equal. toString renders the view
 * class, tag, description and state label, and checkDuration tests whether the time since
 * beginTime falls in the configured window.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

import java.util.Map;

/**
 * view曝光信息
 */
public class ViewExposure {
    /**
     * 保存各种各样的参数
     */
    public Map<String,Object> params;
    /**
     * 元素唯一编号
     */
    public String tag;
    /**
     * view
     */
    public View view;
    /**
     * 页面名称
     */
    public String pageName;
    /**
     * 开始纪录曝光的时间,存在可见
     */
    public long beginTime=0;
    /**
     * 结束曝光的时间,存在不可见
     */
    public long endTime=0;
    /**
     * 曝光的时长
     */
    public long duration=0;
    /**
     * 是否曝光,可见，不可见的状态
     * 0，初始值
     * 1，可见
     * 2，不可见
     */
    public int state=0;
    /**
     * 可见的占比
     */
    public double ratio=0;

    public ViewExposure(View v){
        this.view=v;
    }

    /**
     * 保证 p.tag.equal(q.tag),p.equal(q)
     */
    @Override
    public boolean equals(Object obj) {
        boolean rs=false;
        if(this==obj){
            rs=true;
        }else if(obj!=null&&obj instanceof ViewExposure){
            ViewExposure ex=(ViewExposure) obj;
            //没有加上页面名
            rs= TextUtils.equals(this.tag,ex.tag);
        }
        return rs;
    }

    @Override
    public int hashCode() {
        // Matches equals, which compares tags only. The tag must be set before the record is
        // hashed.
        return tag.hashCode();
    }

    /**
     * 输出的样式为:类名:tag:描述:状态
     */
    @Override
    public String toString() {
        StringBuilder b=new StringBuilder();
        //类名:
        b.append(view.getClass().getSimpleName()).append(":");
        //tag:描述:
        b.append(tag).append(":");
        // A missing content description prints as an empty field, as in "ImageView:banner::"
        // followed by the state label.
        b.append(TextUtils.isEmpty(view.getContentDescription())?"":view.getContentDescription()).append(":");
        //状态
        b.append(stateName(state));
        return b.toString();
    }

    private String stateName(int state){
        switch(state){
            case 1:return "可见";
            case 2:return "不可见";
            // Any state other than 1 or 2 is labeled as the initial state.
            default:return "初始值";
        }
    }

    /**
     * 同时满足下面两个才算有效,单位为ms
     * 1,duration>ExposureConfig.minDuration
     * 2,duration<ExposureConfig.maxDuration
     */
    public boolean checkDuration() {
        boolean rs=false;
        // Measured from beginTime to now, not taken from the duration field. With beginTime 10,000
        // and now 10,800, du is 800, and it counts only if strictly between the minimum and
        // maximum.
        long du=System.currentTimeMillis()-beginTime;
        Logger.i(null,"元素",tag,"duration",du);
        rs=du>ExposureConfig.minDuration&&du<ExposureConfig.maxDuration;
        return rs;
    }
}
