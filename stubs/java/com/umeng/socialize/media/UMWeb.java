/* Stand-in for Umeng share's web page media (com.umeng.socialize.media.UMWeb):
 * a link to share with its title, description and thumbnail. */
package com.umeng.socialize.media;

public class UMWeb {

    private final String url;
    private String title;
    private String description;
    private UMImage thumb;

    public UMWeb(String url) {
        this.url = url;
    }

    /**
     * Title.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Thumbnail.
     */
    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }

    /**
     * Description.
     */
    public void setDescription(String description) {
        this.description = description;
    }
}
