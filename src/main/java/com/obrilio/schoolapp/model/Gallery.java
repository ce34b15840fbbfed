package com.obrilio.schoolapp.model;

/**
 * An album title (made with a name) or one of its images (given an imageUrl).
 */
public class Gallery {

    private String name;
    private String imageUrl;

    public Gallery() {
    }

    public Gallery(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
