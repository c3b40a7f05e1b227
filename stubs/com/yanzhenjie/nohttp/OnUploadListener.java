/* Stand-in for NoHttp's OnUploadListener (not served by a registry): progress of one file upload.
 * a = onStart, b = onCancel, c = onFinish keep the obfuscated names the app implements. */
package com.yanzhenjie.nohttp;

public interface OnUploadListener {
    void a(int what);

    void b(int what);

    void onProgress(int what, int progress);

    void c(int what);

    void onError(int what, Exception exception);
}
