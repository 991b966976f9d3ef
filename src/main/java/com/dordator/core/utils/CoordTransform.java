/*
 * Converts coordinates between WGS-84, GCJ-02 and BD-09. toGcj02 and wgs84ToGcj02 add an offset:
 * transformLat/transformLon compute it relative to (lon 105, lat 35), and the Krasovsky ellipsoid
 * radii scale it into degrees. The inverse and BD-09 conversions are built from these forward
 * steps. Every method takes latitude first and returns {lat, lon}. Points outside the rectangle
 * tested by outOfChina pass through unchanged.
 */
package com.dordator.core.utils;

import java.util.Locale;

public class CoordTransform {

    public static double pi = 3.14159265358979324;
    /**
     * Scale factor used as the sine/cosine argument multiplier in the BD-09 conversions.
     */
    public static double xPi = 3.14159265358979324 * 3000.0 / 180.0;

    /**
     * 克拉索夫斯基椭球参数长半轴
     */
    public static double semiMajorAxis = 6378245.0;
    /**
     * 克拉索夫斯基椭球参数第一偏心率平方
     */
    public static double eccentricitySq = 0.00669342162296594323;

    /**
     * 坐标偏移算法
     *
     * @param x 经度偏移
     * @param y 纬度偏移
     */
    public static double transformLat(double x, double y) {
        // Takes longitude and latitude offsets from (105, 35) and returns a raw offset that
        // toGcj02 later scales into degrees of latitude.
        double ret = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * pi) + 20.0 * Math.sin(2.0 * x * pi)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(y * pi) + 40.0 * Math.sin(y / 3.0 * pi)) * 2.0 / 3.0;
        ret += (160.0 * Math.sin(y / 12.0 * pi) + 320 * Math.sin(y * pi / 30.0)) * 2.0 / 3.0;
        return ret;
    }

    /**
     * 坐标偏移算法
     *
     * @param x 经度偏移
     * @param y 纬度偏移
     */
    public static double transformLon(double x, double y) {
        // Same form as transformLat with different coefficients. The result is later scaled into
        // degrees of longitude.
        double ret = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * pi) + 20.0 * Math.sin(2.0 * x * pi)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(x * pi) + 40.0 * Math.sin(x / 3.0 * pi)) * 2.0 / 3.0;
        ret += (150.0 * Math.sin(x / 12.0 * pi) + 300.0 * Math.sin(x / 30.0 * pi)) * 2.0 / 3.0;
        return ret;
    }

    /**
     * @param lat 纬度
     * @param lon 经度
     */
    public static double[] toGcj02(double lat, double lon) {
        // Returns the input unchanged for points outside the bounding rectangle, so no offset is
        // applied there.
        if (outOfChina(lat, lon)) return new double[]{lat, lon};

        double dLat = transformLat(lon - 105.0, lat - 35.0);
        double dLon = transformLon(lon - 105.0, lat - 35.0);
        double radLat = lat / 180.0 * pi;
        double magic = Math.sin(radLat);
        // magic is 1 - e²·sin²φ. Its square root and cube set the ellipsoid's radii of curvature
        // at this latitude.
        magic = 1 - eccentricitySq * magic * magic;
        double sqrtMagic = Math.sqrt(magic);
        // The meridian radius a(1-e²)/W³ turns the latitude offset into degrees. The longitude
        // line does the same with the parallel radius a/W·cosφ, so the longitude step grows toward
        // the poles.
        dLat = (dLat * 180.0) / ((semiMajorAxis * (1 - eccentricitySq)) / (magic * sqrtMagic) * pi);
        dLon = (dLon * 180.0) / (semiMajorAxis / sqrtMagic * Math.cos(radLat) * pi);
        double mgLat = lat + dLat;
        double mgLon = lon + dLon;
        return new double[]{mgLat, mgLon};
    }

    /**
     * 判断坐标点是否不在国内。
     *
     * @param lat 纬度
     * @param lon 经度
     */
    public static boolean outOfChina(double lat, double lon) {
        // A plain rectangle in longitude and latitude, not a border test. Bounds are exclusive, so
        // lon 72.004 itself counts as inside.
        if (lon < 72.004 || lon > 137.8347)
            return true;
        if (lat < 0.8293 || lat > 55.8271)
            return true;
        return false;
    }

    // WGS-84 to GCJ-02  WGS84转国测局坐标 (google) gps 84转换
    public static double[] wgs84ToGcj02(double lat, double lon) {
        if (outOfChina(lat, lon))
            return new double[]{lat, lon};
        // Same computation as toGcj02.
        double dLat = transformLat(lon - 105.0, lat - 35.0);
        double dLon = transformLon(lon - 105.0, lat - 35.0);
        double radLat = lat / 180.0 * pi;
        double magic = Math.sin(radLat);
        magic = 1 - eccentricitySq * magic * magic;
        double sqrtMagic = Math.sqrt(magic);
        dLat = (dLat * 180.0) / ((semiMajorAxis * (1 - eccentricitySq)) / (magic * sqrtMagic) * pi);
        dLon = (dLon * 180.0) / (semiMajorAxis / sqrtMagic * Math.cos(radLat) * pi);
        double mgLat = lat + dLat;
        double mgLon = lon + dLon;

        return new double[]{mgLat, mgLon};
    }

    // GCJ-02 to WGS-84 国测局GPS回 转gps84坐标 (google)
    public static double[] gcj02ToWgs84(double lat, double lon) {
        // Treats the offset at the input point as if it were the offset at the unknown WGS-84
        // point: wgs = gcj - (f(gcj) - gcj) = 2·gcj - f(gcj). The result is accurate only as far
        // as the offset varies little between the two points.
        double[] gps = toGcj02(lat, lon);
        double Lat = lat * 2 - gps[0];
        double Lon = lon * 2 - gps[1];
        return new double[]{Lat, Lon};
    }

    //国测局坐标(google) 转百度经纬度
    public static double[] gcj02ToBd09(final double ggLat, final double gg_lng) {
        double x = gg_lng, y = ggLat;
        // Works in polar form (radius z, angle theta) with x as longitude. It perturbs both
        // slightly, then shifts by 0.0065 in longitude and 0.006 in latitude.
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * xPi);

        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * xPi);
        double lng = z * Math.cos(theta) + 0.0065d;
        double lat = z * Math.sin(theta) + 0.006d;
        return new double[]{lat, lng};
    }

    //百度经纬度 转 国测局坐标(google)
    public static double[] bd09ToGcj02(double lat, double lng) {
        double gLng, gLat;
        // Undoes gcj02ToBd09 in reverse order: first removes the fixed shift, then subtracts the
        // radial and angular perturbations, which are evaluated on the shifted values.
        double x = lng - 0.0065;
        double y = lat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * xPi);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * xPi);
        gLng = z * Math.cos(theta);
        gLat = z * Math.sin(theta);
        return new double[]{gLat, gLng};
    }

    //84先转国测局,再转百度经纬度
    public static double[] wgs84ToBd09(double lat, double lng) {
        // Two steps, WGS-84 to GCJ-02 and then GCJ-02 to BD-09. Out-of-rectangle points skip only
        // the first step.
        double[] latAndLng = wgs84ToGcj02(lat, lng);
        return gcj02ToBd09(latAndLng[0], latAndLng[1]);
    }

    //百度经纬度 转 84
    public static double[] bd09ToWgs84(double lat, double lng) {
        double[] latAndLng = bd09ToGcj02(lat, lng);//转国测局
        double[] doubles = gcj02ToWgs84(latAndLng[0], latAndLng[1]);
        // Only this path rounds its result, to six decimals.
        doubles[0] = roundSix(doubles[0]);
        doubles[1] = roundSix(doubles[1]);
        return doubles;
    }

    private static double roundSix(double data) {
        // Locale.US forces '.' as the decimal separator so that Double.valueOf can parse the text.
        // For example, 116.4039743 becomes 116.403974.
        return Double.valueOf(String.format(Locale.US, "%.6f", data));
    }
}
