/* Stand-in for the Umeng share SDK (not rebuilt here: it hands content to a social share service): `k` is the web-page share media (link, title, thumbnail, description) under the short name callers import: b(String) sets the title, a(UMImage) the thumbnail, a(String) the description. */
package com.umeng.socialize.media;

public class k {

    private final String url;
    private String title;
    private UMImage thumb;
    private String description;

    public k(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    /** Title. */
    public void b(String title) {
        this.title = title;
    }

    /** Thumbnail. */
    public void a(UMImage thumb) {
        this.thumb = thumb;
    }

    /** Description. */
    public void a(String description) {
        this.description = description;
    }
}
