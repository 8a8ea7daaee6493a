/*
 * Gives the base address of the content server. The value is read from a JVM system property on
 * every call, with a fixed default, so requests build their URLs on top of it.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor;

/**
 * The content server's base address. The system property "server.base" sets it (the tests and the start
 * command point it at the stand-in server on this machine); without it the app calls its own server.
 */
public final class ServerSettings {
    /**
     * Private so that the class is used only through its static method.
     */
    private ServerSettings() {
    }

    public static String base() {
        // Read again on every call, so changing the property later affects the requests built
        // after the change.
        return System.getProperty("server.base", "http://203.0.113.10");
    }
}
