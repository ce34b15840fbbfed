package com.obrilio.schoolapp.event;

/**
 * Event : DownloadFileEvent
 */
public class DownloadFileEvent {
}
