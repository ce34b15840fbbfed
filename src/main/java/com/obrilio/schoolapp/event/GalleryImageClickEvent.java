/*
 * An event that carries an image URL string to its receivers.
 */
package com.obrilio.schoolapp.event;

public class GalleryImageClickEvent {

    private String url;

    public GalleryImageClickEvent(String url){
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
