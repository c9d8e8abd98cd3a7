package com.velmenix.health.widget.myimagegetter;

/**
 * 相册中的一张图
 */
public class ImageItem {
    public String imageId;
    public String thumbnailPath;
    public String imagePath;
    public boolean isSelected = false;
}
