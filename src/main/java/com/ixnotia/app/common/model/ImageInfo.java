package com.ixnotia.app.common.model;

import java.io.Serializable;

/**
 * A picture to open full screen, with the bounds of the thumbnail it was tapped on (window
 * coordinates, px) so the preview can grow out of it.
 */
public class ImageInfo implements Serializable {
    public String bigImageUrl;
    public int imageViewHeight;
    public int imageViewWidth;
    public int imageViewX;
    public int imageViewY;
    /**
     * True for the user's main cover picture.
     */
    public boolean tag;
    /**
     * The server's id of a cover picture.
     */
    public int picId;
}
