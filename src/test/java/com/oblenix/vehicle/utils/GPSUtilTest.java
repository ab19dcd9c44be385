package com.oblenix.vehicle.utils;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

/**
 * The WGS-84 ⇄ GCJ-02 datum conversion against a known pair in Beijing.
 */
public class GPSUtilTest {

    // WGS-84 (lat, lng) and its published GCJ-02 counterpart.
    private static final double[] WGS84 = {39.915, 116.404};
    private static final double[] GCJ02 = {39.91640428150164, 116.41024449916938};

    @Test
    public void wgs84ToGcj02MatchesKnownPair() {
        assertArrayEquals(GCJ02, GPSUtil.gps84_To_Gcj02(WGS84[0], WGS84[1]), 1e-6);
    }

    @Test
    public void gcj02ToWgs84InvertsTheConversion() {
        assertArrayEquals(WGS84, GPSUtil.gcj02_To_Gps84(GCJ02[0], GCJ02[1]), 1e-6);
    }
}
