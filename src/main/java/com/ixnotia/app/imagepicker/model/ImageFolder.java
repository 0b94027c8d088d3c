/*
 * Plain holder filled by ImageDirectoryLoader; images starts empty so pictures can be added at
 * once.
 */
package com.ixnotia.app.imagepicker.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 一个图片文件夹：显示名、封面（第一张图）和其中的图片。
 */
public class ImageFolder implements Serializable {

    public String name;
    public ImageItem cover;
    public ArrayList<ImageItem> images = new ArrayList<>();
}
