package com.dranevel.utils;

public class AreaUtils {

    private AreaUtils() {
    }

    /**
     * "province city" for display. An empty part is left out, and a city that repeats the
     * province (municipalities such as 北京市/北京市) is shown once.
     */
    public static String joinArea(String province, String city) {
        String p = province == null ? "" : province.trim();
        String c = city == null ? "" : city.trim();
        if (c.length() == 0) {
            return p;
        }
        if (p.length() == 0 || p.equals(c)) {
            return c;
        }
        return p + " " + c;
    }
}
