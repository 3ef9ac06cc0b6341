// Stand-in for jaku's (Roku External Control Protocol client) Channel (not served by any
// registry): one installed Roku channel (app) from /query/apps; the app uses its id.
package com.jaku.model;

public class Channel {
    private final String id;

    public Channel(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
