// Stand-in for Amazon WhisperLink's Description (not served by any registry): a service, named by its
// service id.
package com.amazon.whisperlink.service;

public class Description {
    public String sid;

    public Description() {
    }

    public Description(String sid) {
        this.sid = sid;
    }

    public String getSid() {
        return sid;
    }
}
