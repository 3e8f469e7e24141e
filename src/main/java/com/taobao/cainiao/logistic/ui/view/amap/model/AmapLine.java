/*
 * Plain data holder for a line drawn on the map, together with its moving marker, optional 3D
 * model, animation time and style.
 */
package com.taobao.cainiao.logistic.ui.view.amap.model;

import com.amap.api.maps.model.LatLng;
import com.taobao.cainiao.service.manager.CNServiceManager;
import com.milavan.wireless.utils.DensityUtil;
import java.util.List;

public class AmapLine {
    public AmapMarker amapMarker;// 移动的Marker

    // 用来标记线的id，用于更新线
    public String lineId;

    // 多个点
    public List<LatLng> coordinateList;

    // 线的类型
    public String type;

    // 线的颜色
    public String colorString;
    public int colorInt;
    // 分颜色段数据
    public List<String> strokeColorsStringList;
    public List<Integer> strokeColorsIntList;

    // 是否是虚线
    public boolean lineDash;

    // 是否支持车标自动调整方向
    public boolean autoCarDirection;

    // 线的宽度
    private final int LINE_WIDTH_DEFAULT = 5;
    private int lineWidth = LINE_WIDTH_DEFAULT;// 单位为dp

    /**
     * Stored in dp and converted to pixels on each call, using the application context from
     * CNServiceManager; the default 5 is returned as 5 dp in pixels.
     */
    public int getLineWidth() {
    	return DensityUtil.dip2px(CNServiceManager.getInstance().getApplicationContext(), lineWidth);
    }

    public void setLineWidth(int lineWidth) {
        this.lineWidth = lineWidth;
    }

    /**
     * 3 * 1000, that is 3000, used as the default for totalDuration.
     */
    private final int DURATION_DEFAULT = 3 * 1000;
    // 动画执行时长
    public int totalDuration = DURATION_DEFAULT;

    // 展示图片的z值
    public float zIndex;

    // 3D模型
    public Amap3dModel model;

    // 轨迹线的资源文件。
    public int traceDrawableResId;

    //模型结束角度。
    public static final float DEFAULT_END_ROTATE = -10000;
    /**
     * Starts at DEFAULT_END_ROTATE, a value outside any ordinary degree range.
     */
    public float endRotate = DEFAULT_END_ROTATE;

    /**
     * Values for type.
     */
    public static String LINE_TYPE_NORMAL = "normal";
    public static String LINE_TYPE_TRACE = "trace";
    public static String LINE_TYPE_ARC = "arc";
    public static String LINE_TYPE_3D = "3dmodel";


    /**
     * Joins the first point's latitude and longitude with "_" and appends the last point's pair
     * with no separator between them. Example: start (30.1, 120.2) and end (30.5, 120.6) give
     * "30.1_120.230.5_120.6"; a single point gives "30.1_120.2"; a null or empty list gives null.
     */
    public String getDefaultLineId() {
        if (coordinateList == null || coordinateList.size() == 0) {
            return null;
        }
        LatLng startPoint = coordinateList.get(0);
        String defaultLineId = startPoint.latitude + "_" + startPoint.longitude;
        if (coordinateList.size() > 1) {
            LatLng lastPoint = coordinateList.get(coordinateList.size() - 1);
            defaultLineId += lastPoint.latitude + "_" + lastPoint.longitude;
        }
        return defaultLineId;
    }

}
