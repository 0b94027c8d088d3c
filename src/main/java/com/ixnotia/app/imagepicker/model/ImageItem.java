package com.ixnotia.app.imagepicker.model;

import java.io.Serializable;

/**
 * 一张图片：本地文件路径。Two items are the same picture when their paths are equal, which is what
 * the picker's selected list (contains/remove) relies on.
 */
public class ImageItem implements Serializable {

    public String path;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ImageItem)) {
            return false;
        }
        String other = ((ImageItem) o).path;
        return path == null ? other == null : path.equals(other);
    }

    @Override
    public int hashCode() {
        return path == null ? 0 : path.hashCode();
    }
}
