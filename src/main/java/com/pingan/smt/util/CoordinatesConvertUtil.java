/*
 * Holds a BigDecimal latitude/longitude pair and a one-way conversion done in doubles: the point
 * is treated as a vector, its length and angle are nudged, then it is shifted.
 */
package com.pingan.smt.util;

import java.math.BigDecimal;

/** Converts map coordinates between the GCJ-02 system (Gaode) and BD-09 (Baidu). */
public class CoordinatesConvertUtil {
    /**
     * π·3000/180, the factor that scales the inputs of the sine and cosine nudges.
     */
    private static final double X_PI = Math.PI * 3000.0 / 180.0;

    /** A latitude/longitude pair. */
    public static class MapCordinatesVo {
        private BigDecimal lat;
        private BigDecimal lon;

        public BigDecimal getLat() {
            return lat;
        }

        public void setLat(BigDecimal lat) {
            this.lat = lat;
        }

        public BigDecimal getLon() {
            return lon;
        }

        public void setLon(BigDecimal lon) {
            this.lon = lon;
        }
    }

    /** GCJ-02 to BD-09. */
    public static MapCordinatesVo bd_encrypt(MapCordinatesVo gcj) {
        // Both lon and lat must be set, or doubleValue throws. At the origin, z is 0 and theta is
        // 0.000003, so the result is lon 0.0065 and lat 0.006.
        double x = gcj.getLon().doubleValue();
        double y = gcj.getLat().doubleValue();
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * X_PI);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * X_PI);
        MapCordinatesVo bd = new MapCordinatesVo();
        bd.setLon(BigDecimal.valueOf(z * Math.cos(theta) + 0.0065));
        bd.setLat(BigDecimal.valueOf(z * Math.sin(theta) + 0.006));
        return bd;
    }
}
