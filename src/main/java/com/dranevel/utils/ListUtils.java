/*
 * Treats a null list the same as an empty one.
 */
package com.dranevel.utils;

import java.util.List;

public class ListUtils {

    private ListUtils() {
    }

    public static boolean isEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }
}
