// Stand-in for Amazon WhisperLink's Device (the Fling SDK's discovery library, not served by any
// registry): a device record with its uuid, name, extended info and routes.
package com.amazon.whisperlink.service;

import java.util.Map;

public class Device {
    public String uuid;
    public String friendlyName;
    public ExtendedInfo exInfo;
    public Map<String, Route> routes;

    public Device() {
    }

    public Device(String friendlyName, String uuid) {
        this.friendlyName = friendlyName;
        this.uuid = uuid;
    }

    public String getUuid() {
        return uuid;
    }

    public String getFriendlyName() {
        return friendlyName;
    }

    public ExtendedInfo getExInfo() {
        return exInfo;
    }

    public void setExInfo(ExtendedInfo exInfo) {
        this.exInfo = exInfo;
    }

    public boolean isSetRoutes() {
        return routes != null;
    }

    public Map<String, Route> getRoutes() {
        return routes;
    }
}
