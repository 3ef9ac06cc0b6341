// Stand-in for Connect SDK's AppInfo (not served by any registry): one app installed on the TV, as
// Launcher.getAppList reports it.
package com.connectsdk.core;

public class AppInfo {
    private String id;
    private String name;
    private String iconUrl;
    private String iconBgColor;

    public AppInfo() {
    }

    public AppInfo(String id, String name, String iconUrl) {
        this.id = id;
        this.name = name;
        this.iconUrl = iconUrl;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    /** The device list gives no background colour, so this stays null. */
    public String getIconBgColor() {
        return iconBgColor;
    }
}
