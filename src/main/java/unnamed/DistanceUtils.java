/*
 * Computes the great-circle distance in metres between two points given as longitude and latitude
 * in degrees, using the haversine formula on a sphere of radius EARTH_RADIUS. Each coordinate is
 * first turned into radians by toRadians.
 */
package unnamed;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * 距离工具类
 *
 */
public class DistanceUtils {
    public static transient volatile IpChange $ipChange;
    /** 地球平均半径，单位：米*/
    private static final double EARTH_RADIUS = 6378137.0;
    /**
     * 根据两点间经纬度坐标（double值），计算两点间距离，单位为米
     *
     * @param longitude1 经度1
     * @param latitude1  纬度1
     * @param longitude2 经度2
     * @param latitude2  纬度2
     * @return double
     */
    public static double getDistance(
        double longitude1, double latitude1,
        double longitude2, double latitude2
    ) {
        // Arguments come longitude first, then latitude, for each point; swapping the two points
        // gives the same distance because both differences are only used through squared sines.
        double radLat1 = toRadians(latitude1);
        double radLat2 = toRadians(latitude2);
        double a = radLat1 - radLat2;//得到的两纬度差的弧度

        //得到的两经度差的弧度
        double b = toRadians(longitude1) - toRadians(longitude2);

        //计算距离
        double distance = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2) +
            Math.cos(radLat1) * Math.cos(radLat2
            ) * Math.pow(Math.sin(b / 2), 2)));
        // The central angle in radians times the radius gives the arc length; for example, two
        // equator points 1° apart in longitude give a = 0 and b ≈ 0.017453 rad, so the angle is
        // 0.017453 and the result is about 111319 m.
        distance = distance * EARTH_RADIUS;

        return distance;
    }

    //角度转弧度
    private static double toRadians(double degree) {

        // Plain scaling by π/180, for example 180° gives π.
        return degree * Math.PI / 180.0;
    }
}
