// Stand-in for jaku's (Roku External Control Protocol client) Device (not served by any registry):
// the few fields of a Roku's /query/device-info answer the app has use for, plus the host (base
// URL) the app sets on it.
package com.jaku.model;

public class Device {
    private String host;
    private String serialNumber;
    private String modelName;
    private String userDeviceName;
    private String powerMode;

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public String getUserDeviceName() {
        return userDeviceName;
    }

    public void setUserDeviceName(String userDeviceName) {
        this.userDeviceName = userDeviceName;
    }

    public String getPowerMode() {
        return powerMode;
    }

    public void setPowerMode(String powerMode) {
        this.powerMode = powerMode;
    }
}
