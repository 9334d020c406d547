package com.lornelix.model;

/** The size ImagesAdapter computed for the image at url. */
public class StoreValueModel {
    /**
     * Identifies the image that the width and height below belong to.
     */
    public String url;
    public int width;
    public int height;
}
