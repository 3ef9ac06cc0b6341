// Stand-in for Connect SDK's ServiceDescription (not served by any registry): the service type
// (the SSDP ST) and the port of the device's LOCATION URL.
package com.connectsdk.service.config;

public class ServiceDescription {
    private final String serviceID;
    private final int port;

    public ServiceDescription(String serviceID, int port) {
        this.serviceID = serviceID;
        this.port = port;
    }

    public String getServiceID() {
        return serviceID;
    }

    public int getPort() {
        return port;
    }
}
