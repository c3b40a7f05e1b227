/* Stand-in for NoHttp's DBCacheStore (not served by a registry): the response cache switch and its
 * contents, kept in memory. */
package com.yanzhenjie.nohttp.cache;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class DBCacheStore {
    private boolean enabled;
    private final Map<String, String> entries = new HashMap<>();

    public DBCacheStore(Context context) {
    }

    public DBCacheStore setEnable(boolean enable) {
        this.enabled = enable;
        return this;
    }

    public synchronized void put(String key, String value) {
        if (enabled) {
            entries.put(key, value);
        }
    }

    public synchronized String get(String key) {
        return enabled ? entries.get(key) : null;
    }

    public synchronized void clear() {
        entries.clear();
    }
}
