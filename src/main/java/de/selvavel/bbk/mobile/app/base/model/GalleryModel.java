/*
 * Serializable tree of gallery data: a gallery holds categories, each with a title and image
 * entries that pair an image with a description.
 */
package de.selvavel.bbk.mobile.app.base.model;

import java.io.Serializable;

public class GalleryModel implements Serializable {

    public Gallery gallery;

    public static class Gallery implements Serializable {
        public Category[] category;
    }

    public static class Category implements Serializable {
        public String title;
        public Images[] images;
    }

    public static class Images implements Serializable {
        public Image image;
        public String description;
    }

}
