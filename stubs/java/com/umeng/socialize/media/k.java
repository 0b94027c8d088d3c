/* Stand-in for Umeng share's web page media (called here under the obfuscated name com.umeng.socialize.media.k):
 * a link to share with its title, description and thumbnail. */
package com.umeng.socialize.media;

public class k {

    private final String url;
    private String title;
    private String description;
    private h thumb;

    public k(String url) {
        this.url = url;
    }

    /**
     * Title.
     */
    public void a(String title) {
        this.title = title;
    }

    /**
     * Thumbnail.
     */
    public void a(h thumb) {
        this.thumb = thumb;
    }

    /**
     * Description.
     */
    public void b(String description) {
        this.description = description;
    }
}
