package com.oblenix.vehicle.utils;

/**
 * 坐标系转换: WGS-84 (what GPS gives) ⇄ GCJ-02 (what the AMap SDK uses). Both methods take
 * (lat, lng) and return {lat, lng}. Points outside China are left unchanged, since GCJ-02 only
 * shifts points inside it.
 */
public class GPSUtil {

    private static final double PI = 3.1415926535897932384626;
    // Krasovsky 1940 ellipsoid, on which the GCJ-02 offset is defined.
    private static final double A = 6378245.0;
    private static final double EE = 0.00669342162296594323;

    /**
     * WGS-84 → GCJ-02.
     */
    public static double[] gps84_To_Gcj02(double lat, double lng) {
        if (outOfChina(lat, lng)) {
            return new double[]{lat, lng};
        }
        double[] offset = delta(lat, lng);
        return new double[]{lat + offset[0], lng + offset[1]};
    }

    /**
     * GCJ-02 → WGS-84: the inverse of gps84_To_Gcj02, found by fixed-point iteration (the offset
     * changes slowly, so a few steps bring the error far below a millimetre).
     */
    public static double[] gcj02_To_Gps84(double lat, double lng) {
        if (outOfChina(lat, lng)) {
            return new double[]{lat, lng};
        }
        double wgsLat = lat;
        double wgsLng = lng;
        for (int i = 0; i < 10; i++) {
            double[] offset = delta(wgsLat, wgsLng);
            double nextLat = lat - offset[0];
            double nextLng = lng - offset[1];
            boolean done = Math.abs(nextLat - wgsLat) < 1e-12 && Math.abs(nextLng - wgsLng) < 1e-12;
            wgsLat = nextLat;
            wgsLng = nextLng;
            if (done) {
                break;
            }
        }
        return new double[]{wgsLat, wgsLng};
    }

    private static boolean outOfChina(double lat, double lng) {
        return lng < 72.004 || lng > 137.8347 || lat < 0.8293 || lat > 55.8271;
    }

    /**
     * The GCJ-02 offset {dLat, dLng} in degrees at a WGS-84 point.
     */
    private static double[] delta(double lat, double lng) {
        double dLat = transformLat(lng - 105.0, lat - 35.0);
        double dLng = transformLng(lng - 105.0, lat - 35.0);
        double radLat = lat / 180.0 * PI;
        double magic = Math.sin(radLat);
        magic = 1 - EE * magic * magic;
        double sqrtMagic = Math.sqrt(magic);
        dLat = (dLat * 180.0) / ((A * (1 - EE)) / (magic * sqrtMagic) * PI);
        dLng = (dLng * 180.0) / (A / sqrtMagic * Math.cos(radLat) * PI);
        return new double[]{dLat, dLng};
    }

    private static double transformLat(double x, double y) {
        double ret = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * PI) + 20.0 * Math.sin(2.0 * x * PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(y * PI) + 40.0 * Math.sin(y / 3.0 * PI)) * 2.0 / 3.0;
        ret += (160.0 * Math.sin(y / 12.0 * PI) + 320 * Math.sin(y * PI / 30.0)) * 2.0 / 3.0;
        return ret;
    }

    private static double transformLng(double x, double y) {
        double ret = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * PI) + 20.0 * Math.sin(2.0 * x * PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(x * PI) + 40.0 * Math.sin(x / 3.0 * PI)) * 2.0 / 3.0;
        ret += (150.0 * Math.sin(x / 12.0 * PI) + 300.0 * Math.sin(x / 30.0 * PI)) * 2.0 / 3.0;
        return ret;
    }
}
