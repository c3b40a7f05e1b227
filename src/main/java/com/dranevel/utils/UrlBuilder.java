package com.dranevel.utils;

import com.dranevel.commons.ApiConfig;

/**
 * Full API URLs from paths, on the same host as RequestMsg.
 */
public class UrlBuilder {

    public static String build(String path) {
        return ApiConfig.getHost() + path;
    }
}
