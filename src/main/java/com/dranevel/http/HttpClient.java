/*
 * Each entry point builds a Call whose send writes either a raw body or a multipart form, and
 * submit runs it on a small pool while filing its Future under the cancel tag. The worker opens a
 * POST connection, sends, and reads the answer as text. After a 200 to a cacheable handler, it
 * caches the answer under the url and body. An IOException replays the cached answer if there is
 * one; otherwise it reports the failure. The outcome is posted to the main thread, which drops the
 * Future from the map and then calls the handler unless the call was cancelled.
 */
package com.dranevel.http;

import android.os.Handler;
import android.os.Looper;

import com.dranevel.http.handler.JsonResponseHandler;
import com.dranevel.http.handler.ResponseHandler;
import com.yanzhenjie.nohttp.InitializationConfig;
import com.yanzhenjie.nohttp.OnUploadListener;
import com.yanzhenjie.nohttp.Logger;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.cache.DBCacheStore;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.CookieHandler;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import javax.net.ssl.HttpsURLConnection;

/**
 * Sends the app's requests on background threads with the NoHttp settings (timeouts, cookies,
 * cache, TLS) and answers each handler on the main thread. Requests are grouped by a cancel tag
 * (the activity that sent them), so closing a loading dialog cancels that screen's requests.
 */
public class HttpClient {
    private static final HttpClient instance = new HttpClient();
    /**
     * Bound to the main looper, so every handler and listener callback posted here runs on the UI
     * thread.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * At most three workers run; further calls wait in the pool's queue.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(3);
    /**
     * Maps each cancel tag to its pending Futures; every access locks on this map, and finished
     * drops a tag once its list is empty.
     */
    private final Map<Object, List<Future<?>>> running = new HashMap<>();

    public static HttpClient getInstance() {
        return instance;
    }

    /** The JSON text of the args, sent as the request body. */
    public static void post(String url, String body, ResponseHandler handler, Object cancelTag) {
        // Sends a fixed-length body whose text also forms the cache key, so identical posts to one
        // url share one cached answer.
        instance.enqueue(url, "text/plain; charset=utf-8", body.getBytes(), null, handler, cancelTag);
    }

    /** The same, with the body declared as JSON. */
    public static void post(String url, String body, boolean json, JsonResponseHandler handler, Object cancelTag) {
        String type = json ? "application/json; charset=utf-8" : "text/plain; charset=utf-8";
        instance.enqueue(url, type, body.getBytes(), null, handler, cancelTag);
    }

    /** Files as multipart parts "file0", "file1"...; listeners[i] hears of files[i]. */
    public static void upload(String url, File[] files, OnUploadListener[] listeners, ResponseHandler handler, Object cancelTag) {
        // Insertion order is kept, so part fileN is written Nth and its index matches
        // listeners[N]; three files give file0, file1 and file2.
        Map<String, File> parts = new java.util.LinkedHashMap<>();
        for (int i = 0; i < files.length; i++) {
            parts.put("file" + i, files[i]);
        }
        instance.enqueueMultipart(url, new HashMap<String, String>(), parts, listeners, handler, cancelTag);
    }

    /** Text fields and named files as one multipart request. */
    public static void upload(String url, Map<String, String> params, Map<String, File> files, ResponseHandler handler, Object cancelTag) {
        instance.enqueueMultipart(url, params, files, null, handler, cancelTag);
    }

    /** Cancels every request sent with this tag; their handlers are not called. */
    public static void cancel(Object cancelTag) {
        // While the lock is held, no call can be filed under this tag as its list is being
        // cancelled.
        synchronized (instance.running) {
            List<Future<?>> futures = instance.running.remove(cancelTag);
            if (futures != null) {
                for (Future<?> f : futures) {
                    // Interrupts a running worker; if the worker still finishes, deliver sees the
                    // cancelled Future and posts nothing.
                    f.cancel(true);
                }
            }
        }
    }

    /** Cancels every request in flight. */
    public void reset() {
        // Uses the same lock as submit, so no call can slip in between cancelling and clearing.
        synchronized (running) {
            for (List<Future<?>> futures : running.values()) {
                for (Future<?> f : futures) {
                    f.cancel(true);
                }
            }
            running.clear();
        }
    }

    private void enqueue(final String url, final String contentType, final byte[] body,
                         final OnUploadListener[] listeners, final ResponseHandler handler, final Object cancelTag) {
        submit(new Call(handler, cancelTag, url, new String(body)) {
            @Override
            int send(HttpURLConnection conn) throws IOException {
                conn.setRequestProperty("Content-Type", contentType);
                // Must be set before getOutputStream; it sends a Content-Length and streams the
                // body instead of buffering it.
                conn.setFixedLengthStreamingMode(body.length);
                OutputStream out = conn.getOutputStream();
                out.write(body);
                out.close();
                return conn.getResponseCode();
            }
        });
    }

    private void enqueueMultipart(final String url, final Map<String, String> params, final Map<String, File> files,
                                  final OnUploadListener[] listeners, final ResponseHandler handler, final Object cancelTag) {
        // A null body gives no cache key, so multipart answers are never stored or replayed.
        submit(new Call(handler, cancelTag, url, null) {
            @Override
            int send(HttpURLConnection conn) throws IOException {
                // A random UUID makes a boundary that, in practice, does not appear in the fields
                // or the file bytes.
                String boundary = UUID.randomUUID().toString();
                conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
                conn.setChunkedStreamingMode(8192);
                DataOutputStream out = new DataOutputStream(conn.getOutputStream());
                for (Map.Entry<String, String> param : params.entrySet()) {
                    out.writeBytes("--" + boundary + "\r\n");
                    out.writeBytes("Content-Disposition: form-data; name=\"" + param.getKey() + "\"\r\n\r\n");
                    // Values go out as UTF-8, but writeBytes keeps only the low byte of each char,
                    // so field names must be ASCII; a null value is written as the text null.
                    out.write(String.valueOf(param.getValue()).getBytes("UTF-8"));
                    out.writeBytes("\r\n");
                }
                int index = 0;
                for (Map.Entry<String, File> part : files.entrySet()) {
                    OnUploadListener listener = listeners != null && index < listeners.length ? listeners[index] : null;
                    writeFile(out, boundary, part.getKey(), part.getValue(), index, listener);
                    index++;
                }
                // The closing boundary with trailing dashes ends the form, as the multipart format
                // requires.
                out.writeBytes("--" + boundary + "--\r\n");
                out.close();
                return conn.getResponseCode();
            }
        });
    }

    /**
     * Writes one file part and reports start, progress and finish for index what to the listener
     * on the main thread.
     */
    private void writeFile(DataOutputStream out, String boundary, String name, File file, final int what,
                           final OnUploadListener listener) throws IOException {
        out.writeBytes("--" + boundary + "\r\n");
        out.writeBytes("Content-Disposition: form-data; name=\"" + name + "\"; filename=\"" + file.getName() + "\"\r\n");
        out.writeBytes("Content-Type: application/octet-stream\r\n\r\n");
        if (listener != null) {
            mainHandler.post(new Runnable() {
                public void run() {
                    listener.onStart(what);
                }
            });
        }
        // Clamped to 1 to avoid division by zero; an empty file reports no progress because the
        // loop never runs.
        long total = Math.max(1, file.length());
        long sent = 0;
        InputStream in = new FileInputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                sent += n;
                // Percent sent: 8192 of 20000 bytes gives 40, and the last read gives 100; sent is
                // a long, so sent * 100 cannot overflow an int.
                final int progress = (int) (sent * 100 / total);
                if (listener != null) {
                    mainHandler.post(new Runnable() {
                        public void run() {
                            listener.onProgress(what, progress);
                        }
                    });
                }
            }
        } finally {
            in.close();
        }
        out.writeBytes("\r\n");
        if (listener != null) {
            mainHandler.post(new Runnable() {
                public void run() {
                    listener.onFinish(what);
                }
            });
        }
    }

    /**
     * Because the call is filed inside the lock, a concurrent cancel either runs first or sees
     * this call's Future.
     */
    private void submit(final Call call) {
        synchronized (running) {
            List<Future<?>> futures = running.get(call.cancelTag);
            if (futures == null) {
                futures = new ArrayList<>();
                running.put(call.cancelTag, futures);
            }
            call.future = executor.submit(call);
            futures.add(call.future);
        }
    }

    /**
     * Called on the main thread by deliver; removes this call's Future and drops the tag once its
     * list is empty.
     */
    private void finished(Call call) {
        synchronized (running) {
            List<Future<?>> futures = running.get(call.cancelTag);
            if (futures != null) {
                futures.remove(call.future);
                if (futures.isEmpty()) {
                    running.remove(call.cancelTag);
                }
            }
        }
    }

    /** One request: sends, reads the answer, and hands it to the main thread unless cancelled. */
    private abstract class Call implements Runnable {
        final ResponseHandler handler;
        final Object cancelTag;
        final String url;
        final String cacheKey;
        Future<?> future;

        Call(ResponseHandler handler, Object cancelTag, String url, String body) {
            this.handler = handler;
            this.cancelTag = cancelTag;
            this.url = url;
            // For url u and body {}, the key is u, a newline, then {}; a null body gives no key.
            this.cacheKey = body == null ? null : url + "\n" + body;
        }

        abstract int send(HttpURLConnection conn) throws IOException;

        @Override
        public void run() {
            // Null before NoHttp is initialised; in that case no timeouts, TLS settings or cache
            // apply.
            InitializationConfig config = NoHttp.getInitializeConfig();
            DBCacheStore cache = config == null ? null : config.getCacheStore();
            // HttpURLConnection reads cookies only through CookieHandler.getDefault, so NoHttp's
            // cookie manager is installed there if it is not already.
            if (NoHttp.getCookieManager() != null && CookieHandler.getDefault() != NoHttp.getCookieManager()) {
                CookieHandler.setDefault(NoHttp.getCookieManager());
            }
            HttpURLConnection conn = null;
            try {
                conn = (HttpURLConnection) new URL(url).openConnection();
                if (config != null) {
                    conn.setConnectTimeout(config.getConnectTimeout());
                    conn.setReadTimeout(config.getReadTimeout());
                    // HTTP connections, and HTTPS ones without a configured factory, keep the
                    // platform's TLS defaults.
                    if (conn instanceof HttpsURLConnection && config.getSSLSocketFactory() != null) {
                        ((HttpsURLConnection) conn).setSSLSocketFactory(config.getSSLSocketFactory());
                        ((HttpsURLConnection) conn).setHostnameVerifier(config.getHostnameVerifier());
                    }
                }
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                Logger.d("request " + url);
                final int status = send(conn);
                // Statuses of 400 and above are read from the error stream, which can be null when
                // there is no body; the answer is then empty.
                InputStream in = status < 400 ? conn.getInputStream() : conn.getErrorStream();
                final String answer = in == null ? "" : readAll(in);
                conn.disconnect();
                // Only a 200 to a cacheable handler with a key is stored; a 404 still reaches
                // onSucceed but is not cached.
                if (status == HttpURLConnection.HTTP_OK && cache != null && cacheKey != null && handler.isCacheable()) {
                    cache.put(cacheKey, answer);
                }
                // Any status reaches onSucceed; only an IOException can lead to onFailed.
                deliver(new Runnable() {
                    public void run() {
                        handler.onSucceed(status, answer);
                    }
                });
            } catch (final IOException e) {
                // Looked up on the worker thread; a cached answer is replayed as a 200, so the
                // handler sees it exactly like a live response.
                final String cached = cache != null && cacheKey != null && handler.isCacheable() ? cache.get(cacheKey) : null;
                deliver(new Runnable() {
                    public void run() {
                        if (cached != null) {
                            handler.onSucceed(HttpURLConnection.HTTP_OK, cached);
                        } else {
                            handler.onFailed(e);
                        }
                    }
                });
            } finally {
                // Covers the paths where send or reading throws before the earlier disconnect is
                // reached.
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }

        /**
         * Checks for cancellation before posting and again on the main thread, since cancel can
         * run while the post waits in the queue.
         */
        private void deliver(final Runnable result) {
            if (future == null || !future.isCancelled()) {
                mainHandler.post(new Runnable() {
                    public void run() {
                        // Runs even when the call was cancelled after posting; finished then finds
                        // nothing of this call's to remove.
                        finished(Call.this);
                        if (!future.isCancelled()) {
                            result.run();
                        }
                    }
                });
            }
        }
    }

    /**
     * Reads to the end, closes the stream, and decodes the bytes as UTF-8 whatever charset the
     * response declares.
     */
    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            bytes.write(buffer, 0, n);
        }
        in.close();
        return bytes.toString("UTF-8");
    }
}
