/*
 * An event that carries a URL string to its receivers.
 */
package com.obrilio.schoolapp.event;

public class DownloadRequestEvent {

    private String url;

    public DownloadRequestEvent(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
