/*
 * Holds a mutable pixel width and height. BitmapUtil.readImageSize creates one only for positive
 * bounds, but the constructor and setters accept any value.
 */
package com.Garreza.Camera.MX.image;

/**
 * The width and height of an image, in pixels.
 */
public class ImageSize {
    private int width;
    private int height;

    public ImageSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return this.width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return this.height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
