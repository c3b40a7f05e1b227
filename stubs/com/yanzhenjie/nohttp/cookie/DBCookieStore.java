/* Stand-in for NoHttp's DBCookieStore (not served by a registry): a java.net.CookieStore kept in
 * memory that tells its listener (CookieStoreListener) of each cookie saved or removed. */
package com.yanzhenjie.nohttp.cookie;

import android.content.Context;

import java.net.CookieManager;
import java.net.CookieStore;
import java.net.HttpCookie;
import java.net.URI;
import java.util.List;

public class DBCookieStore implements CookieStore {
    private final CookieStore store = new CookieManager().getCookieStore();
    private CookieStoreListener listener;

    public DBCookieStore(Context context) {
    }

    public DBCookieStore setCookieStoreListener(CookieStoreListener cookieStoreListener) {
        this.listener = cookieStoreListener;
        return this;
    }

    @Override
    public void add(URI uri, HttpCookie cookie) {
        if (listener != null) {
            listener.onSaveCookie(uri, cookie);
        }
        store.add(uri, cookie);
    }

    @Override
    public List<HttpCookie> get(URI uri) {
        return store.get(uri);
    }

    @Override
    public List<HttpCookie> getCookies() {
        return store.getCookies();
    }

    @Override
    public List<URI> getURIs() {
        return store.getURIs();
    }

    @Override
    public boolean remove(URI uri, HttpCookie cookie) {
        if (listener != null) {
            listener.onRemoveCookie(uri, cookie);
        }
        return store.remove(uri, cookie);
    }

    @Override
    public boolean removeAll() {
        return store.removeAll();
    }

    public interface CookieStoreListener {
        void onSaveCookie(URI url, HttpCookie cookie);

        void onRemoveCookie(URI url, HttpCookie cookie);
    }
}
